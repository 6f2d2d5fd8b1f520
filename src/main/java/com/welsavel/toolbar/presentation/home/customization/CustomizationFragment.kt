/*
 * Builds the customization screen: a draggable top list of bar buttons and a bottom list of
 * options, filled once from the database and saved by the save button. Items move between the
 * lists through the two adapters' callbacks, which flip isOptionForCustomization. The adapters
 * hold the working state until save maps both lists back to models and writes them on a background
 * thread.
 */
package com.welsavel.toolbar.presentation.home.customization

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welsavel.toolbar.R
import com.welsavel.toolbar.common.ToolbarAppHelper
import com.welsavel.toolbar.presentation.home.customization.adapter.BottomListAdapter
import com.welsavel.toolbar.presentation.home.customization.adapter.CustomizationListener
import com.welsavel.toolbar.presentation.home.customization.adapter.TopListAdapter
import com.welsavel.toolbar.presentation.home.customization.data.CategoryItem
import com.welsavel.toolbar.presentation.util.MapUtil
import kotlin.concurrent.thread

/** Lists the bar's buttons (top) and the ones left out (bottom); they are moved, added and removed, then saved. */
class CustomizationFragment : Fragment(R.layout.fragment_customization), CustomizationListener {
    private lateinit var topAdapter: TopListAdapter
    private lateinit var bottomAdapter: BottomListAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without the helper or the config, the error text shows and nothing else is set up, so
        // the lateinit adapters stay unset and the save button is never wired.
        if (!ToolbarAppHelper.isInitialized() || !ToolbarAppHelper.configProvider.isInitialized()) {
            view.findViewById<View>(R.id.tv_customize_error).visibility = View.VISIBLE
            return
        }
        val config = ToolbarAppHelper.configProvider.getToolbarConfig()
        // The lambda handles a remove tap, and it reads bottomAdapter, which is assigned before
        // any tap can happen.
        topAdapter = TopListAdapter(config) { item ->
            topAdapter.remove(item)
            // The flag is set before add, so the bottom list receives the item as an option.
            item.isOptionForCustomization = true
            bottomAdapter.add(item)
        }
        bottomAdapter = BottomListAdapter(this, config)
        val topList = view.findViewById<RecyclerView>(R.id.main_recycler_view)
        topList.layoutManager = LinearLayoutManager(context)
        topList.adapter = topAdapter
        // Only vertical drags are allowed: the swipe directions are 0, so onSwiped never fires.
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
            override fun onMove(rv: RecyclerView, from: RecyclerView.ViewHolder, to: RecyclerView.ViewHolder): Boolean {
                // Moving on every onMove step keeps the adapter order in line with what is shown,
                // and returning true confirms the move.
                topAdapter.move(from.bindingAdapterPosition, to.bindingAdapterPosition)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit
        }).attachToRecyclerView(topList)
        view.findViewById<RecyclerView>(R.id.additional_recycler_view).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = bottomAdapter
        }
        // The customization query includes the options, and the merged arrangement flag splits the
        // rows between the two lists.
        ToolbarAppHelper.buttonConfigInteractor.getButtonConfigsForCustomizationLiveData().observe(viewLifecycleOwner) { list ->
            if (bottomAdapter.isLoaded) return@observe
            // Labels are chosen for the device's first locale, with the config's fallback locale
            // as backup.
            val items = MapUtil.mapListButtonConfigToCategoryItemList(
                list, resources.configuration.locales[0], config.fallbackLocale, config.appStyling?.themeSet
            )
            topAdapter.submit(items.filter { !it.isOptionForCustomization })
            bottomAdapter.submitList(items.filter { it.isOptionForCustomization })
        }
        // The save button's id comes from another package's R class.
        view.findViewById<Button>(com.dallaza.firstapp.R.id.btn_save).setOnClickListener { save() }
    }

    private fun save() {
        // The order of topAdapter.items becomes the bar order, with index 0 first.
        val buttons = MapUtil.mapListCategoryItemToButtonConfig(topAdapter.items)
        val options = MapUtil.mapListCategoryItemToButtonConfig(bottomAdapter.currentList)
        val context = requireContext().applicationContext
        // The write runs off the main thread with the application context, and the activity
        // finishes without waiting for it.
        thread { ToolbarAppHelper.buttonConfigInteractor.saveCustomization(context, buttons, options) }
        requireActivity().finish()
    }

    /**
     * The bottom header is hidden when no options remain, and a null list counts as empty.
     */
    override fun onAdditionalAdapterListChanged(list: List<CategoryItem>?) {
        view?.findViewById<TextView>(R.id.bottom_header_text_view)?.visibility =
            if (list.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * The flag does not need resetting here, because saveCustomization sets it from the list each
     * item ends up in.
     */
    override fun onAddClicked(item: CategoryItem) = topAdapter.add(item)
}
