package com.dallaza.firstapp.di

import javax.inject.Qualifier

/** Qualifier of the CoroutineDispatcher for CPU work (Dispatchers.Default). */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class DefaultDispatcher
