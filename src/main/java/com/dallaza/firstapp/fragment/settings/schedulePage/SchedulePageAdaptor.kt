/*
 * Binds one settings card per cardList entry and keeps each card's switch in step with the
 * unlock-moment map held by Settings.Schedule. Binding checks whether the time slot of the card's
 * first moment is scheduled, and sets the switch text and the image tint from that. A click writes
 * the switch's new state for all of the card's moments into that map, then rebinds the card so it
 * shows the stored state.
 */
package com.dallaza.firstapp.fragment.settings.schedulePage

import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.dallaza.firstapp.R
import com.dallaza.firstapp.Settings
import com.dallaza.firstapp.posseCommon.PosseConfigHolder
import com.dallaza.firstapp.posseCommon.events.EventUtils
import com.dallaza.firstapp.posseCommon.setSwitchTrackColor
import java.util.Locale

/**
 * Each cardList entry is read by position: drawable resource id, title, description, list of
 * moments, subtitle. Any other shape fails at bind time with a ClassCastException or
 * IndexOutOfBoundsException.
 */
class SchedulePageAdaptor(
    private val cardList: List<List<Any>>,
    private val eventUtils: EventUtils,
    private val unlockMomentSwitchActive: MutableLiveData<Boolean>,
    private val posseConfigHolder: PosseConfigHolder
) : RecyclerView.Adapter<SchedulePageAdaptor.ScheduleViewHolder>() {

    override fun getItemCount(): Int = cardList.size

    class ScheduleViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val cardImage: ImageView = view.findViewById(R.id.schedule_card_img)
        val cardTitle: TextView = view.findViewById(R.id.schedule_card_title)
        val cardDescription: TextView = view.findViewById(R.id.schedule_card_text)
        val cardToggle: SwitchMaterial = view.findViewById(R.id.schedule_card_switch)
        val cardSubtitle: TextView = view.findViewById(R.id.schedule_card_moments_title)
    }

    override fun onBindViewHolder(holder: ScheduleViewHolder, position: Int) {
        val currentCard = cardList[position]
        holder.cardImage.setImageResource(currentCard[0] as Int)
        holder.cardTitle.text = currentCard[1] as String
        holder.cardDescription.text = currentCard[2] as String
        holder.cardToggle.trackTintList = setSwitchTrackColor(
            holder.cardToggle.context.getColor(R.color.schedule_switch_button),
            Color.GRAY
        )

        val moments = currentCard[3] as List<*>
        holder.cardSubtitle.text = currentCard[4] as String

        // moments must be non-empty, since moments[0] alone decides the checked state for the
        // whole card.
        holder.cardToggle.isChecked = Settings.Schedule.isTimeSlotScheduled(Settings.Schedule.timeSlot(moments[0]), Settings.Schedule.getUnlockMoment())

        if (holder.cardToggle.isChecked) {
            holder.cardToggle.text = holder.cardToggle.context.getString(R.string.schedule_on)
            holder.cardImage.setColorFilter(
                holder.cardImage.context.getColor(R.color.schedule_filter),
                PorterDuff.Mode.MULTIPLY
            )
        } else {
            holder.cardToggle.text = holder.cardToggle.context.getString(R.string.schedule_off)
            holder.cardImage.clearColorFilter()
        }

        // SwitchMaterial has already toggled isChecked when this listener runs, so the value
        // passed is the new state. bindingAdapterPosition is read at click time because the bound
        // position may have shifted.
        holder.cardToggle.setOnClickListener {
            updateUnlockMomentPreferences(moments, holder.cardToggle.isChecked)
            notifyItemChanged(holder.bindingAdapterPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScheduleViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.fragment_settings_schedule_card, parent, false)
        return ScheduleViewHolder(view)
    }

    companion object {
        @JvmStatic
        fun updateUnlockMomentPreferences(moments: List<*>, value: Boolean) {
            // Works on a copy of the stored map and writes the whole map back, so keys for other
            // moments keep their values and keys for these moments are overwritten.
            val currentPrefs = Settings.Schedule.getUnlockMoment().toMutableMap()
            for (moment in moments) {
                // Each moment becomes a four-digit hour key: 7 gives "0700" and 13 gives "1300".
                // Locale.ROOT keeps the digits ASCII, and a moment whose text is not an integer
                // throws NumberFormatException.
                val momentString = String.format(Locale.ROOT, "%02d00", moment.toString().toInt())
                currentPrefs[momentString] = value
            }
            Settings.Schedule.setUnlockMoment(currentPrefs)
        }
    }
}
