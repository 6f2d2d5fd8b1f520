package com.dallaza.firstapp.di

import javax.inject.Qualifier

/** Qualifier of the PossePreferences store of device values such as the FCM token. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class DevicePreferences
