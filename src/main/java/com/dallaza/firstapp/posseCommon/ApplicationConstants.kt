/*
 * Holds the app's shared keys and values as compile-time constants in a companion object, read as
 * ApplicationConstants.NAME without creating an instance. Most are strings naming intent extras,
 * data map entries, preference entries or package names. LaunchSourceDataProvider reads
 * EXTRA_UTM_SOURCE and EXTRA_SOURCE and strips six of these extras. The class carries the
 * ExcludeFromJacocoGeneratedReport annotation.
 */
package com.dallaza.firstapp.posseCommon

@ExcludeFromJacocoGeneratedReport
class ApplicationConstants {

    companion object {
        const val ARG_CONTENT_URL = "com.dallaza.firstapp.fragment.ContentFragment.CONTENT_URL"
        const val ASSISTANT_GO = "com.google.android.apps.assistant"
        const val DARK_THEME_PREF = "dark_theme"
        const val DATA_ACCURACY = "acc"
        const val DATA_BEARING = "brng"
        const val DATA_COUNTRY = "country"
        const val DATA_ENABLED = "enabled"
        const val DATA_FROM_LAST = "fromLast"
        const val DATA_LATITUDE = "lat"
        const val DATA_LONGITUDE = "lng"
        const val DATA_PROVIDER = "prvdr"
        const val EXTRA_CONTENT_SOURCE = "content_source"
        const val EXTRA_MID = "mid"
        const val EXTRA_NOTIFICATION_OPEN = "notification_open"
        const val EXTRA_RETRY_TYPE = "retryType"
        const val EXTRA_SOURCE = "source"
        const val EXTRA_TEMPLATED_URL = "turl"
        const val EXTRA_TYPE = "type"
        const val EXTRA_UPGRADE = "upgrade"
        const val EXTRA_URL = "url"
        const val EXTRA_UTM_CAMPAIGN = "utm_campaign"
        const val EXTRA_UTM_CONTENT = "utm_content"
        const val EXTRA_UTM_MEDIUM = "utm_medium"
        const val EXTRA_UTM_SOURCE = "utm_source"
        const val EXTRA_UTM_TERM = "utm_term"
        const val EXTRA_WIDGET_ABOUT_US = "EXTRA_WIDGET_ABOUT_US"
        const val FSD_ENABLED_PREF = "fsd_enabled"
        const val GMAIL_GO = "com.google.android.gm.lite"
        const val GOOGLE_GO = "com.google.android.apps.searchlite"
        const val IS_TOS_CAMPAIGN = "isTosCampaign"
        const val LOCATION_PREF = "location"
        const val PERMISSION_MAG_OVERLAY_REQ = 52123
        /**
         * QUERY_UTM_MEDIUM and QUERY_UTM_SOURCE share their strings with EXTRA_UTM_MEDIUM and
         * EXTRA_UTM_SOURCE, so renaming one of a pair without the other makes the query key and
         * the extra key differ.
         */
        const val QUERY_UTM_MEDIUM = "utm_medium"
        const val QUERY_UTM_SOURCE = "utm_source"
        const val SECRET_PAGE = "secret_page"
        const val SETTINGS = "settings"
        /**
         * SETTINGS_FRAGMENT has the same value as SETTINGS, so a lookup by either key matches the
         * same entry.
         */
        const val SETTINGS_FRAGMENT = "settings"
        const val TOS_CAMPAIGN_PREFIX = "optin-"
        const val UNLOCK_MOMENT_PREF = "unlock_moment"
        const val YOUTUBE_GO = "com.google.android.apps.youtube.mango"
    }

}
