/*
 * Builds the ongoing toolbar notification from two custom RemoteViews trees: a collapsed one and
 * an expanded one. Both are made by createNotificationContentView, which paints the background and
 * title, adds one inflated view per toolbar button through recreateButtons, then adds the content
 * ticker through recreateContentTicker. The expanded tree also gets the service and customize top
 * buttons, labelled buttons and the ticker. The collapsed tree gets only icons for the first row.
 * All data (config, buttons, locale, content event, helpers) comes from state inherited from
 * BaseDiscoverNotificationCreator. createNotification must assign the two top-button helpers
 * before building the views, because recreateButtons reads them.
 */
package com.welsavel.toolbar.common.uncategorized.notificationBuilder

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.welsavel.softbox.data.content.ToolbarContentEvent
import com.welsavel.toolbar.R
import com.welsavel.toolbar.common.constant.Constants
import com.welsavel.toolbar.common.util.extension.applyBackgroundColorToView
import com.welsavel.toolbar.common.util.extension.applyColorFilterToView
import com.welsavel.toolbar.common.util.extension.applyColorized
import com.welsavel.toolbar.common.util.extension.applyOutlineColor
import com.welsavel.toolbar.common.util.extension.applyTextColorToTextView
import com.welsavel.toolbar.common.util.helpers.CustomizeButtonDataProvider
import com.welsavel.toolbar.common.util.helpers.RemoteViewTopButtonsHelper
import com.welsavel.toolbar.common.util.helpers.ServiceButtonDataProvider
import com.dallaza.firstapp.posseCommon.ExcludeFromJacocoGeneratedReport
import com.dallaza.firstapp.posseCommon.Log

/**
 * Variant of the discover notification whose background colour comes from backgroundColorSdk31 and
 * whose button outline is switched by buttonOutlineOs12.
 */
@ExcludeFromJacocoGeneratedReport
class DiscoverNotificationCreator31 : BaseDiscoverNotificationCreator() {

    /**
     * Styles one ticker item: sets its title, then colours the title's background with
     * hubMenuContentBackgroundColor and its text with the shared text colour.
     */
    private fun applyTickerStyling(views: RemoteViews, context: Context, currentItem: ToolbarContentEvent) {
        views.setTextViewText(R.id.toolbar_content_title, currentItem.title)
        applyBackgroundColorToView(
            views, context, 0,
            toolbarConfig.appStyling?.colorSet?.hubMenuContentBackgroundColor,
            R.id.toolbar_content_title
        )
        applyTextColorToTextView(
            views, context, 0,
            toolbarConfig.appStyling?.colorSet?.textColor, R.id.toolbar_content_title
        )
    }

    /**
     * Returns a fully populated tree; the collapsed flag picks both the layout and how much
     * recreateButtons and recreateContentTicker add. Buttons are added before the ticker, each
     * into its own placeholder.
     */
    private fun createNotificationContentView(
        context: Context, buttonViewId: Int, collapsedView: Boolean,
        shouldShowLabel: Boolean, layoutContainsOutline: Boolean
    ): RemoteViews {
        val views = if (collapsedView)
            RemoteViews(context.packageName, R.layout.discoverbar_collapsed)
        else
            RemoteViews(context.packageName, R.layout.discoverbar_expanded)

        applyBackgroundColorToView(
            views, context, 0,
            toolbarConfig.appStyling?.colorSet?.notificationAppearance?.backgroundColorSdk31,
            R.id.discoverbar_content
        )

        views.let {
            // The title id is looked up by name at runtime, and getIdentifier returns 0 when no
            // such id exists in the package. In that case the title text and colour are skipped
            // and only an error is logged, so the layout's own title stays.
            val resID = context.resources.getIdentifier("title", "id", context.packageName)
            if (resID != 0) {
                it.setTextViewText(resID, context.getString(R.string.toolbar_title))
                applyTextColorToTextView(
                    it, context, 0,
                    toolbarConfig.appStyling?.colorSet?.textColor, resID
                )
            } else {
                Log.error("createNotificationContentView :: resID not found.")
            }
        }
        recreateButtons(
            context, buttonViewId, views, shouldShowLabel,
            layoutContainsOutline, collapsedView
        )
        recreateContentTicker(context, collapsedView, views)
        return views
    }

