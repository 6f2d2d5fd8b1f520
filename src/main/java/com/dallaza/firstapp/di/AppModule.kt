/*
 * Hilt module for the application-wide component that tells Dagger how to build shared app
 * services. Abstract @Binds methods map interfaces to implementations that Dagger constructs
 * itself. Companion @Provides methods hand-build fixed constants, coroutine tools, the ad manager
 * and the connectivity objects. @Singleton bindings give one instance for the component's life,
 * while unscoped ones are resolved again for each injection.
 */
package com.dallaza.firstapp.di

import android.content.Context
import android.content.Context.CONNECTIVITY_SERVICE
import android.net.ConnectivityManager
import com.welsavel.toolbar.common.ToolbarSdk
import com.dallaza.firstapp.CctColorProviderImpl
import com.dallaza.firstapp.DeviceDataProvider
import com.dallaza.firstapp.EnableAppFuncManagerImpl
import com.dallaza.firstapp.IntentCreatorImpl
import com.dallaza.firstapp.LegacyWidgetClazzProviderImpl
import com.dallaza.firstapp.LocationDataProvider
import com.dallaza.firstapp.PosseObserver
import com.dallaza.firstapp.TosImpl
import com.dallaza.firstapp.advertising.AdManager
import com.dallaza.firstapp.interstitial.InterstitialManager
import com.dallaza.firstapp.interstitial.InterstitialManagerImpl
import com.dallaza.firstapp.monetization.MonetizationTracker
import com.dallaza.firstapp.monetization.MonetizationTrackerImpl
import com.dallaza.firstapp.notifications.Notifier
import com.dallaza.firstapp.permissions.PermissionRequestHelper
import com.dallaza.firstapp.permissions.PermissionRequestHelperImpl
import com.dallaza.firstapp.permissions.PermissionUtil
import com.dallaza.firstapp.permissions.PermissionUtilImpl
import com.dallaza.firstapp.posseCommon.CacheData
import com.dallaza.firstapp.posseCommon.CctColorProvider
import com.dallaza.firstapp.posseCommon.CommonDevice
import com.dallaza.firstapp.posseCommon.CommonLocation
import com.dallaza.firstapp.posseCommon.ExcludeFromJacocoGeneratedReport
import com.dallaza.firstapp.posseCommon.PosseConfigHolder
import com.dallaza.firstapp.posseCommon.Tos
import com.dallaza.firstapp.posseCommon.domain.versions.DistroPartner
import com.dallaza.firstapp.posseCommon.domain.versions.UtmSource
import com.dallaza.firstapp.posseCommon.domain.versions.VersionCode
import com.dallaza.firstapp.posseCommon.domain.versions.VersionName
import com.dallaza.firstapp.posseCommon.events.EventUtils
import com.dallaza.firstapp.storage.CacheDataImpl
import com.dallaza.firstapp.utils.ConnectivityObserver
import com.dallaza.firstapp.utils.ExternalAppUtils
import com.dallaza.firstapp.utils.ExternalAppUtilsImpl
import com.dallaza.firstapp.utils.FlowController
import com.dallaza.firstapp.utils.FlowControllerImpl
import com.dallaza.firstapp.widgets.essentials.WidgetsClazzProvider
import com.dallaza.firstapp.widgets.widgetCommon.domain.EnableAppFuncManager
import com.dallaza.firstapp.widgets.widgetCommon.domain.IntentCreator
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

@ExcludeFromJacocoGeneratedReport
@InstallIn(SingletonComponent::class)
@Module
abstract class AppModule {
    @Binds
    @Singleton
    abstract fun bindPermissionUtil(impl: PermissionUtilImpl): PermissionUtil

    @Binds
    @Singleton
    abstract fun bindPermissionRequestHelper(impl: PermissionRequestHelperImpl): PermissionRequestHelper

    @Binds
    @Singleton
    abstract fun bindExternalAppUtils(impl: ExternalAppUtilsImpl): ExternalAppUtils

    /**
     * No scope on this binding, so unless CctColorProviderImpl carries its own scope, each
     * injection receives a new instance.
     */
    @Binds
    abstract fun bindCctColorProvider(impl: CctColorProviderImpl): CctColorProvider

