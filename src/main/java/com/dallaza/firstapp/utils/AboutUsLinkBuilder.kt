/*
 * Defines the about screen's link actions and their implementation. Each action reads a string
 * resource holding a URL template, then hands its label and that unfilled template to the caller's
 * onClick, and then opens the page. Most links go through open, which fills the template's
 * parameters with UrlTemplateUtils and opens the result with BrowserUtils. The feedback link
 * instead starts FeedbackActivity by class name from the application context.
 */
package com.dallaza.firstapp.utils

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.annotation.StringRes
import com.dallaza.firstapp.R
import com.dallaza.firstapp.posseCommon.BrowserUtils
import com.dallaza.firstapp.posseCommon.UrlTemplateUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/** Opens the about page's links; each first hands its label and URL template to onClick. */
interface AboutUsLinkBuilder {
    fun tosLink(onClick: (label: String, urlTemplate: String) -> Unit)
    fun privacyPolicyLink(onClick: (label: String, urlTemplate: String) -> Unit)
    fun feedbackLink(onClick: (label: String, urlTemplate: String) -> Unit)
    fun doNotSellLink(onClick: (label: String, urlTemplate: String) -> Unit)
    fun limitLink(onClick: (label: String, urlTemplate: String) -> Unit)
}

class AboutUsLinkBuilderImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val browserUtils: BrowserUtils,
    private val urlTemplateUtils: UrlTemplateUtils,
) : AboutUsLinkBuilder {
    override fun tosLink(onClick: (String, String) -> Unit) = open("tos", R.string.tos_link, onClick)

    override fun privacyPolicyLink(onClick: (String, String) -> Unit) = open("privacy_policy", R.string.privacy_policy_link, onClick)

    /** The feedback page shows in FeedbackActivity, which fills the template itself. */
    override fun feedbackLink(onClick: (String, String) -> Unit) {
        onClick("feedback", context.getString(R.string.feedback_link))
        // The component is named by a string, so renaming or moving FeedbackActivity fails only at
        // run time. NEW_TASK is needed because an application context is not an activity.
        context.startActivity(Intent().setComponent(ComponentName(context, "com.dallaza.firstapp.FeedbackActivity"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    override fun doNotSellLink(onClick: (String, String) -> Unit) = open("do_not_sell", R.string.do_not_sell_link, onClick)

    override fun limitLink(onClick: (String, String) -> Unit) = open("limit", R.string.limit_link, onClick)

    private fun open(label: String, @StringRes template: Int, onClick: (String, String) -> Unit) {
        val urlTemplate = context.getString(template)
        // onClick runs before the browser opens and receives the raw template, so callers see the
        // placeholders and not the final URL.
        onClick(label, urlTemplate)
        browserUtils.openExternalLink(context, urlTemplateUtils.replaceUrlParams(urlTemplate))
    }
}