    /**
     * Each button is inflated from remoteViewLayoutId as a separate RemoteViews and then added as
     * a child of notificationView, so the layout id must match the layoutContainsOutline flag.
     */
    private fun recreateButtons(
        context: Context, remoteViewLayoutId: Int, notificationView: RemoteViews,
        shouldShowLabel: Boolean, layoutContainsOutline: Boolean, collapsedView: Boolean
    ) {
        if (!collapsedView) {
            // Top buttons exist only in the expanded layout; request codes 102 and 100 keep their
            // PendingIntents apart from the per-button codes below and from the ticker's 104.
            serviceButtonHelper.initView(
                notificationView = notificationView, context = context,
                preferencesProvider = preferencesProvider,
                requestCode = 102,
                toolbarConfig = toolbarConfig, currentLocale = currentLocale,
                analyticsInteractor = analyticsInteractor
            )

            customizeButtonHelper.initView(
                notificationView = notificationView, context = context,
                preferencesProvider = preferencesProvider,
                requestCode = 100,
                toolbarConfig = toolbarConfig, currentLocale = currentLocale,
                analyticsInteractor = analyticsInteractor
            )
        }

        // A null button list leaves every placeholder empty; slots are numbered from 1, indexes
        // from 0.
        toolbarButtonsToShow?.forEachIndexed { index, model ->
            val currentSlot = index + 1

            // Because forEachIndexed is inline, this return leaves recreateButtons entirely, so
            // the collapsed view holds at most BUTTONS_PER_ROW buttons and stops at slot
            // BUTTONS_PER_ROW + 1.
            if (collapsedView && currentSlot > MultiRowHelper.BUTTONS_PER_ROW) {
                return
            }

            val views = RemoteViews(context.packageName, remoteViewLayoutId)

            // The label in the current locale is what the user sees; the DEFAULT_LOCALE label is
            // passed alongside it to the click intent.
            val buttonText = model.getLabel(currentLocale, toolbarConfig.fallbackLocale)
            val defaultButtonText = model.getLabel(
                Constants.DEFAULT_LOCALE, toolbarConfig.fallbackLocale
            )
            val buttonUrl = model.getFirstLink(currentLocale, toolbarConfig.fallbackLocale)
            val buttonIconUrl = model.getIconLink(
                locale = currentLocale,
                fallbackLocale = toolbarConfig.fallbackLocale,
                themeCode = toolbarConfig.appStyling?.themeSet
            )
            val buttonIcon = model.getAssetFileName(
                locale = currentLocale,
                fallbackLocale = toolbarConfig.fallbackLocale,
                themeCode = toolbarConfig.appStyling?.themeSet
            )
            // A button without a category is still built; the missing category is only logged.
            if (model.category == null) {
                Log.warn("recreateButtons :: category link not found for $model")
            }
            val buttonIconResId = model.getIconResId(currentLocale, toolbarConfig.fallbackLocale)

            if (shouldShowLabel) {
                views.setTextViewText(R.id.btn_label, buttonText)
                applyTextColorToTextView(
                    views, context, 0,
                    toolbarConfig.appStyling?.colorSet?.textColor, R.id.btn_label
                )
                // Labels are shown only when no content event is queued, so the ticker and labels
                // do not appear together.
                views.setViewVisibility(
                    R.id.btn_label, if (contentEventToShow != null) View.GONE else View.VISIBLE
                )
            }

            views.setImageViewBitmap(
                R.id.btn_icon,
                pickIconHelper.pickButtonIcon(
                    context, toolbarConfig, buttonIconUrl, buttonIcon, model
                )
            )
            applyColorFilterToView(
                views, context, 0,
                toolbarConfig.appStyling?.colorSet?.notificationAppearance?.buttonColor,
                R.id.btn_icon
            )
            // With no visible label, the label text becomes the icon's content description so the
            // button still has a readable name.
            if (!shouldShowLabel) {
                views.setContentDescription(R.id.btn_icon, buttonText)
            }

            // Only layouts containing btn_outline may be styled here; the outline is sized from
            // the button height and width dimensions.
            if (layoutContainsOutline) {
                applyOutlineColor(
                    views, context, 0,
                    toolbarConfig.appStyling?.colorSet?.notificationAppearance?.buttonOutlineColor,
                    toolbarConfig.appStyling?.colorSet?.notificationAppearance?.buttonBackgroundColor,
                    R.id.btn_outline,
                    context.resources.getDimension(R.dimen.discoverbar_button_height).toInt(),
                    context.resources.getDimension(R.dimen.discoverbar_button_width).toInt()
                )
            }

            configureButtonBySlot(context, views, index)

            // Collapsed and expanded copies of a button get different request codes so their
            // PendingIntents stay distinct, e.g. index 2 gives 3 when collapsed and 9 when
            // expanded.
            val requestCode = if (collapsedView) currentSlot else index + 7
            initNotificationButtonClickIntent(
                context, views, buttonIconUrl, requestCode, currentSlot,
                buttonIconResId, buttonUrl, buttonText, defaultButtonText,
                model.enableTrustedWebActivity, model.useInterstitial
            )

            // multiRowHelper picks the row from the index and collapsed flag and runs only the
            // matching lambda, which adds the button to one of three placeholders.
            multiRowHelper.addButtonViewToCorrectRow(
                index, collapsedView,
                { notificationView.addView(R.id.buttons_placeholder, views) },
                { notificationView.addView(R.id.buttons_placeholder_2, views) },
                { notificationView.addView(R.id.buttons_placeholder_3, views) }
            )
        }
    }