    @Binds
    abstract fun bindIntentCreator(intentCreatorImpl: IntentCreatorImpl): IntentCreator

    @Binds
    abstract fun bindLegacyWidgetProvider(impl: LegacyWidgetClazzProviderImpl): WidgetsClazzProvider

    @Binds
    @Singleton
    abstract fun bindDevice(impl: DeviceDataProvider): CommonDevice

    @Binds
    @Singleton
    abstract fun bindLocation(impl: LocationDataProvider): CommonLocation

    @Binds
    abstract fun bindMonetizationTracker(impl: MonetizationTrackerImpl): MonetizationTracker

    @Binds
    @Singleton
    abstract fun bindInterstitialManager(impl: InterstitialManagerImpl): InterstitialManager

    @Binds
    abstract fun bindFlowController(impl: FlowControllerImpl): FlowController

    @Binds
    abstract fun bindEnableAppFuncManager(impl: EnableAppFuncManagerImpl): EnableAppFuncManager

    @Binds
    @Singleton
    abstract fun bindTos(impl: TosImpl): Tos

    @Binds
    abstract fun bindCacheData(impl: CacheDataImpl): CacheData

    companion object {
        /**
         * Several plain String constants are provided here, so each one is told apart only by its
         * qualifier annotation.
         */
        @Provides
        @Singleton
        @UtmSource
        fun provideUtmSource(): String {
            return "mp-blu"
        }

        /**
         * The version code repeats the name's digits without dots, 97.2.2838 giving 9722838; the
         * two constants are separate, so changing one does not update the other.
         */
        @Provides
        @Singleton
        @VersionName
        fun provideVersionName(): String {
            return "97.2.2838"
        }

        @Provides
        @Singleton
        @VersionCode
        fun provideVersionCode(): Int {
            return 9722838
        }

        @Provides
        @Singleton
        @DistroPartner
        fun provideDistroPartner(): String {
            return "blu"
        }

        /**
         * Unscoped, so a fresh PosseObserver is built for each request, taking the Notifier bound
         * in GenericAppUtilsModule and the CommonDevice bound above.
         */
        @Provides
        fun providePosseObserver(
            notifier: Notifier,
            device: CommonDevice,
        ): PosseObserver = PosseObserver(notifier, device)

        @Provides
        @Singleton
        @ApplicationScope
        fun provideApplicationScope(): CoroutineScope {
            return CoroutineScope(SupervisorJob() + Dispatchers.Default)
        }

        /**
         * Unscoped, but Dispatchers.Default is a single shared object, so every injection still
         * receives the same dispatcher.
         */
        @Provides
        @DefaultDispatcher
        fun provideDefaultDispatcher(): CoroutineDispatcher {
            return Dispatchers.Default
        }

        /**
         * Returns the ToolbarSdk object itself, so the inferred return type is that object's type
         * and injectors all get the one Kotlin singleton.
         */
        @Provides
        @Singleton
        fun provideToolbarSdk() = ToolbarSdk

        /**
         * Built by hand with named arguments from three graph dependencies; EventUtils comes from
         * GenericAppUtilsModule and CommonDevice from the binding above.
         */
        @Provides
        @Singleton
        fun provideAdManager(
            eventUtils: EventUtils,
            device: CommonDevice,
            posseConfigHolder: PosseConfigHolder,
        ): AdManager {
            return AdManager(
                eventUtils = eventUtils,
                device = device,
                posseConfigHolder = posseConfigHolder
            )
        }

        /**
         * Depends on the ConnectivityManager provided just below; Dagger orders the two calls from
         * the graph, so declaration order here does not matter.
         */
        @Provides
        @Singleton
        fun provideConnectivityObserver(connectivityManager: ConnectivityManager):
                ConnectivityObserver {
            return ConnectivityObserver(connectivityManager)
        }

        /**
         * Uses the application context, so the manager is not tied to any activity's lifetime; the
         * non-null cast throws if the system service lookup returns null.
         */
        @Provides
        @Singleton
        fun provideConnectivityManager(@ApplicationContext context: Context):
                    ConnectivityManager {
            return context.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        }
    }
}
