/*
 * Supplies the customize button's view ids, icon, label and tap action for the top-button helper.
 * The tap goes to a service PendingIntent rather than to an activity. FLAG_UPDATE_CURRENT
 * refreshes the extras of a matching existing intent, and FLAG_IMMUTABLE stops receivers from
 * changing it.
 */
package com.welsavel.toolbar.common.util.helpers

import android.app.PendingIntent
import android.content.Context
import com.welsavel.toolbar.R
import com.welsavel.toolbar.background.toolbar.ToolbarServiceStarter
import com.welsavel.toolbar.common.model.config.ToolbarConfigModel

/** Opens the customization screen through the service; hidden when the config has no buttons to arrange. */
class CustomizeButtonDataProvider(
    private val toolbarConfig: ToolbarConfigModel,
    private val toolbarServiceStarter: ToolbarServiceStarter
) : TopButtonDataProvider {
    override val rootViewId = R.id.root_toolbar_customize
    override val iconViewId = R.id.iv_toolbar_customize
    override val iconRes = R.drawable.ic_add_category
    /**
     * Visibility is read from the config object given at construction, and a null list hides the
     * button just as an empty one does.
     */
    override fun isVisible() = !toolbarConfig.customButtons.isNullOrEmpty()
    override fun getContentDescription(context: Context) = context.getString(R.string.toolbar_customize)
    override fun getPendingIntent(context: Context, requestCode: Int): PendingIntent = PendingIntent.getService(
        context, requestCode, toolbarServiceStarter.getCustomizeBtnClickedStartServiceIntent(context),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
}
