package com.dallaza.firstapp

/**
 * Remote config key holding the welcome dialog's JSON settings.
 */
internal const val WELCOME_DIALOG_CONFIG = "welcome_dialog_config"
