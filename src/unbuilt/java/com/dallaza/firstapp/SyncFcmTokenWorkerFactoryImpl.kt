/*
 * Builds SyncFcmTokenWorker objects for the worker framework by combining the caller's context and
 * parameters with a device-preferences object and four services from the singleton component.
 * Unlike the other arguments, the preferences object is made by a direct factory call on every
 * create instead of being taken from a provider.
 */
package com.dallaza.firstapp

import android.content.Context

import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

import com.dallaza.firstapp.di.PreferencesModule_Companion_ProvideDevicePreferencesFactory
import com.dallaza.firstapp.workers.SyncFcmTokenWorker
import com.dallaza.firstapp.workers.SyncFcmTokenWorker_AssistedFactory

import dagger.internal.Preconditions

class SyncFcmTokenWorkerFactoryImpl(
    val switchingProvider: DaggerPosseApplication_HiltComponents_SingletonC.SingletonCImpl.SwitchingProvider
) : SyncFcmTokenWorker_AssistedFactory {
    override fun create(
        appContext: Context,
        workerParams: WorkerParameters
    ): ListenableWorker {
        // This is the component's own application context, held separately from the appContext
        // argument that is passed to the worker.
        val applicationContext = switchingProvider.singletonCImpl.applicationContextModule.applicationContext
        // Throws if the module yields null, so the preferences factory never receives a null
        // context.
        Preconditions.checkNotNullFromProvides(applicationContext)
        return SyncFcmTokenWorker(
            appContext,
            workerParams,
            PreferencesModule_Companion_ProvideDevicePreferencesFactory.provideDevicePreferences(
                applicationContext
            ),
            switchingProvider.singletonCImpl.bindFirebaseEventUtilsProvider.get(),
            switchingProvider.singletonCImpl.provideNetworkConnectivityListenerProvider.get(),
            switchingProvider.singletonCImpl.provideFirebaseCrashlyticsProvider.get(),
            switchingProvider.singletonCImpl.providePosseConfigProvider.get()
        )
    }
}
