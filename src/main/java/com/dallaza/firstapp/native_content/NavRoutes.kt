/*
 * Holds the navigation route names and argument keys used across the screens. Templates put each
 * argument key in braces as a path slot after a base route, so NAV_ROUTE_FSD_WEBVIEW reads
 * "fsd_webview/{webview_url}".
 */
package com.dallaza.firstapp.native_content

object NavRoutes {

    const val ARG_WEB_VIEW_URL = "webview_url"
    const val ARG_WEB_VIEW_LABEL = "webview_label"

    const val ARG_PAGE_URL = "page_url"
    const val ARG_CATEGORY_NAME = "category_name"

    // FSD
    const val FSD_GRAPH = "fsd"
    const val FSD_ENTRY = "fsd_entry"
    const val TABS_GRAPH = "tabs"
    const val NAV_ROUTE_FSD_WEBVIEW_BASE = "fsd_webview"
    const val NAV_ROUTE_FSD_WEBVIEW = "$NAV_ROUTE_FSD_WEBVIEW_BASE/{$ARG_WEB_VIEW_URL}"
    const val NAV_ROUTE_CHILD_WEBVIEW_BASE = "child_webview"
    const val NAV_ROUTE_CHILD_WEBVIEW = "$NAV_ROUTE_CHILD_WEBVIEW_BASE/{$ARG_WEB_VIEW_URL}"

    // Bottom navigation
    const val TAB_ROUTE_INTERESTS = "tab_interests"
    /**
     * Despite its name this does not start with "tab", so neither it nor CHILD_INTERESTS_ROUTE,
     * "child_pages/{page_url}/{category_name}", can meet the view model's tab-prefix rule.
     */
    const val TAB_ROUTE_CHILD_PAGES = "child_pages"
    const val CHILD_INTERESTS_ROUTE =
        NavRoutes.TAB_ROUTE_CHILD_PAGES + "/{$ARG_PAGE_URL}/{$ARG_CATEGORY_NAME}"

    // settings navigation
    const val NAV_ROUTE_SETTINGS_GROUP = "nav_settings_group"
    const val TAB_ROUTE_SETTINGS_WEBVIEW_CHILD_PAGES = "webview-settings-child_pages"
    const val NAV_ROUTE_SETTINGS_WEBVIEW =
        "$TAB_ROUTE_SETTINGS_WEBVIEW_CHILD_PAGES/{$ARG_WEB_VIEW_URL}/{$ARG_WEB_VIEW_LABEL}"
    const val NAV_ROUTE_SETTINGS = "nav_settings"
    const val NAV_ROUTE_SETTINGS_LICENSES = "nav_settings_licenses"
    const val TAB_ROUTE_ADDITIONAL_LICENSE = "additional-license"

    const val ARG_LICENSE_HEADER = "license-header"
    const val ARG_LICENSE = "license-text"
    /**
     * Resolves to "additional-license/{license-header}/{license-text}", with the header and the
     * text as separate path segments.
     */
    const val NAV_ROUTE_SETTINGS_VIEW_LICENSE =
        "$TAB_ROUTE_ADDITIONAL_LICENSE" + "/{" + ARG_LICENSE_HEADER + "}" + "/{" + ARG_LICENSE + "}"

    const val NAV_ROUTE_SETTINGS_ADDITIONAL_LICENSES = "nav_settings_add_licenses"

    const val NAV_ROUTE_TOOLBAR_CUSTOMIZE = "nav_settings_customize"
}
