/*
 * Writes one top button of the notification layout from a TopButtonDataProvider: its visibility,
 * icon, tint, description and tap action. The provider decides all of the content, and this class
 * only applies it to the RemoteViews it is given.
 */
package com.welsavel.toolbar.common.util.helpers

import android.content.Context
import android.view.View
import android.widget.RemoteViews
import com.welsavel.toolbar.common.model.config.ToolbarConfigModel
import com.welsavel.toolbar.common.provider.PreferencesProvider
import com.welsavel.toolbar.common.util.extension.applyColorFilterToView
import com.welsavel.toolbar.domain.interactor.AnalyticsInteractor
import java.util.Locale

class RemoteViewTopButtonsHelper(private val pickIconHelper: PickIconHelper, private val dataProvider: TopButtonDataProvider) {
    fun initView(
        notificationView: RemoteViews, context: Context, preferencesProvider: PreferencesProvider, requestCode: Int,
        toolbarConfig: ToolbarConfigModel, currentLocale: Locale, analyticsInteractor: AnalyticsInteractor
    ) = with(dataProvider) {
        notificationView.setViewVisibility(rootViewId, if (isVisible()) View.VISIBLE else View.GONE)
        // A hidden button stops here, so no icon bitmap is made for it.
        if (!isVisible()) return@with
        notificationView.setImageViewBitmap(iconViewId, pickIconHelper.pickResourceIcon(context, iconRes))
        // The tint is the notification button color, and a broken style chain leaves the icon
        // untinted.
        applyColorFilterToView(
            notificationView, context, 0, toolbarConfig.appStyling?.colorSet?.notificationAppearance?.buttonColor, iconViewId
        )
        notificationView.setContentDescription(iconViewId, getContentDescription(context))
        // The click is set on the root view, so the whole button area responds, not just the icon.
        notificationView.setOnClickPendingIntent(rootViewId, getPendingIntent(context, requestCode))
    }
}
