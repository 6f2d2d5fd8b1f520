/*
 * A top button that opens the app's launcher activity and is always visible. Its PendingIntent
 * carries the utm source extra with the bar's value, so the launched app receives it.
 */
package com.welsavel.toolbar.common.util.helpers

import android.app.PendingIntent
import android.content.Context
import com.dallaza.firstapp.posseCommon.ApplicationConstants
import com.welsavel.toolbar.R
import com.welsavel.toolbar.background.toolbar.ToolbarServiceStarter
import com.welsavel.toolbar.common.constant.Constants
import com.welsavel.toolbar.common.model.config.ToolbarConfigModel
import java.util.Locale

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
            // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent that has the
            // same request code and an equal intent.
            PendingIntent.getActivity(context, requestCode, it, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }
}
