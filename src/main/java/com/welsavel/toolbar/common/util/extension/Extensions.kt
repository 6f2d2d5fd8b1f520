/*
 * Applies config color strings to notification RemoteViews, plain views and notification builders,
 * and adds small helpers for building URIs and logging missing values. Every color helper parses
 * through the shared StylingUtil and does nothing when the color is null or unparseable, so the
 * target keeps whatever color it already had. applyOutlineColor instead renders a GradientDrawable
 * into a bitmap, since RemoteViews carries bitmaps but not drawable objects.
 */
package com.welsavel.toolbar.common.util.extension

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.RemoteViews
import android.widget.TextView
import androidx.core.app.NotificationCompat
import com.dallaza.firstapp.posseCommon.Log
import com.welsavel.toolbar.common.util.StylingUtil

// The colors come from the color set already chosen for the UI mode, so uiMode only travels along.
private val stylingUtil = StylingUtil()

fun applyBackgroundColorToView(views: RemoteViews, context: Context, uiMode: Int?, color: String?, viewId: Int) {
    // The view's setBackgroundColor is called by method name, so the view at viewId must have that
    // method taking an int.
    stylingUtil.parseColor(color)?.let { views.setInt(viewId, "setBackgroundColor", it) }
}

fun applyTextColorToTextView(views: RemoteViews, context: Context, uiMode: Int?, color: String?, viewId: Int) {
    stylingUtil.parseColor(color)?.let { views.setTextColor(viewId, it) }
}

fun applyColorFilterToView(views: RemoteViews, context: Context, uiMode: Int?, color: String?, viewId: Int) {
    // The view's setColorFilter(int) is called by method name, so the view must be an ImageView or
    // another view with that method.
    stylingUtil.parseColor(color)?.let { views.setInt(viewId, "setColorFilter", it) }
}

/** Draws the button's outline (a rounded frame in [outlineColor] filled with [backgroundColor]) into [viewId]. */
fun applyOutlineColor(
    views: RemoteViews, context: Context, uiMode: Int?, outlineColor: String?, backgroundColor: String?,
    viewId: Int, height: Int, width: Int
) {
    val outline = stylingUtil.parseColor(outlineColor)
    val background = stylingUtil.parseColor(backgroundColor)
    // There is nothing to draw when both colors are missing, and Bitmap.createBitmap throws for a
    // zero or negative size, so such calls return early.
    if ((outline == null && background == null) || height <= 0 || width <= 0) return
    val drawable = GradientDrawable().apply {
        // The corner radius is a quarter of the height: a 96 px tall button gets a 24 px radius.
        cornerRadius = height / 4f
        background?.let { setColor(it) }
        // The stroke width is height / 24 with a floor of 1 px: 96 px gives 4 px, and 20 px gives
        // 0, which becomes 1.
        outline?.let { setStroke(maxOf(1, height / 24), it) }
        // The bounds must cover the bitmap, because a GradientDrawable with empty bounds draws
        // nothing.
        setBounds(0, 0, width, height)
    }
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    drawable.draw(Canvas(bitmap))
    views.setImageViewBitmap(viewId, bitmap)
}

fun applyColorized(builder: NotificationCompat.Builder, context: Context, uiMode: Int?, color: String) {
    // Colorizing is switched on only when the color parses, so an invalid string leaves both the
    // builder's color and its colorized flag untouched.
    stylingUtil.parseColor(color)?.let {
        builder.setColorized(true)
        builder.color = it
    }
}

fun ImageView.applyColorFilter(context: Context, uiMode: Int?, color: String?) {
    stylingUtil.parseColor(color)?.let { setColorFilter(it) }
}

fun View.applyBackgroundTintList(context: Context, uiMode: Int?, color: String) {
    stylingUtil.parseColor(color)?.let { backgroundTintList = ColorStateList.valueOf(it) }
}

fun TextView.applyTextColor(context: Context, uiMode: Int?, color: String?) {
    stylingUtil.parseColor(color)?.let { setTextColor(it) }
}

/** Appends the parameter only when it has a value. */
fun Uri.Builder.appendWithCheck(key: String, value: String?): Uri.Builder =
    apply { if (!value.isNullOrEmpty()) appendQueryParameter(key, value) }

/**
 * Each entry goes through the single-pair overload, so null or empty values are skipped, and
 * parameters follow the map's iteration order.
 */
fun Uri.Builder.appendWithCheck(params: Map<String, String?>): Uri.Builder =
    apply { params.forEach { (key, value) -> appendWithCheck(key, value) } }

/**
 * This only logs; the value is left as is and the caller carries on.
 */
fun checkForNullOrEmptyAndReport(name: String, value: String?) {
    if (value.isNullOrEmpty()) Log.error("$name is null or empty")
}
