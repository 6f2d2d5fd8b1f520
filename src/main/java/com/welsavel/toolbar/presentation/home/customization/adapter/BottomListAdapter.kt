/*
 * Shows the category items that can still be added to the toolbar in a RecyclerView, styled from
 * the toolbar configuration. Tapping an item's add button removes it from this list, clears its
 * customization flag and passes it to the CustomizationListener. Every submitted list, whether
 * from add, delete or a tap, goes through the overridden submitList. That override marks the
 * adapter as loaded and reports the new list to the listener once the diff is committed. Each bind
 * looks up the row's views by id and styles them, partly here and partly through
 * ListAdapterUiUtils.
 */
package com.welsavel.toolbar.presentation.home.customization.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.welsavel.toolbar.R
import com.welsavel.toolbar.common.model.config.ToolbarConfigModel
import com.welsavel.toolbar.common.util.extension.applyBackgroundTintList
import com.welsavel.toolbar.common.util.extension.applyColorFilter
import com.welsavel.toolbar.common.util.extension.applyTextColor
import com.welsavel.toolbar.presentation.home.customization.ButtonConfigUiModelDiffCallback
import com.welsavel.toolbar.presentation.home.customization.data.CategoryItem
import com.welsavel.toolbar.presentation.home.customization.ui.AdditionalItemViewHolder

class BottomListAdapter(
    private val categoryListener: CustomizationListener,
    private val toolbarConfig: ToolbarConfigModel
) :
    ListAdapter<CategoryItem, RecyclerView.ViewHolder>(ButtonConfigUiModelDiffCallback()) {

    private val adapterUiUtils = ListAdapterUiUtils()
    private val appStyling = toolbarConfig.appStyling
    private val colorSet = appStyling?.colorSet
    /**
     * Set to true by the first submission of any list, including null, and never set back to false
     * in this class.
     */
    internal var isLoaded = false

    override fun submitList(list: List<CategoryItem>?) {
        isLoaded = true
        // The callback runs only after the diff is committed, so the listener is told once
        // currentList matches the list it receives, which may be null.
        super.submitList(list) {
            categoryListener.onAdditionalAdapterListChanged(list)
        }
    }

    override fun submitList(list: List<CategoryItem>?, commitCallback: Runnable?) {
        isLoaded = true
        // The listener is notified before the caller's commitCallback, so the callback sees any
        // state the listener changed.
        super.submitList(list) {
            categoryListener.onAdditionalAdapterListChanged(list)
            commitCallback?.run()
        }
    }

    private fun configureAddButton(item: CategoryItem, btnAdd: ImageView) {
        // The accessibility text joins the localized "add" string and the item label with a space.
        btnAdd.contentDescription = btnAdd.resources.getString(R.string.add) + " " + item.label
        btnAdd.setOnClickListener {
            // Blocks a second tap until the item leaves the list; Android's setOnClickListener
            // makes a view clickable again, so a later rebind re-enables it.
            btnAdd.isClickable = false
            onAddPressed(item)
        }
        btnAdd.applyColorFilter(
            btnAdd.context,
            toolbarConfig.appStyling?.uiMode,
            toolbarConfig.appStyling?.colorSet?.customizationAppearance?.addIconColor
        )
    }

    private fun configureCardBackgroundColor(rootView: View) {
        // The tint is applied only when an alternate card colour is configured; otherwise the
        // background is left as it is.
        colorSet?.customizationAppearance?.cardBackgroundColorAlt?.let {
            rootView.applyBackgroundTintList(
                rootView.context,
                appStyling?.uiMode, it
            )
        }
    }

    private fun configureLabel(label: TextView) {
        label.applyTextColor(
            label.context,
            toolbarConfig.appStyling?.uiMode,
            toolbarConfig.appStyling?.colorSet?.textColor
        )
    }

    private fun onAddPressed(item: CategoryItem) {
        val list = currentList.toMutableList()
        // currentList is read-only, so a mutable copy is edited; remove drops the first element
        // equal to the item.
        list.remove(item)
        submitList(list)
        // The flag is cleared on the shared item object after the list without it has been
        // submitted, and before the listener is told.
        item.isOptionForCustomization = false
        categoryListener.onAddClicked(item)
    }

    /**
     * Returns the given position, or after appending, the first index equal to the item. For
     * example, appending C to [A, B] returns 2, but if an equal item is already earlier in the
     * list, that earlier index is returned. A position outside 0..size throws from list.add.
     */
    fun add(item: CategoryItem, position: Int? = null, commitCallback: Runnable? = null): Int {
        val list = currentList.toMutableList()
        if (position != null) {
            list.add(position, item)
        } else {
            list.add(item)
        }
        submitList(list, commitCallback)
        return position ?: list.indexOf(item)
    }

    fun delete(item: CategoryItem) {
        val list = currentList.toMutableList()
        list.remove(item)
        submitList(list)
    }

    override fun getItemId(position: Int): Long {
        val item = getItem(position)
        // The ID comes from the item's hashCode widened to Long, so equal items get the same ID.
        return item.hashCode().toLong()
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return adapterUiUtils.getItemViewType(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is ignored, and every row uses the same holder type.
        return AdditionalItemViewHolder.from(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = when (holder) {
        is AdditionalItemViewHolder -> {
            val item = getItem(position)
            val rootView = holder.itemView.findViewById<View>(R.id.layout_root)
            val btnAdd = holder.itemView.findViewById<ImageView>(R.id.btn_add)
            val btnIcon = holder.itemView.findViewById<ImageView>(R.id.btn_icon)
            val btnLabel = holder.itemView.findViewById<TextView>(R.id.btn_label)
            val btnOutline = holder.itemView.findViewById<ImageView>(R.id.btn_outline)

            configureAddButton(item, btnAdd)
            configureLabel(btnLabel)
            configureCardBackgroundColor(rootView)
            adapterUiUtils.loadCategoryIcon(item, btnIcon)
            adapterUiUtils.configureIconColor(item, btnIcon, colorSet, appStyling)
            adapterUiUtils.configureIconOutline(btnOutline, colorSet, appStyling)
            // This runs after the local configureLabel, so any colour it sets replaces the text
            // colour applied there.
            adapterUiUtils.configureLabel(item, btnLabel, colorSet, appStyling)

            // Unit makes this branch match the Unit result of the expression-bodied function.
            Unit
        }

        else -> throw ClassCastException("Unknown view holder $holder")
    }
}
