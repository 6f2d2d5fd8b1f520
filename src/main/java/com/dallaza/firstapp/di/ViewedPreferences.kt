package com.dallaza.firstapp.di

import javax.inject.Qualifier

/** Qualifier of the PossePreferences store of the content viewed in web screens. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class ViewedPreferences