    /**
     * Adds nothing for the collapsed view, when contentConfig is null, when the ticker is
     * disabled, or when no content event is queued.
     */
    private fun recreateContentTicker(
        context: Context, collapsedView: Boolean, notificationView: RemoteViews
    ) {
        if (collapsedView) {
            return
        }
        toolbarConfig.contentConfig?.run {
            if (isTickerEnabled) {
                contentEventToShow?.run {
                    // When both items of the content event are equal (by equals) the single-item
                    // layout is used; otherwise the layout also shows a preview of the second
                    // item.
                    val layoutId = if (first == second) {
                        R.layout.discoverbar_single_content
                    } else {
                        R.layout.discoverbar_content
                    }
                    val contentTickerView = RemoteViews(context.packageName, layoutId)
                    initContentTickerContentClickIntent(context, contentTickerView, first.link)
                    // A null icon leaves the layout's default image in place; otherwise the bitmap
                    // gets corners rounded by the ticker_corner_radius dimension.
                    val imageBitmap = contentPickIconHelper.pickIcon(first.preview)?.run {
                        contentPickIconHelper.getRoundedCornerBitmap(
                            this, context.resources.getDimension(R.dimen.ticker_corner_radius).toInt()
                        )
                    }
                    imageBitmap?.run {
                        contentTickerView.setImageViewBitmap(R.id.toolbar_content_image, this)
                    }
                    applyTickerStyling(contentTickerView, context, first)
                    // The second item's preview is drawn only when it differs from the first item,
                    // and it also becomes the tap target for advancing the ticker.
                    if (first != second) {
                        val backBitmap = contentPickIconHelper.pickIcon(second.preview)?.run {
                            contentPickIconHelper.getRoundedCornerBitmap(
                                this, context.resources.getDimension(R.dimen.ticker_corner_radius).toInt()
                            )
                        }
                        backBitmap?.run {
                            // The cast assumes content_preview_gradient inflates to a
                            // LayerDrawable and throws ClassCastException otherwise. Its
                            // placeholder layer is replaced by the rounded preview so the gradient
                            // lies over it.
                            val layerListDrawable = ContextCompat.getDrawable(
                                context, R.drawable.content_preview_gradient
                            ) as LayerDrawable
                            layerListDrawable.setDrawableByLayerId(
                                R.id.toolbar_content_preview_layer_list_item, BitmapDrawable(context.resources, this)
                            )
                            // RemoteViews take a bitmap here, so the layered drawable is
                            // rasterised at its intrinsic size. setBounds is needed because draw
                            // paints only within the drawable's bounds.
                            val tempView = Bitmap.createBitmap(
                                layerListDrawable.intrinsicWidth,
                                layerListDrawable.intrinsicHeight,
                                Bitmap.Config.ARGB_8888
                            )
                            layerListDrawable.setBounds(0, 0, layerListDrawable.intrinsicWidth, layerListDrawable.intrinsicHeight)
                            layerListDrawable.draw(Canvas(tempView))
                            contentTickerView.setImageViewBitmap(R.id.toolbar_content_preview_image, tempView)
                        }
                        // Tapping the preview starts the service with the next-content intent;
                        // request code 104 is used only for this action.
                        val nextContentIntent = PendingIntent.getService(
                            context,
                            104,
                            toolbarServiceStarter.getContentTickerNextBtnClickedStartServiceIntent(context),
                            // FLAG_UPDATE_CURRENT keeps the intent's extras current,
                            // FLAG_IMMUTABLE forbids future modification.
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                        )

                        contentTickerView.setOnClickPendingIntent(
                            R.id.toolbar_content_preview_image, nextContentIntent
                        )
                    }
                    // The ticker view is added even when neither image could be loaded.
                    notificationView.addView(R.id.content_placeholder, contentTickerView)
                }
            }
        }
    }

