package com.dallaza.firstapp.posseCommon

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent

import com.dallaza.firstapp.R
import com.google.androidbrowserhelper.trusted.TwaProviderPicker

import javax.inject.Inject

private const val CHROME_PACKAGE = "com.android.chrome"
private const val SERVICE_ACTION = "android.support.customtabs.action.CustomTabsService"

class ChromeCustomTab @Inject constructor(private val colorProvider: CctColorProvider) {
    /**
     * The returned intent already has its data and package set. A null providerPackage means
     * Chrome.
     */
    fun buildCustomTabsIntent(context: Context, url: String, providerPackage: String? = null): CustomTabsIntent {
        val builder = CustomTabsIntent.Builder()
        val toolbarColor = colorProvider.getToolbarColor(context)
        val navigationBarColor = colorProvider.getNavigationBarColor(context)
        // OR-ing with 0xFF000000 forces full alpha, e.g. 0x00336699 becomes 0xFF336699.
        val defaultColorParams = CustomTabColorSchemeParams.Builder()
            .setToolbarColor((toolbarColor or 0xFF000000.toInt()))
            .setNavigationBarColor((navigationBarColor or 0xFF000000.toInt()))
            .build()
        builder.setDefaultColorSchemeParams(defaultColorParams)
        val params = CustomTabColorSchemeParams.Builder()
            .setToolbarColor((toolbarColor or 0xFF000000.toInt()))
            .setNavigationBarColor((navigationBarColor or 0xFF000000.toInt()))
            .build()
        builder.setColorSchemeParams(CustomTabsIntent.COLOR_SCHEME_DARK, params)
        // The system scheme follows the device theme. Both parameter sets use identical colors, so
        // the toolbar looks the same either way.
        builder.setColorScheme(CustomTabsIntent.COLOR_SCHEME_SYSTEM)
        builder.setShowTitle(true)
        // Also adds the legacy default share menu item extra
        builder.setShareState(CustomTabsIntent.SHARE_STATE_ON)
        builder.setStartAnimations(context, R.anim.slide_up_from_bottom, R.anim.shrink_and_fade_out)
        builder.setExitAnimations(context, R.anim.grow_and_fade_in, R.anim.slide_down_to_bottom)
        val toolbarCustomTabs = builder.build()
        // Assigning replaces any flags the builder set, leaving only NEW_TASK.
        toolbarCustomTabs.intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // Pins the intent to one package. If that package is not installed, launchUrl throws
        // ActivityNotFoundException.
        toolbarCustomTabs.intent.setPackage(providerPackage ?: CHROME_PACKAGE)
        toolbarCustomTabs.intent.data = Uri.parse(url)
        return toolbarCustomTabs
    }

    /**
     * Check support for Custom Tabs in a given provider package, also know
     * as the package that implements a Service listening to
     * [android.support.customtabs.action.CustomTabsService].
     *
     * @param context          The current application context.
     * @param providerPackage  The package to be checked or null for default.
     * @return                 Whether the given package supports Custom Tabs.
     */
    fun isSupported(context: Context, providerPackage: String? = null): Boolean {
        // The package is chosen in order: the given package, then the TwaProviderPicker choice,
        // then Chrome. This is the same order launch uses.
        val serviceIntent = Intent(SERVICE_ACTION)
        serviceIntent.setPackage(
            providerPackage ?: TwaProviderPicker.pickProvider(context.packageManager).provider ?: CHROME_PACKAGE
        )
        // check if we have a package manager and any service handles the intent
        context.packageManager?.queryIntentServices(serviceIntent, 0)?.let {
            return it.isNotEmpty()
        }
        return false
    }

    fun launch(context: Context, url: String) {
        // The provider comes from the same picker as isSupported's default, so the package that
        // was checked is the one launched.
        val customTabsIntent = buildCustomTabsIntent(
            context,
            url,
            TwaProviderPicker.pickProvider(context.packageManager).provider
        )
        customTabsIntent.launchUrl(context, Uri.parse(url))
    }
}
