/*
 * Hilt module that provides the widgets' image loader and analytics manager.
 */
package com.dallaza.firstapp.widgets.di

import android.content.Context
import coil.ImageLoader
import com.dallaza.firstapp.widgets.widgetCommon.data.analytics.AnalyticsManager
import com.dallaza.firstapp.widgets.widgetCommon.data.analytics.AnalyticsManagerImpl
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/** The widgets' bindings for classes that have no @Inject constructor. */
@Module
@InstallIn(SingletonComponent::class)
object WidgetsModule {
    /**
     * One Coil ImageLoader is shared, since each loader keeps its own memory cache and request
     * machinery.
     */
    @Provides
    @Singleton
    fun provideImageLoader(@ApplicationContext context: Context): ImageLoader = ImageLoader(context)

    /**
     * Unscoped: each injection gets a new AnalyticsManagerImpl wrapping Firebase's shared
     * instance.
     */
    @Provides
    fun provideAnalyticsManager(@ApplicationContext context: Context): AnalyticsManager =
        AnalyticsManagerImpl(FirebaseAnalytics.getInstance(context))
}