    /**
     * Rebuilds everything on every call: the top-button helpers are recreated with the current
     * config and locale before either content view is built.
     */
    override fun createNotification(context: Context): Notification {
        customizeButtonHelper = RemoteViewTopButtonsHelper(
            pickIconHelper, CustomizeButtonDataProvider(toolbarConfig, toolbarServiceStarter)
        )
        serviceButtonHelper = RemoteViewTopButtonsHelper(
            pickIconHelper, ServiceButtonDataProvider(
                toolbarConfig, currentLocale, toolbarServiceStarter
            )
        )
        // VISIBILITY_SECRET hides the notification from the lock screen entirely; otherwise it is
        // shown in full there.
        val notificationVisibility = if (toolbarConfig.shouldHideNotificationOnLockedScreen()) {
            Notification.VISIBILITY_SECRET
        } else {
            Notification.VISIBILITY_PUBLIC
        }

        Log.debug("[DiscoverNotificationCreator31] - building toolbar notification in group: $notificationChannelId")

        val builder = NotificationCompat.Builder(context, notificationChannelId)
        // The notification is made the summary of a group whose key is the channel id.
        builder.setGroupSummary(true)
        builder.setGroup(notificationChannelId)
        builder.setSmallIcon(R.drawable.ic_stat_notification_icon)

        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT)
        builder.setFullScreenIntent(null, true)
        builder.setSound(null)
        builder.setVibrate(null)
        // DecoratedCustomViewStyle makes the system draw its standard header and icon around the
        // custom views set below.
        builder.setStyle(NotificationCompat.DecoratedCustomViewStyle())

        // Colourising is applied only when an SDK31 background colour is configured.
        notificationAppearanceConfig?.backgroundColorSdk31?.apply {
            applyColorized(builder, context, 0, this)
        }
        // A null styling or flag counts as false. The same flag picks the button layout here and
        // turns on outline styling in recreateButtons, so the two always agree.
        val layoutContainsOutline = toolbarConfig.appStyling?.buttonOutlineOs12 == true
        val buttonViewId = if (layoutContainsOutline) {
            R.layout.discoverbar_btn
        } else {
            R.layout.discoverbar_btn_no_outline
        }
        // Set the notification color to show the tool bar icon in the notification panel
        builder.color = ContextCompat.getColor(context, R.color.notification_icon_color)

        // Hide the timestamp
        builder.setShowWhen(false)

        // Tapping the notification does not remove it, keeping the toolbar in place after a button
        // press.
        builder.setAutoCancel(false)

        // Make the notification non-dismissible
        builder.setOngoing(true)

        // Alert only once
        builder.setOnlyAlertOnce(true)

        // Set category alarm
        builder.setCategory(Notification.CATEGORY_ALARM)

        // Get the notification dismiss pending intent
        val pendingIntentNotifySwipedAway = PendingIntent.getService(
            context,
            1,
            toolbarServiceStarter.getNotificationSwipedAwayStartServiceIntent(context),
            // FLAG_UPDATE_CURRENT keeps the intent's extras current,
            // FLAG_IMMUTABLE forbids future modification.
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // If the user dismisses the notification anyway, the delete intent starts the service with
        // the swiped-away intent.
        builder.setDeleteIntent(pendingIntentNotifySwipedAway)
        builder.setVisibility(notificationVisibility)

        // Assign XML view to the notification
        val collapsedView = createNotificationContentView(
            context, buttonViewId,
            true, false, layoutContainsOutline
        )
        // The collapsed view passes shouldShowLabel false, so its buttons are icons with content
        // descriptions and it has no top buttons or ticker.
        builder.setCustomContentView(collapsedView)

        // Assign XML view to the notification - big view,
        // will be presented when expanding the notification
        val bigView = createNotificationContentView(
            context,
            buttonViewId, false, true, layoutContainsOutline
        )
        // The expanded view shows labels, all rows, the top buttons and the ticker.
        builder.setCustomBigContentView(bigView)

        // Both custom views must be set before build, since the builder copies them into the
        // resulting Notification.
        return builder.build()
    }
}
