/*
 * Holds the callbacks a customization list reports through, and a helper that row adapters such as
 * TopListAdapter call from their bind step to fill one row's icon, outline and label. The helper
 * keeps no state, so one instance serves any number of rows. Each call works only on the views and
 * values passed to it.
 */
package com.welsavel.toolbar.presentation.home.customization.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import coil.load
import com.welsavel.toolbar.common.model.config.AppStyling
import com.welsavel.toolbar.common.model.config.ColorSet
import com.welsavel.toolbar.common.util.extension.applyColorFilter
import com.welsavel.toolbar.presentation.home.customization.data.CategoryItem
import com.welsavel.toolbar.presentation.home.customization.data.CategoryRowItem

interface CustomizationListener {
    fun onAdditionalAdapterListChanged(list: List<CategoryItem>?)
    fun onAddClicked(item: CategoryItem)
}

/** How a button looks in the customization lists: its icon, tint, outline and label, as in the bar. */
class ListAdapterUiUtils {
    fun getItemViewType(item: CategoryItem): Int = VIEW_TYPE_ROW

    fun loadCategoryIcon(item: CategoryItem, imageView: ImageView) {
        // Items that are not a CategoryRowItem return here, so the image view keeps whatever the
        // recycled row last showed.
        val row = item as? CategoryRowItem ?: return
        // The asset name gets the android_asset file URI prefix, so a name such as a.png is read
        // from the app's assets.
        val asset = row.assetFileName?.let { "file:///android_asset/$it" }
        if (asset == null && row.iconLink == null) {
            imageView.setImageResource(row.iconResId)
        } else {
            // When both are set, the asset wins over iconLink. iconResId is the image Coil shows
            // if that load fails.
            imageView.load(asset ?: row.iconLink) { error(row.iconResId) }
        }
    }

    fun configureIconColor(item: CategoryItem, imageView: ImageView, colorSet: ColorSet?, appStyling: AppStyling?) {
        imageView.applyColorFilter(imageView.context, appStyling?.uiMode, colorSet?.notificationAppearance?.buttonColor)
    }

    fun configureIconOutline(imageView: ImageView, colorSet: ColorSet?, appStyling: AppStyling?) {
        // Null styling or a false flag hides the outline, but the tint is applied either way.
        imageView.visibility = if (appStyling?.buttonOutlineOs12 == true) View.VISIBLE else View.GONE
        imageView.applyColorFilter(imageView.context, appStyling?.uiMode, colorSet?.notificationAppearance?.buttonOutlineColor)
    }

    fun configureLabel(item: CategoryItem, textView: TextView, colorSet: ColorSet?, appStyling: AppStyling?) {
        textView.text = item.label
    }

    companion object {
        const val VIEW_TYPE_ROW = 0
    }
}
