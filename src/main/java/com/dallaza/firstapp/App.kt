package com.dallaza.firstapp

/** The application under the name the settings pages use: App.instance is PosseApplication.instance. */
typealias App = PosseApplication
