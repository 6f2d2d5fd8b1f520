/*
 * Rewrites URLs in two ways. It fills {key} placeholders with encoded values, and it sets
 * utm_medium from a ContentSource while keeping the other query parameters.
 */
package com.dallaza.firstapp.posseCommon;

import android.net.Uri;

import kotlin.Pair;

/**
 * Fills URL templates. It is Java, so a nullable template gives a nullable URL and a non-null one a
 * non-null URL.
 */
public class UrlTemplateUtils {
    /** Replaces each given parameter's {@code {key}} with its URI-encoded value; other text stays. */
    @SafeVarargs
    public final String replaceUrlParams(String url, Pair<UrlParams, String>... params) {
        if (url == null) return null;
        String result = url;
        for (Pair<UrlParams, String> param : params) {
            // String.replace swaps every occurrence, and Uri.encode turns "a b" into "a%20b".
            result = result.replace("{" + param.getFirst().getKey() + "}", Uri.encode(param.getSecond()));
        }
        return result;
    }

    /** Sets utm_medium to the source's value, in place of any that the URL has. */
    public String appendOrReplaceUtmMedium(String url, ContentSource contentSource) {
        Uri uri = Uri.parse(url);
        // The query is rebuilt from scratch. ?a=1&utm_medium=old&a=2 becomes
        // ?a=1&a=2&utm_medium=<value>, because names come in first-seen order with all their
        // values.
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if (name.equals(ApplicationConstants.QUERY_UTM_MEDIUM)) continue;
            for (String value : uri.getQueryParameters(name)) builder.appendQueryParameter(name, value);
        }
        return builder.appendQueryParameter(ApplicationConstants.QUERY_UTM_MEDIUM, contentSource.getValue()).build().toString();
    }
}
