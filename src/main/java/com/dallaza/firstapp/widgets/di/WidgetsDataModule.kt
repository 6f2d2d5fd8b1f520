/*
 * Hilt module in the singleton component that provides the widgets' data layer: remote config, the
 * app list, softbox content, the age-restricted info builder and the widget sizer. Only the sizer
 * is scoped @Singleton. The other providers run again for each injection and return a new object
 * each time, except where the injected implementation has its own scope.
 */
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
import com.welsavel.softbox.common.network.SoftboxContentLoader
import com.welsavel.softbox.common.network.SoftboxContentLoaderUtil
import com.welsavel.softbox.common.provider.SoftboxPreferencesImpl
import com.welsavel.softbox.data.content.impl.SoftboxContentProvider
import com.welsavel.softbox.data.content.impl.SoftboxContentProviderUtils
import com.welsavel.softbox.data.db.SoftBoxDB
import com.welsavel.softbox.data.repository.ContentRepository
import com.welsavel.softbox.data.repository.impl.ContentRepositoryImpl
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
    /**
     * Returns the injected RemoteConfigManagerImpl as the interface, so that class's own scope
     * decides whether it is shared.
     */
    @Provides
    fun provideRemoteConfigManager(impl: RemoteConfigManagerImpl): RemoteConfigManager = impl

    /**
     * Unscoped: each injection builds a new AppRepository around the config manager.
     */
    @Provides
    fun provideAppRepository(remoteConfigManager: RemoteConfigManager) = AppRepository(remoteConfigManager)

    /** The softbox content the news widgets show, built as the discover bar builds it. */
    @Provides
    fun provideContentRepository(@ApplicationContext context: Context, posseConfigHolder: PosseConfigHolder): ContentRepository {
        // The loader's helper and the content provider share one DAO, so both work on the same
        // database.
        val prefs = SoftboxPreferencesImpl(context)
        val dao = SoftBoxDB.getInstance(context).contentDao()
        // The interests URL is read when the repository is built, so a later config change reaches
        // only repositories built after it.
        return ContentRepositoryImpl(
            SoftboxContentLoader(SoftboxContentLoaderUtil(dao, prefs), prefs, posseConfigHolder.getString(PosseConfigHolder.INTERESTS_URL), context),
            SoftboxContentProvider(dao, SoftboxContentProviderUtils()),
        )
    }

    /**
     * Unscoped: each injection builds a new builder from the config holder and Crashlytics.
     */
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
