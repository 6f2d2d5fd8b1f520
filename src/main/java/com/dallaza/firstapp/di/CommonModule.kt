/*
 * Fills the Hilt singleton graph with interface bindings for posseCommon types and with provider
 * methods for platform, Firebase, Gson and library objects that cannot be constructor-injected.
 * The @Binds methods in the abstract class only redirect a requested type to an existing binding,
 * while the companion's @Provides methods build or fetch instances. Providers marked @Singleton
 * run once per app, and the others run on every injection.
 */
package com.dallaza.firstapp.di

import android.app.NotificationManager
import android.content.Context
import com.dallaza.firstapp.OverlayPermissionVerifier
import com.dallaza.firstapp.OverlayPermissionVerifierImpl
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.welsavel.softbox.data.db.SoftBoxDB
import com.welsavel.softbox.personalization.PersonalizationManager
import com.welsavel.softbox.personalization.PersonalizationManagerImpl
import dagger.hilt.android.qualifiers.ApplicationContext

import android.net.ConnectivityManager
import com.dallaza.firstapp.posseCommon.BrowserUtils
import com.dallaza.firstapp.posseCommon.BrowserUtilsImpl
import com.dallaza.firstapp.posseCommon.ExcludeFromJacocoGeneratedReport
import com.dallaza.firstapp.posseCommon.NetworkConnectivityListener
import com.dallaza.firstapp.posseCommon.NetworkConnectivityManager
import com.dallaza.firstapp.posseCommon.PosseConfig
import com.dallaza.firstapp.posseCommon.PosseConfigHolder
import com.dallaza.firstapp.posseCommon.UrlTemplateUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/** The shared posseCommon objects that have no @Inject constructor of their own. */
@ExcludeFromJacocoGeneratedReport
@InstallIn(SingletonComponent::class)
@Module
abstract class CommonModule {
    /**
     * Requests for BrowserUtils are served by BrowserUtilsImpl, which must therefore be injectable
     * itself.
     */
    @Binds
    abstract fun bindBrowserUtils(impl: BrowserUtilsImpl): BrowserUtils

    @Binds
    abstract fun bindOverlayPermissionVerifier(impl: OverlayPermissionVerifierImpl): OverlayPermissionVerifier

    /** The libraries' classes (AgeCheckHelperImpl, DatabaseModule.provideAppDB) ask for the Context unqualified. */
    @Binds
    abstract fun bindContext(@ApplicationContext context: Context): Context

    companion object {
        @Provides
        fun providePosseConfig(): PosseConfigHolder = PosseConfig

        @Provides
        fun provideFirebaseCrashlytics(): FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

        @Provides
        @Singleton
        fun provideUrlTemplateUtils(): UrlTemplateUtils = UrlTemplateUtils()

        /**
         * Unscoped, so each injection point gets its own listener around the graph's
         * ConnectivityManager.
         */
        @Provides
        fun provideNetworkConnectivityListener(connectivityManager: ConnectivityManager): NetworkConnectivityManager =
            NetworkConnectivityListener(connectivityManager)

        @Provides
        @Singleton
        fun provideGson(): Gson = Gson()

        /**
         * Looked up through getSystemService on the application context at each injection.
         */
        @Provides
        fun provideNotificationManager(@ApplicationContext context: Context): NotificationManager =
            context.getSystemService(NotificationManager::class.java)

        @Provides
        fun provideFirebaseRemoteConfig(): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

        /**
         * Built once: the SoftBoxDB instance for the application context supplies the contentDao
         * handed to the manager.
         */
        @Provides
        @Singleton
        fun providePersonalizationManager(@ApplicationContext context: Context): PersonalizationManager =
            PersonalizationManagerImpl(SoftBoxDB.getInstance(context).contentDao())
    }
}
