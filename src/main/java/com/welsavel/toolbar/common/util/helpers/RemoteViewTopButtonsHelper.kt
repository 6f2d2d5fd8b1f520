package com.welsavel.toolbar.common.util.helpers

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import com.dallaza.firstapp.posseCommon.ApplicationConstants
import com.welsavel.toolbar.R
import com.welsavel.toolbar.background.toolbar.ToolbarServiceStarter
import com.welsavel.toolbar.common.constant.Constants
import com.welsavel.toolbar.common.model.config.ToolbarConfigModel
import com.welsavel.toolbar.common.provider.PreferencesProvider
import com.welsavel.toolbar.common.util.extension.applyColorFilterToView
import com.welsavel.toolbar.domain.interactor.AnalyticsInteractor
import java.util.Locale

/** One of the two buttons at the top of the expanded bar. */
interface TopButtonDataProvider {
    val rootViewId: Int
    val iconViewId: Int
    val iconRes: Int
    fun isVisible(): Boolean
    fun getContentDescription(context: Context): String
    fun getPendingIntent(context: Context, requestCode: Int): PendingIntent?
}

class RemoteViewTopButtonsHelper(private val pickIconHelper: PickIconHelper, private val dataProvider: TopButtonDataProvider) {
    fun initView(
        notificationView: RemoteViews, context: Context, preferencesProvider: PreferencesProvider, requestCode: Int,
        toolbarConfig: ToolbarConfigModel, currentLocale: Locale, analyticsInteractor: AnalyticsInteractor
    ) = with(dataProvider) {
        notificationView.setViewVisibility(rootViewId, if (isVisible()) View.VISIBLE else View.GONE)
        if (!isVisible()) return@with
        notificationView.setImageViewBitmap(iconViewId, pickIconHelper.pickResourceIcon(context, iconRes))
        applyColorFilterToView(
            notificationView, context, 0, toolbarConfig.appStyling?.colorSet?.notificationAppearance?.buttonColor, iconViewId
        )
        notificationView.setContentDescription(iconViewId, getContentDescription(context))
        notificationView.setOnClickPendingIntent(rootViewId, getPendingIntent(context, requestCode))
    }
}

/** Opens the customization screen through the service; hidden when the config has no buttons to arrange. */
class CustomizeButtonDataProvider(
    private val toolbarConfig: ToolbarConfigModel,
    private val toolbarServiceStarter: ToolbarServiceStarter
) : TopButtonDataProvider {
    override val rootViewId = R.id.root_toolbar_customize
    override val iconViewId = R.id.iv_toolbar_customize
    override val iconRes = R.drawable.ic_add_category
    override fun isVisible() = !toolbarConfig.customButtons.isNullOrEmpty()
    override fun getContentDescription(context: Context) = context.getString(R.string.toolbar_customize)
    override fun getPendingIntent(context: Context, requestCode: Int): PendingIntent = PendingIntent.getService(
        context, requestCode, toolbarServiceStarter.getCustomizeBtnClickedStartServiceIntent(context),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
}

/** Opens the app itself. */
class ServiceButtonDataProvider(
    private val toolbarConfig: ToolbarConfigModel,
    private val locale: Locale,
    private val toolbarServiceStarter: ToolbarServiceStarter
) : TopButtonDataProvider {
    override val rootViewId = R.id.root_toolbar_service
    override val iconViewId = R.id.iv_toolbar_service
    override val iconRes = R.drawable.ic_app_icon
    override fun isVisible() = true
    override fun getContentDescription(context: Context) = context.getString(R.string.toolbar_service_button_content_description)
    override fun getPendingIntent(context: Context, requestCode: Int): PendingIntent? =
        context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
            it.putExtra(ApplicationConstants.EXTRA_UTM_SOURCE, Constants.UTM_SOURCE)
            PendingIntent.getActivity(context, requestCode, it, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }
}
