/*
 * A RecyclerView adapter that binds each card to the card layout. It reads the card's four entries
 * by position and casts each one.
 */
package com.dallaza.firstapp.fragment.settings.locationPage

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dallaza.firstapp.databinding.FragmentSettingsLocationCardBinding

/**
 * The location page's info cards. Each card is [image resource, title, text, icon resource]; the
 * images are dimmed while the location permission is not granted.
 */
class LocationPageAdapter(
    private val cards: List<List<Any>>,
    private val isGranted: Boolean,
) : RecyclerView.Adapter<LocationPageAdapter.ViewHolder>() {

    class ViewHolder(val binding: FragmentSettingsLocationCardBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(FragmentSettingsLocationCardBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val card = cards[position]
        /**
         * These casts throw if a card has fewer than four entries or holds a different type at one
         * of the positions.
         */
        holder.binding.locationCardImg.setImageResource(card[0] as Int)
        /**
         * Alpha is set on every bind, so a recycled holder never keeps the previous card's value.
         */
        holder.binding.locationCardImg.alpha = if (isGranted) 1f else 0.5f
        holder.binding.locationCardTitle.text = card[1] as String
        holder.binding.locationCardText.text = card[2] as String
        holder.binding.locationCardIcon.setImageResource(card[3] as Int)
    }

    override fun getItemCount() = cards.size
}
