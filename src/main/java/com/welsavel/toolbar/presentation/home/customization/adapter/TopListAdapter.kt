/*
 * Keeps the bar's buttons in a mutable list and tells RecyclerView about each change with the
 * narrowest notify call, so rows animate in place. Each bind draws the row through
 * ListAdapterUiUtils with the config's styling. A delete click is handed back to the owner as the
 * item itself.
 */
package com.welsavel.toolbar.presentation.home.customization.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welsavel.toolbar.R
import com.welsavel.toolbar.common.model.config.ToolbarConfigModel
import com.welsavel.toolbar.presentation.home.customization.data.CategoryItem
import com.welsavel.toolbar.presentation.home.customization.ui.TopicItemViewHolder
import java.util.Collections

/** The bar's buttons in their order: moved by dragging, removed with their delete button unless locked. */
class TopListAdapter(
    private val toolbarConfig: ToolbarConfigModel,
    private val onDeleteClicked: (CategoryItem) -> Unit
) : RecyclerView.Adapter<TopicItemViewHolder>() {
    /**
     * Changes made to this list directly skip the notify calls that the methods below make.
     */
    val items = mutableListOf<CategoryItem>()
    private val adapterUiUtils = ListAdapterUiUtils()

    fun submit(list: List<CategoryItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun add(item: CategoryItem) {
        items.add(item)
        // This runs after the add, so size - 1 is the new last index: adding to three items
        // notifies index 3.
        notifyItemInserted(items.size - 1)
    }

    fun remove(item: CategoryItem) {
        // indexOf matches by equals, which CategoryRowItem bases on all its fields. Only the first
        // match is removed, and an item that is not in the list is ignored.
        val index = items.indexOf(item)
        if (index < 0) return
        items.removeAt(index)
        notifyItemRemoved(index)
    }

    fun move(from: Int, to: Int) {
        // A swap equals a move only for adjacent positions, so callers move one step at a time:
        // moving from 1 to 2 on [a, b, c] gives [a, c, b] either way.
        Collections.swap(items, from, to)
        notifyItemMoved(from, to)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TopicItemViewHolder.from(parent)

    override fun onBindViewHolder(holder: TopicItemViewHolder, position: Int) {
        val item = items[position]
        val view = holder.itemView
        val colorSet = toolbarConfig.appStyling?.colorSet
        adapterUiUtils.loadCategoryIcon(item, view.findViewById(R.id.btn_icon))
        adapterUiUtils.configureIconColor(item, view.findViewById(R.id.btn_icon), colorSet, toolbarConfig.appStyling)
        adapterUiUtils.configureLabel(item, view.findViewById<TextView>(R.id.btn_label), colorSet, toolbarConfig.appStyling)
        view.findViewById<ImageView>(R.id.btn_icon_lock).visibility = if (item.replaceable) View.GONE else View.VISIBLE
        view.findViewById<ImageView>(R.id.btn_delete).apply {
            visibility = if (item.replaceable) View.VISIBLE else View.GONE
            contentDescription = resources.getString(R.string.delete) + " " + item.label
            // The listener captures the item, not the position, so a click made after drags still
            // names the right button.
            setOnClickListener { onDeleteClicked(item) }
        }
    }
}
