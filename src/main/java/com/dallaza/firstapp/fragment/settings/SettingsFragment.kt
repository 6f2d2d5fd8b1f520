/*
 * Hosts the settings screen, a tab bar of three tabs above a container into which the matching
 * child fragment is swapped. onViewCreated logs a page view, builds the tabs, attaches a listener
 * that routes both selection and reselection through selectTab, then selects the tab whose tag
 * matches initialTab. selectTab loads the child fragment, which also sends a navigation event,
 * then restyles every tab's text and stores the tag. Because initialTab lives in the companion
 * object, it is shared by all instances, so a recreated view reopens the last chosen tab.
 */
package com.dallaza.firstapp.fragment.settings

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.StyleRes
import androidx.fragment.app.Fragment

import com.google.android.material.tabs.TabLayout
import com.dallaza.firstapp.R
import com.dallaza.firstapp.databinding.FragmentSettingsNavbarBinding
import com.dallaza.firstapp.fragment.settings.aboutPage.SettingsAboutFragment
import com.dallaza.firstapp.fragment.settings.locationPage.SettingsLocationFragment
import com.dallaza.firstapp.fragment.settings.schedulePage.SettingsScheduleFragment
import com.dallaza.firstapp.native_content.pageViewed
import com.dallaza.firstapp.posseCommon.events.EventUtils
import com.dallaza.firstapp.utils.FirebaseEventUtils

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class SettingsFragment : Hilt_SettingsFragment() {
    /**
     * This is set in onCreateView and cleared in onDestroyView, so views aren't held past the
     * view's life. The helpers do nothing while it is null.
     */
    private var _binding: FragmentSettingsNavbarBinding? = null

    /**
     * Hilt injects both fields when the fragment attaches, before any view callback uses them.
     */
    @Inject
    lateinit var firebaseEventUtils: FirebaseEventUtils

    @Inject
    lateinit var eventUtils: EventUtils

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return FragmentSettingsNavbarBinding.inflate(inflater, container, false).apply {
            // It is stored before the root is returned so that onViewCreated can find it.
            _binding = this
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The page view is logged on every view creation, including when the view is recreated.
        pageViewed(
            firebaseEventUtils,
            null,
            pageView = "settings",
            tab = "native",
            firstPage = true
        )
        // Ensure that binding is properly initialized
        _binding?.let { binding ->
            createTab(
                R.string.nav_preferences,
                R.style.settingsTabActive,
                "schedule_page"
            )
            createTab(R.string.nav_location, R.style.settingsTabInactive, "location_page")
            createTab(R.string.nav_about_us, R.style.settingsTabInactive, "about_page")

            binding.settingsNav.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    selectTab(tab)
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                // The first tab added to an empty TabLayout becomes selected at once, before this
                // listener exists. Selecting it below therefore arrives as a reselection, and this
                // path is what loads its fragment.
                override fun onTabReselected(tab: TabLayout.Tab?) {
                    selectTab(tab)
                }
            })

            // The tab whose tag equals initialTab is chosen, falling back to the currently
            // selected position. For example, with initialTab "location_page", tab 1 is selected,
            // onTabSelected fires, and the location fragment is loaded.
            val tab = (0 until binding.settingsNav.tabCount).asSequence()
                .map { binding.settingsNav.getTabAt(it) }
                .find { it?.tag == initialTab }
                ?: binding.settingsNav.getTabAt(binding.settingsNav.selectedTabPosition)
            tab?.select()

            // Take focus so the key listener receives back presses
            view.apply {
                isFocusableInTouchMode = true
                requestFocus()
                // Only a back key-up event is consumed (true); the key-down event and other keys
                // pass on.
                setOnKeyListener { _, keyCode, keyEvent ->
                    keyCode == KeyEvent.KEYCODE_BACK && keyEvent.action == KeyEvent.ACTION_UP
                }
            }
        }
    }

    private fun selectTab(tab: TabLayout.Tab?) {
        // This guards against tab callbacks that arrive after the view is destroyed.
        if (_binding == null) return
        // An unknown tag loads nothing, but styling and storing still run.
        when (tab?.tag) {
            "schedule_page" -> loadFragment(SettingsScheduleFragment(), "schedule_page")
            "location_page" -> loadFragment(SettingsLocationFragment(), "location_page")
            "about_page" -> loadFragment(SettingsAboutFragment(), "about_page")
        }
        tab.setTabTextAppearance(R.style.settingsTabActive)
        _binding?.settingsNav?.let { settingsNav ->
            for (i in 0 until settingsNav.tabCount) {
                val otherTab = settingsNav.getTabAt(i)
                if (otherTab != tab) {
                    otherTab.setTabTextAppearance(R.style.settingsTabInactive)
                }
            }
        }
        // A null tag is stored as "schedule_page".
        initialTab = (tab?.tag ?: "schedule_page") as String
    }

    /**
     * Each tab gets a custom view whose TextView carries the tab's text and the given starting
     * style. setTabTextAppearance later restyles that same TextView by id.
     */
    private fun createTab(titleResId: Int, activeTabTextAppearance: Int, tag: String) {
        _binding?.let { binding ->
            binding.settingsNav.newTab()
                .setText(titleResId)
                .setTag(tag)
                .also { tab ->
                    val tabSelectedCustomView = LayoutInflater.from(requireContext())
                        .inflate(R.layout.layout_settings_tab, null)
                    val textView =
                        tabSelectedCustomView.findViewById<TextView>(R.id.settingsTabTextView)
                    textView.text = tab.text
                    textView.setTextAppearance(activeTabTextAppearance)
                    tab.customView = tabSelectedCustomView
                    binding.settingsNav.addTab(tab)
                }
        }
    }

    private fun loadFragment(fragment: Fragment, fragmentName: String) {
        // Uses this fragment's child fragment manager, as settings_container is in its view, and
        // replaces whatever is in it. No back stack entry is added.
        childFragmentManager
            .beginTransaction()
            .replace(R.id.settings_container, fragment, fragmentName)
            .commit()
        // Each selection or reselection replaces the child fragment and sends this event again,
        // with the name also in "#name" form, such as "#about_page".
        eventUtils.sendNavigationEvent(
            "settings",
            "#settings",
            fragmentName,
            "#$fragmentName"
        )
    }

    companion object {
        var initialTab = "schedule_page"

        /**
         * This requires the tab's custom view to be a RelativeLayout containing
         * settingsTabTextView; otherwise the cast throws.
         */
        private fun TabLayout.Tab?.setTabTextAppearance(@StyleRes tabTextAppearance: Int) {
            (this?.customView as RelativeLayout)
                .findViewById<TextView>(R.id.settingsTabTextView)
                .setTextAppearance(tabTextAppearance)
        }
    }
}
