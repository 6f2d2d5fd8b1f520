package com.dallaza.firstapp.widgets.di

import android.content.Context
import com.dallaza.firstapp.posseCommon.PosseConfigHolder
import com.dallaza.firstapp.widgets.data.AppRepository
import com.dallaza.firstapp.widgets.data.RemoteConfigManagerImpl
import com.dallaza.firstapp.widgets.data.icons.AppDimensionsProvider
import com.dallaza.firstapp.widgets.domain.RemoteConfigManager
import com.dallaza.firstapp.widgets.essentials.EssentialsWidgetSizer
import com.dallaza.firstapp.widgets.essentials.EssentialsWidgetSizerImpl
import com.dallaza.firstapp.widgets.essentials.info.AgeRestrictedWidgetInfoBuilder
import com.dallaza.firstapp.widgets.essentials.info.AgeRestrictedWidgetInfoBuilderImpl
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/** The widgets' data bindings, named as the Dagger component names them. */
@Module
@InstallIn(SingletonComponent::class)
object WidgetsDataModule {
    @Provides
    fun provideRemoteConfigManager(impl: RemoteConfigManagerImpl): RemoteConfigManager = impl

    @Provides
    fun provideAppRepository(remoteConfigManager: RemoteConfigManager) = AppRepository(remoteConfigManager)

    @Provides
    fun provideAgeRestrictedWidgetInfoBuilder(
        posseConfigHolder: PosseConfigHolder,
        crashlytics: FirebaseCrashlytics,
    ): AgeRestrictedWidgetInfoBuilder = AgeRestrictedWidgetInfoBuilderImpl(posseConfigHolder, crashlytics)

    @Provides
    @Singleton
    fun provideEssentialsWidgetSizer(
        @ApplicationContext context: Context,
        dimProvider: AppDimensionsProvider,
    ): EssentialsWidgetSizer = EssentialsWidgetSizerImpl(context, dimProvider)
}
