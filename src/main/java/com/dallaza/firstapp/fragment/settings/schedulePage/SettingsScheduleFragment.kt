/*
 * Shows the schedule settings screen with three parts: the app's notification permission status,
 * which opens the system notification settings when tapped; an optional discover bar toggle; and a
 * list of scheduled daily moments with an unlock-moment switch. The binding is created in
 * onCreateView, filled in onViewCreated, refreshed in onResume and cleared in onDestroyView. Each
 * callback reaches it through _binding?.let, so work after the view is gone is skipped. Schedule
 * rows are rebuilt from config on each lvSchedule emission. The unlock switch writes to the shared
 * unlockMomentSwitchActive LiveData, whose observer updates the views, saves the flag through
 * Settings.Schedule and sends an event.
 */
package com.dallaza.firstapp.fragment.settings.schedulePage

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.welsavel.toolbar.common.ToolbarSdk
import com.dallaza.firstapp.R
import com.dallaza.firstapp.Settings
import com.dallaza.firstapp.databinding.FragmentSettingsSchedulesBinding
import com.dallaza.firstapp.posseCommon.DiscoverBarUtils
import com.dallaza.firstapp.posseCommon.Log
import com.dallaza.firstapp.posseCommon.PosseConfigHolder
import com.dallaza.firstapp.posseCommon.events.EventUtils
import com.dallaza.firstapp.posseCommon.setSwitchTrackColor
import com.dallaza.firstapp.viewmodels.SettingsFragmentViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class SettingsScheduleFragment : Hilt_SettingsScheduleFragment(){

    /**
     * Non-null only from onCreateView until onDestroyView; code outside that window finds null and
     * skips its work.
     */
    private var _binding: FragmentSettingsSchedulesBinding? = null
    /**
     * Null until onCreateView reads it. onResume reads it again only while it is not true. For
     * example, if it is false at creation and the user turns notifications on in system settings,
     * the next resume reads true and calls refresh once. Later resumes skip that branch.
     */
    private var notificationsEnabled: Boolean? = null

    /**
     * Holds the pending delayed discover bar update, which each new toggle cancels and replaces.
     */
    private var debounceJob: Job? = null
    /**
     * Delay in milliseconds before a discover bar toggle is applied.
     */
    private val debounceDelay = 300L

    @Inject
    lateinit var eventUtils: EventUtils

    @Inject
    lateinit var posseConfigHolder: PosseConfigHolder

    /**
     * Scoped to the activity, so lvSchedule and unlockMomentSwitchActive are shared with other
     * fragments in it and outlive this fragment's view.
     */
    val viewModel: SettingsFragmentViewModel by activityViewModels()

    /**
     * Reads the permission from the system on every call. onViewCreated and onResume both call it,
     * so a change made in system settings shows once the user comes back.
     */
    fun configureAppNotifications(binding: FragmentSettingsSchedulesBinding) {
        val notificationManager = NotificationManagerCompat.from(requireContext())
        val enabled = notificationManager.areNotificationsEnabled()

        val notificationsSet = getString(R.string.notifications_set)
        val notificationsNotSet = getString(R.string.notifications_not_set)

        if (enabled) {
            binding.notificationsSet.text = notificationsSet
            // If the drawable lookup returns null, the icon stays as it was but the text is still
            // updated.
            val drawable =
                AppCompatResources.getDrawable(requireContext(), R.drawable.ic_accepted)
            drawable?.let {
                it.setTint(ContextCompat.getColor(requireContext(), R.color.success_color))
                binding.notificationStatus.setImageDrawable(it)
            }
        } else {
            binding.notificationsSet.text = notificationsNotSet
            binding.notificationStatus.setImageResource(R.drawable.ic_not_accepted)
        }
        val statusText = if (enabled) notificationsSet else notificationsNotSet
        // The pattern joins the section title and the phone settings label with a space, then adds
        // a comma, the current status and a full stop.
        binding.notificationsSection.contentDescription = String.format(
            "%s %s, %s.",
            getString(R.string.settings_app_notifications),
            getString(R.string.phone_settings),
            statusText
        )

        // Each call sets a new listener that replaces the previous one, so repeated calls do not
        // stack listeners.
        binding.notificationsSection.setOnClickListener {
            val intent = Intent()
            // The full-key extra is the platform's EXTRA_APP_PACKAGE. The short app_package and
            // app_uid keys are sent as well, for settings screens that read those instead.
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra(
                "android.provider.extra.APP_PACKAGE",
                requireContext().packageName
            )
            intent.putExtra("app_package", requireContext().packageName)
            intent.putExtra(
                "app_uid",
                requireContext().applicationInfo.uid
            )
            // If no activity can handle this intent, startActivity throws and the navigation event
            // below is not sent.
            requireContext().startActivity(
                intent
            )
            // "settings" is already lowercase, so the second argument is always "#settings".
            eventUtils.sendNavigationEvent(
                "category",
                "#" +
                        "settings".lowercase(Locale.ROOT),
                "delivery_settings",
                "#open_app_notification_settings"
            )
        }
    }

    // Inflate the layout for this fragment
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _binding = FragmentSettingsSchedulesBinding.inflate(inflater)

        // Initial reading that onResume compares against to decide whether to read again and
        // refresh the discover bar.
        val notificationManager = NotificationManagerCompat.from(requireContext())
        notificationsEnabled = notificationManager.areNotificationsEnabled()
        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // onResume also follows onViewCreated when the page first appears, so the notification
        // section is configured twice then. The second call only overwrites the same values.
        _binding?.let { binding ->
            configureAppNotifications(binding)
            if (notificationsEnabled != true) {
                val notificationManager = NotificationManagerCompat.from(requireContext())
                notificationsEnabled = notificationManager.areNotificationsEnabled()

                discoverBarUtils.refresh()
            }
        }
    }
    @Inject
    lateinit var discoverBarUtils: DiscoverBarUtils

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding?.let { binding ->
            configureAppNotifications(binding)
            // When isVisible is false the whole section is hidden and no discover bar listeners
            // are attached.
            if(discoverBarUtils.isVisible()) {
                binding.discoverbarSection.visibility = View.VISIBLE
                val discoverBarActive = discoverBarUtils.getDiscoverBarActive()

                // Uses the same rule as the debounced job, which shows the activated label when on
                // and a blank label when off, so the initial and later text match.
                val text: String = if (discoverBarActive) {
                    resources.getString(R.string.activated)
                } else {
                    ""
                }
                binding.discoverbarSwitch.text = text
                // Set before the change listener is attached below, so this initial state does not
                // start a debounced write.
                binding.discoverbarSwitch.isChecked = discoverBarActive
                binding.discoverbar2.visibility = if (discoverBarActive) View.VISIBLE else View.GONE
                // The track tint is built from the schedule switch color and gray, the same way as
                // the unlock-moment switch.
                binding.discoverbarSwitch.setTrackTintList(
                    setSwitchTrackColor(
                        requireContext().getColor(R.color.schedule_switch_button),
                        Color.GRAY
                    )
                )
                binding.discoverbarSwitch.setOnCheckedChangeListener { _, isChecked ->
                    debounceJob?.cancel()
                    // Each toggle cancels the pending job, so only the last state held for 300 ms
                    // is applied. Five fast flips lead to one setDiscoverBarActive call, one start
                    // or stop, and one event. The job runs on the main thread, so it can update
                    // the binding it captured. It reads the switch's resources, not the
                    // fragment's, so a flip made just before leaving the page is still applied.
                    debounceJob = CoroutineScope(Dispatchers.Main).launch {
                        delay(debounceDelay)

                        // Saves the flag first, then starts or stops the bar, sends the matching
                        // event and finally updates the label and the customize row.
                        discoverBarUtils.setDiscoverBarActive(isChecked)
                        if (isChecked) {
                            discoverBarUtils.start()
                            eventUtils.sendEvent("user_discoverbar_activated")
                        } else {
                            discoverBarUtils.stop()
                            eventUtils.sendEvent("user_discoverbar_deactivated")

                        }
                        val text: String = if (isChecked) {
                            binding.discoverbarSwitch.resources.getString(R.string.activated)
                        } else {
                            ""
                        }
                        binding.discoverbarSwitch.text = text
                        binding.discoverbar2.visibility = if (isChecked) View.VISIBLE else View.GONE
                    }
                }
                // This row is visible only while the discover bar is active, so the customize
                // screen can only be opened then.
                binding.discoverbar2.setOnClickListener {
                    ToolbarSdk.openCustomizeScreen(requireContext())

                }
                binding.discoverbar2.contentDescription = getString(R.string.customize);
            }else{
                binding.discoverbarSection.visibility = View.GONE
            }

            // Hidden unconditionally here, and hidden again after every schedule emission.
            binding.darkThemeSection.visibility = View.GONE
            binding.unlockMomentSectionDivider.visibility = View.GONE

            // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed.
            // Each emission rebuilds every row. A null value gives an empty list.
            viewModel.lvSchedule.observe(viewLifecycleOwner) {
                // Each row is a positional five-element list: a drawable id, a title, body text,
                // the moment's config strings and a tip line. The adapter receives them in this
                // order.
                val scheduleItems = it?.let {
                    val ctx = requireContext()
                    val utils = SettingsScheduleUtils(ctx, posseConfigHolder)

                    // The lists are read again from config on each emission, so config changes
                    // show on the next lvSchedule update.
                    val morningElements = posseConfigHolder.getListOfStrings("morning_moments")
                    val lateMorningElements = posseConfigHolder.getListOfStrings("late_morning")
                    val afternoonElements = posseConfigHolder.getListOfStrings("afternoon")
                    val earlyEveningElements = posseConfigHolder.getListOfStrings("early_evening")
                    val lateEveningElements = posseConfigHolder.getListOfStrings("late_evening")
                    val nightTimeElements = posseConfigHolder.getListOfStrings("night_time")

                    // A moment gets a row only when isMomentScheduled accepts its config list.
                    // Otherwise the value is null and is dropped below.
                    val morningMoments = if (Settings.Schedule.isMomentScheduled(
                            morningElements,
                            posseConfigHolder
                        )
                    ) {
                        listOf<Any>(
                            R.drawable.settings_tank_top_man,
                            ctx.getString(R.string.morning_moments_title),
                            ctx.getString(R.string.morning_moments_text),
                            morningElements,
                            ctx.getString(R.string.get_quiet_inspiration)
                        )
                    } else {
                        null
                    }

                    val lateMorning = if (Settings.Schedule.isMomentScheduled(
                            lateMorningElements,
                            posseConfigHolder
                        )
                    ) {
                        listOf(
                            R.drawable.morning_commute,
                            ctx.getString(R.string.late_morning_title),
                            ctx.getString(R.string.late_morning_text),
                            lateMorningElements,
                            ctx.getString(R.string.get_quiet_inspiration)
                        )
                    } else {
                        null
                    }

                    val afternoon = if (Settings.Schedule.isMomentScheduled(
                            afternoonElements,
                            posseConfigHolder
                        )
                    ) {
                        listOf(
                            R.drawable.women_w_coffee,
                            ctx.getString(R.string.afternoon_moments_title),
                            ctx.getString(R.string.afternoon_moment_text),
                            afternoonElements,
                            ctx.getString(R.string.get_quiet_inspiration)
                        )
                    } else {
                        null
                    }

                    val earlyEvening = if (Settings.Schedule.isMomentScheduled(
                            earlyEveningElements,
                            posseConfigHolder,
                        )
                    ) {
                        listOf(
                            R.drawable.evening_walk,
                            ctx.getString(R.string.early_evening_title),
                            ctx.getString(R.string.early_evening_text),
                            earlyEveningElements,
                            ctx.getString(R.string.get_quiet_inspiration)
                        )
                    } else {
                        null
                    }

                    val lateEvening = if (Settings.Schedule.isMomentScheduled(
                            lateEveningElements,
                            posseConfigHolder
                        )
                    ) {
                        listOf(
                            R.drawable.mind_wandering,
                            ctx.getString(R.string.late_evening_title),
                            ctx.getString(R.string.late_evening_text),
                            lateEveningElements,
                            ctx.getString(R.string.get_quiet_inspiration)
                        )
                    } else {
                        null
                    }

                    val nighttime = if (Settings.Schedule.isMomentScheduled(
                            nightTimeElements,
                            posseConfigHolder
                        )
                    ) {
                        // Unlike the other five moments, nighttime uses a different tip string.
                        listOf(
                            R.drawable.laying_in_bed,
                            ctx.getString(R.string.nighttime_title),
                            ctx.getString(R.string.nighttime_text),
                            nightTimeElements,
                            ctx.getString(R.string.stay_off_social_media)
                        )
                    } else {
                        null
                    }
                    // Rows keep a fixed order from morning to night. For example, if only
                    // afternoon and nighttime are scheduled, there are two rows with afternoon
                    // first.
                    listOf(
                        morningMoments,
                        lateMorning,
                        afternoon,
                        earlyEvening,
                        lateEvening,
                        nighttime
                    ).filterNotNull()
                } ?: emptyList()

                Log.debug(
                    "[SETTINGS} scheduleItems=$scheduleItems " +
                            "content_schedule=${Settings.Schedule.getUnlockMoment()}"
                )

                // A new adapter and layout manager are set on every emission, which replaces the
                // whole list.
                binding.scheduleCard.adapter = SchedulePageAdaptor(
                    scheduleItems,
                    eventUtils = eventUtils,
                    unlockMomentSwitchActive = viewModel.unlockMomentSwitchActive,
                    posseConfigHolder = posseConfigHolder
                )
                binding.scheduleCard.layoutManager = LinearLayoutManager(requireContext())
                binding.darkThemeSection.visibility = View.GONE
                binding.unlockMomentSectionDivider.visibility = View.GONE
                // With no rows, the unlock section and both dividers are hidden and no switch
                // listener or observer is set.
                if (scheduleItems.isEmpty()) {
                    binding.unlockMomentSection.visibility = View.GONE
                    binding.unlockMomentSectionDivider.visibility = View.GONE
                    binding.scheduleDivider.visibility = View.GONE
                } else {
                    // Removes the observer set by earlier emissions. Without this, each lvSchedule
                    // update would add another observer, and every change would save the flag and
                    // send the event once per observer.
                    viewModel.unlockMomentSwitchActive.removeObservers(viewLifecycleOwner)
                    // LiveData delivers any value it already holds once the view is active, so
                    // this branch also runs on re-entry, not only after a tap. A null value
                    // matches neither branch and changes nothing.
                    viewModel.unlockMomentSwitchActive.observe(viewLifecycleOwner) {
                        when (it) {
                            true -> {
                                setUnlockMomentSwitch(binding, R.string.allowed, R.string.select_below, R.drawable.ic_arrow)
                                binding.unlockMomentSwitch.isChecked = true
                                Settings.Schedule.setFsdEnabled(true)
                                eventUtils.sendEvent("fsd_enabled")
                               }
                            false -> {
                                setUnlockMomentSwitch(binding, R.string.blocked, R.string.tip_text, R.drawable.ic_tip)
                                binding.unlockMomentSwitch.isChecked = false
                                Settings.Schedule.setFsdEnabled(false)
                                eventUtils.sendEvent("fsd_disabled")

                            }
                        }
                    }
                    binding.unlockMomentSwitch.setTrackTintList(
                        setSwitchTrackColor(
                            requireContext().getColor(R.color.schedule_switch_button),
                            Color.GRAY
                        )
                    )
                    // The starting state comes from the saved flag, not from the LiveData. The
                    // observer may overwrite it when it delivers a value.
                    binding.unlockMomentSwitch.isChecked = Settings.Schedule.getFsdEnabled()
                    if(binding.unlockMomentSwitch.isChecked){
                        setUnlockMomentSwitch(binding, R.string.allowed, R.string.select_below, R.drawable.ic_arrow)
                    }else{
                        setUnlockMomentSwitch(binding, R.string.blocked, R.string.tip_text, R.drawable.ic_tip)
                    }

                    // Works out the current state from the LiveData, falling back to the saved
                    // flag when the LiveData has no value. For example, with no value and a saved
                    // false, the state counts as blocked and becomes true. The observer then saves
                    // true and sends fsd_enabled. Turning it off saves false here, before the
                    // observer saves it again.
                    binding.unlockMomentSwitch.setOnClickListener {
                        val unlockSwitchActive =  viewModel.unlockMomentSwitchActive
                        if (!(unlockSwitchActive.value ?: Settings.Schedule.getFsdEnabled())) // blocked
                        {
                            unlockSwitchActive.value = true
                        }else { //allowed
                            Settings.Schedule.setFsdEnabled(false)
                            unlockSwitchActive.value = false

                        }
                    }
                }
            }

        }
    }
    /**
     * Sets the switch label, the hint below it and the icon together, so the three always match
     * the pair of states the callers pass in.
     */
    fun setUnlockMomentSwitch( binding: FragmentSettingsSchedulesBinding, switchTextRes: Int, selectTextRes: Int, imageRes: Int) {
        binding.unlockMomentSwitch.text = getString(switchTextRes)
        binding.selectBelow.text = getString(selectTextRes)
        binding.unlockMomentImg.setImageResource(imageRes)
    }

    companion object {
    }
}
