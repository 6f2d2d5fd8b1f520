/*
 * Supplies the welcome dialog's settings by parsing a JSON string from remote config with Gson. It
 * falls back to WelcomeDialogConfig(false) when the string is empty, parses to null or is
 * malformed JSON. It also opens the app's private "app_preferences" shared preferences for
 * callers.
 */
package com.dallaza.firstapp

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.dallaza.firstapp.posseCommon.Log
import com.dallaza.firstapp.posseCommon.PosseConfigHolder
import com.dallaza.firstapp.welcome.WelcomeDialogConfig
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class WelcomeDialogViewModel @Inject constructor(
    application: Application,
    private val posseConfigHolder: PosseConfigHolder,
    private val firebaseCrashlytics: FirebaseCrashlytics,
    private val gson: Gson
) : ViewModel() {
    val prefs: SharedPreferences = application.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)

    fun getConfig(): WelcomeDialogConfig {
        val configString = posseConfigHolder.getString(WELCOME_DIALOG_CONFIG)

        return try {
            if (configString.isNotEmpty()) {
                // fromJson can yield null, so the elvis keeps the return type non-null.
                gson.fromJson(configString, WelcomeDialogConfig::class.java)
                    ?: WelcomeDialogConfig(false)
            } else {
                WelcomeDialogConfig(false)
            }
        } catch (e: JsonSyntaxException) {
            Log.error("[WelcomeDialogViewModel] - Invalid JSON for WelcomeDialogConfig: ${e.message}", e)
            firebaseCrashlytics.recordException(e)
            WelcomeDialogConfig(false)
        }
    }
}
