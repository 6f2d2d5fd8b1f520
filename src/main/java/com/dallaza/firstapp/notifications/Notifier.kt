package com.dallaza.firstapp.notifications

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap

/** Posts the app's notifications. */
interface Notifier {
    /** The thumbnailImage is an image URL (or android.resource URI) shown as a big picture; the imageResId, when set, is the small icon. */
    fun notify(
        context: Context,
        notificationId: Int,
        notificationTitle: String?,
        notificationBody: String?,
        thumbnailImage: String?,
        intent: Intent,
        imageResId: Int,
        channelId: String,
    )

    /** Opens the intent at once as a full-screen intent, and leaves a notification that opens it. */
    fun notifyFullScreen(context: Context, intent: Intent, notificationTitle: String?, notificationBody: String?)

    /** A notification whose expanded view is layout_notification_large_image with the bitmap. */
    fun notifyCustomBigPictureLayout(
        context: Context,
        notificationId: Int,
        title: String?,
        body: String?,
        intent: Intent,
        bitmap: Bitmap,
        imageResId: Int,
        channelId: String,
    )

    /** Removes the full-screen notification once it is no longer needed. */
    fun cancelFullScreen()
}
