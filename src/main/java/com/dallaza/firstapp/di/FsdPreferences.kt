package com.dallaza.firstapp.di

import javax.inject.Qualifier

/** Qualifier of the SharedPreferences file that holds only the one message kept for a retry. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class FsdPreferences
