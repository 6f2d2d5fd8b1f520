/*
 * Helpers for links that name an app rather than a web page.
 */
package com.welsavel.toolbar.common.util

import android.content.Context
import android.content.Intent

object IntentUtil {
    /**
     * Returns true when some installed activity can handle the intent.
     */
    fun canHandleIntent(context: Context, intent: Intent): Boolean =
        intent.resolveActivity(context.packageManager) != null

    /** An "intent:" or "android-app:" link as an Intent; any other link is null. */
    fun parseIntentUri(link: String?): Intent? {
        // Any other scheme returns null at once; a malformed link is logged through
        // ConsistencyUtil and also gives null instead of throwing.
        if (link == null || !(link.startsWith("intent:") || link.startsWith("android-app:"))) return null
        return ConsistencyUtil.safelyPerformGenericOperation {
            // The prefix picks the parse flag: intent: uses URI_INTENT_SCHEME and android-app:
            // uses URI_ANDROID_APP_SCHEME.
            Intent.parseUri(link, if (link.startsWith("intent:")) Intent.URI_INTENT_SCHEME else Intent.URI_ANDROID_APP_SCHEME)
        }
    }
}
