package com.dallaza.firstapp.welcome

/** The welcome_dialog_config value (Gson); a missing or broken one is WelcomeDialogConfig(false). */
data class WelcomeDialogConfig(val enabled: Boolean)
