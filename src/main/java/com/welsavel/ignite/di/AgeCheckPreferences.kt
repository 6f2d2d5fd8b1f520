/*
 * Hilt qualifier that marks the age check SharedPreferences, and its BINARY retention keeps it in
 * class files.
 */
package com.welsavel.ignite.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class AgeCheckPreferences
