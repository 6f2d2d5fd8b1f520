/*
 * Qualifier telling Dagger which CoroutineScope binding is the app-wide one.
 */
package com.dallaza.firstapp.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class ApplicationScope
