/*
 * Lists Remote Config entries, one row each showing the key, the value and a source label. Tapping
 * a row expands its value to full length and collapses the previously expanded row, while the copy
 * button puts that row's value on the clipboard. The only mutable state is selectedPos: the click
 * listener sets it and requests rebinds, and onBindViewHolder reads it to pick the row's line
 * limit.
 */
package com.dallaza.firstapp.fragment.settings

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import com.dallaza.firstapp.R

class RemoteConfigListAdapter(private val entries: List<MutableMap.MutableEntry<String, FirebaseRemoteConfigValue>>) :
    RecyclerView.Adapter<RemoteConfigListAdapter.ViewHolder>() {

    /**
     * This is the same list object as entries; binding, counting and copying all index through it.
     */
    private var filteredList = entries
    /**
     * At most one row is expanded at a time, and NO_POSITION means none is.
     */
    private var selectedPos = RecyclerView.NO_POSITION

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameView: TextView = view.findViewById(R.id.nameText)
        val valueView: TextView = view.findViewById(R.id.valueText)
        val sourceView: TextView = view.findViewById(R.id.sourceText)
        val copyButton: ImageButton = view.findViewById(R.id.copyValueButton)

        init {
            itemView.setOnClickListener {
                // A holder whose position is pending, such as during a data change before layout,
                // has no position, so the click is ignored.
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val previous = selectedPos
                selectedPos = bindingAdapterPosition
                // For example, tapping row 3 and then row 5 rebinds row 3 at two lines and row 5
                // unlimited. Tapping the expanded row again leaves it expanded.
                notifyItemChanged(previous) // Collapse previous
                notifyItemChanged(selectedPos) // Expand new
            }

            copyButton.setOnClickListener {
                val entry = filteredList[bindingAdapterPosition]
                val clipboard = it.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The clip is labelled with the key plus " value", and it holds the value as a
                // string.
                val clip = ClipData.newPlainText(entry.key + " value", entry.value.asString())
                clipboard.setPrimaryClip(clip)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_remote_config_entry, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val entry = filteredList[position]
        // isSelected drives both the row's selected drawable state and the maxLines choice below.
        holder.itemView.isSelected = selectedPos == position

        holder.nameView.text = entry.key
        // Any source other than default or remote is shown as "STATIC".
        holder.sourceView.text = when (entry.value.source) {
            FirebaseRemoteConfig.VALUE_SOURCE_DEFAULT -> "DEFAULT"
            FirebaseRemoteConfig.VALUE_SOURCE_REMOTE -> "REMOTE"
            else -> "STATIC"
        }

        holder.valueView.text = entry.value.asString()
        holder.valueView.maxLines =
            if (holder.itemView.isSelected) Integer.MAX_VALUE else 2
    }

    override fun getItemCount(): Int = filteredList.size
}
