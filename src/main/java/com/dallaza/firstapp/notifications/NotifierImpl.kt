/*
 * Builds and posts the app's notifications through the system NotificationManager. Each public
 * method starts from the shared builder (icon, texts, tap PendingIntent, auto-cancel, channel
 * group), adds its own style, and ends in post. Only notify can post late: when there is a
 * thumbnail, it loads the picture on the IO scope first. The full-screen notification's fixed id
 * lets cancelFullScreen remove it.
 */
package com.dallaza.firstapp.notifications

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import coil.imageLoader
import coil.request.ImageRequest
import com.dallaza.firstapp.R
import com.dallaza.firstapp.posseCommon.Log
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** The full-screen notification's own id, apart from the content notification (188231868) posted beside it. */
const val FULL_SCREEN_NOTIFICATION_ID = 188231867

class NotifierImpl @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val notificationChannelManager: NotificationChannelManager,
) : Notifier {
    /**
     * The SupervisorJob keeps one failed image load from cancelling the scope, so later notify
     * calls can still launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun notify(
        context: Context,
        notificationId: Int,
        notificationTitle: String?,
        notificationBody: String?,
        thumbnailImage: String?,
        intent: Intent,
        imageResId: Int,
        channelId: String,
    ) {
        val builder = builder(context, notificationId, notificationTitle, notificationBody, intent, imageResId, channelId)
        // With no thumbnail, the notification posts at once on the caller's thread. Otherwise the
        // coroutine adds the picture to this same builder and posts from an IO thread.
        if (thumbnailImage.isNullOrEmpty()) return post(context, notificationId, builder)
        // The picture is fetched first; without it the notification still posts.
        scope.launch {
            // Hardware bitmaps are turned off so the result is an ordinary Bitmap that a
            // notification can carry.
            val request = ImageRequest.Builder(context).data(thumbnailImage).allowHardware(false).build()
            (context.imageLoader.execute(request).drawable as? BitmapDrawable)?.bitmap?.let {
                // bigLargeIcon(null) hides the large icon in the expanded view so the picture is
                // not shown twice. A failed load, or a drawable that is not a BitmapDrawable, only
                // logs a warning.
                builder.setLargeIcon(it).setStyle(NotificationCompat.BigPictureStyle().bigPicture(it).bigLargeIcon(null as Bitmap?))
            } ?: Log.warn("[Notifier] no image from $thumbnailImage")
            post(context, notificationId, builder)
        }
    }

    override fun notifyFullScreen(context: Context, intent: Intent, notificationTitle: String?, notificationBody: String?) {
        // An imageResId of 0 gives the default icon. The content intent and the full-screen intent
        // share the request code and the Intent, so they resolve to one PendingIntent.
        val builder = builder(context, FULL_SCREEN_NOTIFICATION_ID, notificationTitle, notificationBody, intent, 0, "welsavel-alerts")
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_RECOMMENDATION)
            .setFullScreenIntent(pendingIntent(context, FULL_SCREEN_NOTIFICATION_ID, intent), true)
        post(context, FULL_SCREEN_NOTIFICATION_ID, builder)
    }

    override fun notifyCustomBigPictureLayout(
        context: Context,
        notificationId: Int,
        title: String?,
        body: String?,
        intent: Intent,
        bitmap: Bitmap,
        imageResId: Int,
        channelId: String,
    ) {
        val views = RemoteViews(context.packageName, R.layout.layout_notification_large_image).apply {
            setTextViewText(R.id.textViewTitle, title)
            setTextViewText(R.id.textViewDescription, body)
            setImageViewBitmap(R.id.imageViewPicture, bitmap)
        }
        val builder = builder(context, notificationId, title, body, intent, imageResId, channelId)
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setCustomBigContentView(views)
        post(context, notificationId, builder)
    }

    override fun cancelFullScreen() =
        appContext.getSystemService(NotificationManager::class.java).cancel(FULL_SCREEN_NOTIFICATION_ID)

    /**
     * Example: a config that lists channels a and b gives the group "a,b" to notifications on
     * either channel. An empty list leaves them ungrouped.
     */
    private fun builder(
        context: Context, notificationId: Int, title: String?, body: String?, intent: Intent, imageResId: Int, channelId: String,
    ) = NotificationCompat.Builder(context, channelId)
        .setSmallIcon(if (imageResId != 0) imageResId else R.drawable.ic_notification)
        .setContentTitle(title)
        .setContentText(body)
        .setContentIntent(pendingIntent(context, notificationId, intent))
        .setAutoCancel(true)
        .apply {
            // Channels that the grouping config lists together share one group.
            notificationChannelManager.getChannelGroupConfig(channelId).channelIds
                .takeIf { it.isNotEmpty() }?.let { setGroup(it.joinToString(",")) }
        }

    /**
     * The notification id is the request code, which gives each notification its own
     * PendingIntent. FLAG_UPDATE_CURRENT refreshes the extras when an id repeats, and Android 12
     * and later require a mutability flag.
     */
    private fun pendingIntent(context: Context, requestCode: Int, intent: Intent) =
        PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

    private fun post(context: Context, notificationId: Int, builder: NotificationCompat.Builder) {
        Log.debug("[Notifier] posting $notificationId")
        context.getSystemService(NotificationManager::class.java).notify(notificationId, builder.build())
    }
}
