/*
 * Holds the state and helpers shared by the bar's notification builders. The service sets the
 * config, locale, buttons and content on one instance and then calls createNotification, which a
 * subclass implements. Clicks on buttons and content go to ToolbarClickActivity through immutable
 * pending intents that carry the link and labels as extras. MultiRowHelper decides which of up to
 * three rows a button's view goes into.
 */
package com.welsavel.toolbar.common.uncategorized.notificationBuilder

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.welsavel.softbox.data.content.ToolbarContentEvent
import com.welsavel.toolbar.R
import com.welsavel.toolbar.common.ToolbarAppHelper
import com.welsavel.toolbar.common.model.config.ToolbarConfigModel
import com.welsavel.toolbar.common.model.config.notificationButtons.ButtonConfigModel
import com.welsavel.toolbar.common.util.NotificationManagerUtil
import com.welsavel.toolbar.common.util.helpers.ContentPickIconHelper
import com.welsavel.toolbar.common.util.helpers.PickIconHelper
import com.welsavel.toolbar.common.util.helpers.RemoteViewTopButtonsHelper
import com.welsavel.toolbar.presentation.click.ToolbarClickActivity
import java.util.Locale

/** What the bar shows (set by the service before each build) and the click intents of its parts. */
abstract class BaseDiscoverNotificationCreator {
    /**
     * Holds the empty model until the service assigns the parsed one.
     */
    var toolbarConfig = ToolbarConfigModel()
    /**
     * The service replaces this with the configuration's first locale before each build.
     */
    var currentLocale: Locale = Locale.getDefault()
    /**
     * Null until the service sets it.
     */
    var toolbarButtonsToShow: List<ButtonConfigModel>? = null
    /**
     * Null until the ticker has loaded content.
     */
    var contentEventToShow: Pair<ToolbarContentEvent, ToolbarContentEvent>? = null
    /**
     * These getters read ToolbarAppHelper on each access, so they follow an SDK that has been
     * initialized again.
     */
    val preferencesProvider get() = ToolbarAppHelper.preferencesProvider
    val analyticsInteractor get() = ToolbarAppHelper.analyticsInteractor
    val multiRowHelper get() = ToolbarAppHelper.multiRowHelper
    val toolbarServiceStarter get() = ToolbarAppHelper.toolbarServiceStarter
    val pickIconHelper = PickIconHelper()
    val contentPickIconHelper = ContentPickIconHelper()
    val notificationChannelId: String = NotificationManagerUtil.CHANNEL_ID
    /**
     * Null when the config lacks the styling, the color set or the notification colors.
     */
    val notificationAppearanceConfig get() = toolbarConfig.appStyling?.colorSet?.notificationAppearance
    /**
     * Both are lateinit, so reading either one before a subclass assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var customizeButtonHelper: RemoteViewTopButtonsHelper
    lateinit var serviceButtonHelper: RemoteViewTopButtonsHelper

    /** Every button but the first of its row keeps a gap to the one before it. */
    fun configureButtonBySlot(context: Context, views: RemoteViews, index: Int) {
        // Example: with six buttons per row, indexes 0, 6 and 12 get no gap, and index 7 gets the
        // small dimension as left padding.
        val gap = if (index % MultiRowHelper.BUTTONS_PER_ROW == 0) 0 else context.resources.getDimensionPixelSize(R.dimen.small)
        views.setViewPadding(R.id.btn_root, gap, 0, 0, 0)
    }

    fun initNotificationButtonClickIntent(
        context: Context, views: RemoteViews, iconUrl: String?, requestCode: Int, slot: Int, iconResId: Int,
        url: String?, text: String?, defaultText: String?, enableTrustedWebActivity: Boolean, useInterstitial: Boolean
    ) {
        // The link, labels, slot and custom-tab choice travel as extras that ToolbarClickActivity
        // reads.
        val intent = Intent(context, ToolbarClickActivity::class.java)
            .setAction(ToolbarClickActivity.ACTION_BUTTON)
            .putExtra(ToolbarClickActivity.EXTRA_LINK, url)
            .putExtra(ToolbarClickActivity.EXTRA_LABEL, text)
            .putExtra(ToolbarClickActivity.EXTRA_DEFAULT_LABEL, defaultText)
            .putExtra(ToolbarClickActivity.EXTRA_SLOT, slot)
            .putExtra(ToolbarClickActivity.EXTRA_USE_TWA, enableTrustedWebActivity)
        // Pending intents with the same request code and the same action match each other, and
        // FLAG_UPDATE_CURRENT then replaces the extras, so each button needs its own requestCode.
        views.setOnClickPendingIntent(R.id.btn_root, pendingActivity(context, requestCode, intent))
    }

    fun initContentTickerContentClickIntent(context: Context, views: RemoteViews, link: String?) {
        val intent = Intent(context, ToolbarClickActivity::class.java)
            .setAction(ToolbarClickActivity.ACTION_CONTENT)
            .putExtra(ToolbarClickActivity.EXTRA_LINK, link)
        // The fixed code 103 does not collide with a button using the same code, because the
        // content intent has a different action.
        val pendingIntent = pendingActivity(context, 103, intent)
        // The image and the title share one pending intent, so both open the same link.
        views.setOnClickPendingIntent(R.id.toolbar_content_image, pendingIntent)
        views.setOnClickPendingIntent(R.id.toolbar_content_title, pendingIntent)
    }

    /**
     * Android 12 and later require a mutability flag; NEW_TASK is needed because the activity is
     * started from outside any task.
     */
    private fun pendingActivity(context: Context, requestCode: Int, intent: Intent) = PendingIntent.getActivity(
        context, requestCode, intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )

    /**
     * Builds the whole notification from the fields above.
     */
    abstract fun createNotification(context: Context): Notification
}

/** The collapsed bar has one row; the expanded one fills up to three rows of [BUTTONS_PER_ROW]. */
class MultiRowHelper {
    /**
     * Example: an expanded bar puts index 8 in row two because 8 / 6 = 1, and any index from 12 up
     * goes to row three; a collapsed bar always uses row one.
     */
    fun addButtonViewToCorrectRow(index: Int, collapsed: Boolean, row1: () -> Unit, row2: () -> Unit, row3: () -> Unit) {
        when (if (collapsed) 0 else index / BUTTONS_PER_ROW) {
            0 -> row1()
            1 -> row2()
            else -> row3()
        }
    }

    companion object {
        const val BUTTONS_PER_ROW = 6
    }
}
