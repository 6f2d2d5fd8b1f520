/*
 * Draws one cell of the featured-app Glance widget: a sized, rounded icon and an optional label,
 * clickable only when an app is present. The icon comes from the content URI of the file
 * EssentialsWidgetWorker caches, and the label's line count comes from the caller.
 */
package com.dallaza.firstapp.widgets.essentials.ui

import android.graphics.drawable.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.action.clickable
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.cornerRadius
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import com.dallaza.firstapp.R
import com.dallaza.firstapp.widgets.ClickProxyActivity
import com.dallaza.firstapp.widgets.domain.entity.LocalWidgetApp
import com.dallaza.firstapp.widgets.essentials.imageprovider.CachedImageProvider
import com.dallaza.firstapp.widgets.utils.TapData

/**
 * The featured app: its icon in the configured shape (the shape's placeholder until the icon is
 * cached) and its label; a tap goes through ClickProxyActivity. A null app shows the placeholder.
 */
@Composable
fun FeaturedApp(app: LocalWidgetApp?, pos: Int, appIconSize: Dp, appIconShape: String, labelMaxLines: Int) {
    val context = LocalContext.current
    // Any shape other than circle or squircle, an unknown value included, gets the square
    // placeholder.
    val placeholder = when (appIconShape) {
        "circle" -> R.drawable.app_placeholder_image_circle
        "squircle" -> R.drawable.app_placeholder_image_squircle
        else -> R.drawable.app_placeholder_image_square
    }
    // The radius follows the same shape. For a 48dp icon a circle gets 24dp and a squircle 12dp. A
    // square gets 0dp, and multiplying by 0 keeps the value a Dp.
    val radius = when (appIconShape) {
        "circle" -> appIconSize / 2
        "squircle" -> appIconSize / 4
        else -> appIconSize * 0
    }
    // This is null when the app or its iconUrl is null or when CachedImageProvider gives no URI.
    // In that case the Image below draws the placeholder.
    val icon = CachedImageProvider.uri(context, app?.iconUrl)?.let { ImageProvider(Icon.createWithContentUri(it)) }
    var modifier = GlanceModifier.fillMaxSize()
    if (app != null) {
        // Null fields become empty strings, so TapData always gets non-null text. The tap also
        // carries the featured position it was shown at.
        val tap = TapData(app.iconUrl.orEmpty(), app.appUrl.orEmpty(), pos, app.text.orEmpty(), app.pkg)
        modifier = modifier.clickable(actionStartActivity(ClickProxyActivity.intent(context, tap)))
    }
    Column(modifier, Alignment.CenterVertically, Alignment.CenterHorizontally) {
        Image(
            icon ?: ImageProvider(placeholder),
            app?.text?.let { context.getString(R.string.app_content_description_pattern, it) }
                ?: context.getString(R.string.placeholder_content_description),
            GlanceModifier.size(appIconSize).cornerRadius(radius),
        )
        // A labelMaxLines of 0 hides the label. FeaturedAppLabelMaxLinesCalculator returns 0 when
        // no line fits.
        if (app != null && labelMaxLines > 0) {
            Text(
                app.text.orEmpty(),
                GlanceModifier.padding(top = WidgetSizes.appTextVerticalPadding),
                TextStyle(ColorProvider(R.color.white), WidgetSizes.appTextSize),
                labelMaxLines,
            )
        }
    }
}
