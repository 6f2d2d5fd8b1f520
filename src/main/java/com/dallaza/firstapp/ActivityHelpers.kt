/*
 * Two helpers for activities: one switches a context's resources to the device's locale tag, and
 * one builds the intent that opens the app's listing in the store.
 */
package com.dallaza.firstapp

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import com.dallaza.firstapp.posseCommon.CommonDevice
import java.util.Locale

/** Shows the context's resources in the device's locale. */
@Suppress("DEPRECATION")
fun setResourceLocale(ctx: Context, device: CommonDevice) {
    // A null locale returns early, leaving the default locale and the resources unchanged.
    val locale = Locale.forLanguageTag(device.locale ?: return)
    Locale.setDefault(locale)
    // The live configuration is copied and changed, and then applied through updateConfiguration.
    val configuration = Configuration(ctx.resources.configuration).apply { setLocale(locale) }
    ctx.resources.updateConfiguration(configuration, ctx.resources.displayMetrics)
}

/** Opens the app's page in the store. */
fun upgradeIntent(ctx: Context): Intent =
    Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${ctx.packageName}")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
