/*
 * Item diffing for the customization lists: the same id means the same item, and equals decides
 * whether that item must be rebound.
 */
package com.welsavel.toolbar.presentation.home.customization

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.welsavel.toolbar.presentation.home.customization.data.CategoryItem

class ButtonConfigUiModelDiffCallback : DiffUtil.ItemCallback<CategoryItem>() {
    override fun areItemsTheSame(oldItem: CategoryItem, newItem: CategoryItem) = oldItem.id == newItem.id

    /**
     * Silences the lint check on using == to compare contents.
     */
    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: CategoryItem, newItem: CategoryItem) = oldItem == newItem
}
