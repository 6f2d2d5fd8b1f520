/*
 * Produces button and preview bitmaps from assets, links or drawable resources. loadBitmap does
 * blocking network or file reads, and every failure ends as null rather than as an exception.
 * PickIconHelper chains its sources with the elvis operator, so any source that yields null,
 * including an image that cannot be decoded, falls through to the next one.
 */
package com.welsavel.toolbar.common.util.helpers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.dallaza.firstapp.posseCommon.Log
import com.welsavel.toolbar.R
import com.welsavel.toolbar.common.model.config.ToolbarConfigModel
import com.welsavel.toolbar.common.model.config.notificationButtons.ButtonConfigModel
import java.net.URL

/** Reads an image from a link (http or file), or null when it cannot be had. */
internal fun loadBitmap(link: String?): Bitmap? = link?.takeIf { it.isNotBlank() }?.let {
    try {
        // Connect and read timeouts of 5000 ms each bound their stage separately, so a slow but
        // steady download can take longer than 5 s in total.
        URL(it).openConnection().apply { connectTimeout = 5000; readTimeout = 5000 }
            .getInputStream().use { stream -> BitmapFactory.decodeStream(stream) }
    } catch (e: Exception) {
        // Catching Exception also covers a malformed link, an unknown protocol, and the
        // NetworkOnMainThreadException thrown when an http link is opened on the main thread.
        Log.warn("loadBitmap :: cannot load $it: $e")
        null
    }
}

/** A button's icon: the bundled asset, else the icon link, else the button's drawable. */
class PickIconHelper {
    fun pickButtonIcon(
        context: Context, toolbarConfig: ToolbarConfigModel, iconUrl: String?, assetFileName: String?, model: ButtonConfigModel
    ): Bitmap? = assetFileName?.let { asset ->
        try {
            // The asset name is a path under the app's assets folder, and a missing file throws,
            // which drops to the next source.
            context.assets.open(asset).use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            null
        }
    } ?: loadBitmap(iconUrl) ?: pickResourceIcon(context, model.iconRes)

    fun pickResourceIcon(context: Context, resId: Int): Bitmap? {
        // Resource icons are rasterized as squares whose side is the button icon height dimension,
        // in pixels.
        val size = context.resources.getDimensionPixelSize(R.dimen.discoverbar_button_icon_height)
        return ContextCompat.getDrawable(context, resId)?.toBitmap(size, size)
    }
}

/** The ticker's preview images. */
class ContentPickIconHelper {
    fun pickIcon(preview: String?): Bitmap? = loadBitmap(preview)

    /**
     * Masks the bitmap to a rounded rectangle. The opaque rect is drawn first, and SRC_IN then
     * keeps only the source pixels that fall inside it. The radius is in pixels, and 0 gives
     * square corners.
     */
    fun getRoundedCornerBitmap(bitmap: Bitmap, radius: Int): Bitmap {
        val output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        canvas.drawRoundRect(RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat()), radius.toFloat(), radius.toFloat(), paint)
        // This must be set after the mask is drawn: set earlier, the mask itself would be drawn
        // with SRC_IN onto an empty bitmap, and the result would be blank.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, 0f, 0f, paint)
        return output
    }
}
