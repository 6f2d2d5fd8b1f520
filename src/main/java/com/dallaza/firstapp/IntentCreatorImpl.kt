/*
 * Builds the intents that widgets use to open MainActivity, either plainly or for a specific
 * article. Both add NEW_TASK, which is needed when an activity is started from a non-activity
 * context, and CLEAR_TOP. Both also tag the launch with source widget.
 */
package com.dallaza.firstapp

import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import com.dallaza.firstapp.posseCommon.ContentSource
import com.dallaza.firstapp.posseCommon.Log
import com.dallaza.firstapp.posseCommon.UrlTemplateUtils
import com.dallaza.firstapp.widgets.widgetCommon.domain.IntentCreator
import javax.inject.Inject

class IntentCreatorImpl @Inject constructor(
    private val urlTemplateUtils: UrlTemplateUtils
) : IntentCreator {

    override fun getActivityIntent(context: Context): Intent {
        val intent = Intent(context, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val bundle = bundleOf(
            IS_FROM_WIDGET to true,
            "source" to "widget"
        )
        intent.putExtras(bundle)
        return intent
    }

    override fun getShowArticleIntent(context: Context, mediaId: String?, url: String?): Intent {
        val intent = Intent(context, MainActivity::class.java).apply {
            this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            mediaId?.let {
                // A media id becomes a String, so id 123 gives 0:123. Without one the extra is the
                // Int 0, so readers must accept both types.
                this.putExtra("appWidgetArticleKey", "0:$it")
            } ?: this.putExtra("appWidgetArticleKey", 0)
            url?.let {
                // Template parameters are filled in first, then the utm medium is set to the
                // widget source on the result.
                val finalUrl =
                    urlTemplateUtils.appendOrReplaceUtmMedium(
                        urlTemplateUtils.replaceUrlParams(it),
                        ContentSource.WIDGET
                    )
                Log.debug("[IntentCreator] getShowArticleIntent :: finalUrl: $finalUrl")
                this.putExtra("url", finalUrl)
            }
            this.putExtra("source", "widget")
            this.putExtra("content_source", ContentSource.WIDGET.value)
        }
        return intent
    }

    companion object {
        private const val IS_FROM_WIDGET = "is_from_widget_icon"
    }
}
