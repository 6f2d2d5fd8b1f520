/*
 * Builds the settings About screen: when the view is created it logs a page view, parses three
 * HTML string resources into one styled text, and wires each link row to a click handler. The
 * terms, privacy, feedback, do-not-sell and limit rows pass their work to the injected link
 * builder. The builder calls back with a label and URL template, and linkClickEvent turns these
 * into a navigation event. The license row opens a dialog. The privacy-center row is made visible
 * only when a resource flag is set, and it opens a GDPR or CCPA consent form depending on an
 * app-wide flag.
 */
package com.dallaza.firstapp.fragment.settings.aboutPage

import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Layout
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.AlignmentSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.dallaza.firstapp.App
import com.dallaza.firstapp.R
import com.dallaza.firstapp.consent.CcpaUtils
import com.dallaza.firstapp.consent.UserConsentPopUpForm
import com.dallaza.firstapp.databinding.FragmentSettingsAboutUsBinding
import com.dallaza.firstapp.native_content.pageViewed
import com.dallaza.firstapp.posseCommon.UrlTemplateUtils
import com.dallaza.firstapp.posseCommon.events.EventUtils
import com.dallaza.firstapp.utils.AboutUsLinkBuilder
import com.dallaza.firstapp.utils.FirebaseEventUtils
import com.dallaza.firstapp.utils.LinkUtils
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class SettingsAboutFragment  : Hilt_SettingsAboutFragment(){

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment holds no views once its
     * view is gone; for this reason every read goes through the nullable getter.
     */
    private var _binding: FragmentSettingsAboutUsBinding? = null
    private val binding get() = _binding

    @Inject
    lateinit var eventUtils: EventUtils

    @Inject
    lateinit var firebaseEventUtils: FirebaseEventUtils

    @Inject
    lateinit var urlTemplateUtils: UrlTemplateUtils

    @Inject
    lateinit var linkUtils: LinkUtils

    @Inject
    lateinit var linkBuilder: AboutUsLinkBuilder

    /**
     * Receives the label and template from the link builder callbacks below and sends them as a
     * navigation event with the category about_page, after replaceUrlParams has filled the
     * template.
     */
    fun linkClickEvent(label: String, urlTemplate: String?) {
        // Lowercasing with Locale.ROOT keeps the value "#settings" on every device locale.
        val uri = "#" + "settings".lowercase(Locale.ROOT)
        eventUtils.sendNavigationEvent("about_page", uri, label, urlTemplateUtils.replaceUrlParams(urlTemplate))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentSettingsAboutUsBinding.inflate(inflater)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        pageViewed(
            firebaseEventUtils,
            null,
            "settings_about",
            "native",
            true
        )
        // Reads the getter once, so the let block below works on a single value.
        val binding = binding
        binding?.let {
            // Parts 1 and 2 are joined before parsing, so a tag may open in one part and close in
            // the other.
            val aboutUsText = getString(R.string.about_us_text_part1) + getString(R.string.about_us_text_part2)
            val aboutUsSpannable = SpannableStringBuilder()

            // From API 24 (N) fromHtml takes a mode flag; earlier versions only have the
            // deprecated one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                aboutUsSpannable.append(Html.fromHtml(aboutUsText, Html.FROM_HTML_MODE_LEGACY))
            } else {
                @Suppress("DEPRECATION")
                aboutUsSpannable.append(Html.fromHtml(aboutUsText))
            }

            // Part 3 is parsed on its own so the color and alignment spans cover only that run
            // before it is appended.
            val aboutUsName = SpannableString(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(getString(R.string.about_us_text_part3), Html.FROM_HTML_MODE_LEGACY)
                } else {
                    @Suppress("DEPRECATION")
                    Html.fromHtml(getString(R.string.about_us_text_part3))
                }
            )
            // The span ends at the parsed length, not the raw string length, because parsing
            // strips the tags; for example "<b>Ann</b>" gives 3, not 10.
            aboutUsName.setSpan(ForegroundColorSpan(requireContext().getColor(R.color.about_us_text_part3)),
                0,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(getString(R.string.about_us_text_part3), Html.FROM_HTML_MODE_LEGACY).length
                } else {
                    @Suppress("DEPRECATION")
                    Html.fromHtml(getString(R.string.about_us_text_part3)).length
                }, 0)

            // When the flag is true, ALIGN_OPPOSITE places the signature on the trailing side,
            // which is the right side in a left-to-right layout.
            if (requireContext().resources.getBoolean(R.bool.about_signature_right)) {
                aboutUsName.setSpan(AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE),
                    0,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Html.fromHtml(getString(R.string.about_us_text_part3), Html.FROM_HTML_MODE_LEGACY).length
                    } else {
                        @Suppress("DEPRECATION")
                        Html.fromHtml(getString(R.string.about_us_text_part3)).length
                    }, 0)
            }

            // The signature is appended last so it follows the body text.
            aboutUsSpannable.append(aboutUsName)
            it.expandableText.text = aboutUsSpannable
            // OVERLAY blends the tint with the image colors instead of replacing them.
            it.aboutUsImg.imageTintMode = PorterDuff.Mode.OVERLAY

            // Each link builder call gets a callback that reports the label and template through
            // linkClickEvent.
            it.settingsTosLink.setOnClickListener {
                linkBuilder.tosLink { label, urlTemplate: String ->
                    linkClickEvent(label, urlTemplate)
                }
            }
            it.settingsPrivacyPolicyLink.setOnClickListener {
                linkBuilder.privacyPolicyLink { label, urlTemplate: String ->
                    linkClickEvent(label, urlTemplate)
                }
            }
            it.settingsFeedbackLink.setOnClickListener {
                linkBuilder.feedbackLink { label, urlTemplate: String ->
                    linkClickEvent(label, urlTemplate)
                }
            }

            it.settingsLicenseLink.setOnClickListener {
                val dialog = AboutUsLicenseDialog()
                // Shown on the parent fragment manager under a fixed tag.
                dialog.show(parentFragmentManager, "AboutUsLicenseDialog")
            }

            // The manage-privacy row keeps its layout visibility unless this flag is true.
            if (requireContext().resources.getBoolean(R.bool.show_privacy_center)) {
                _binding!!.settingsManagePrivacyLink.visibility = View.VISIBLE
                _binding!!.settingsManagePrivacyLink.setOnClickListener {
                    // The app-wide gdpr flag chooses the vendor consent form; when it is false,
                    // the CCPA form is shown.
                    if (App.instance.gdpr) {
                        UserConsentPopUpForm.forceVendorScEShow()
                    } else {
                        CcpaUtils.forceCcpaScEShow()
                    }
                }
            }
            it.settingsDoNotSellLink.setOnClickListener {
                linkBuilder.doNotSellLink { label, urlTemplate: String ->
                    linkClickEvent(label, urlTemplate)
                }
            }
            it.settingsLimitLink.setOnClickListener {
                linkBuilder.limitLink { label, urlTemplate: String ->
                    linkClickEvent(label, urlTemplate)
                }
            }
        }
    }

    companion object
}
