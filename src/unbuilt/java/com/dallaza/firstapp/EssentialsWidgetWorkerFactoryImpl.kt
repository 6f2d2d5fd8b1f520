/*
 * Creates EssentialsWidgetWorker objects through the assisted-factory interface. The caller
 * supplies the context and worker parameters, and the other five constructor arguments come from
 * the singleton component reached through the held switching provider.
 */
package com.dallaza.firstapp

import android.content.Context

import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

import com.dallaza.firstapp.widgets.essentials.worker.EssentialsWidgetWorker
import com.dallaza.firstapp.widgets.essentials.worker.EssentialsWidgetWorker_AssistedFactory

class EssentialsWidgetWorkerFactoryImpl(
    val switchingProvider: DaggerPosseApplication_HiltComponents_SingletonC.SingletonCImpl.SwitchingProvider
) : EssentialsWidgetWorker_AssistedFactory {
    override fun create(
        context: Context,
        workerParams: WorkerParameters
    ): ListenableWorker {
        // Arguments are positional and must match the worker constructor's order. The fourth comes
        // from the static `_access$5500` call on the singleton component rather than from a
        // provider field.
        return EssentialsWidgetWorker(
            context,
            workerParams,
            switchingProvider.singletonCImpl.provideImageLoaderProvider.get(),
            DaggerPosseApplication_HiltComponents_SingletonC.SingletonCImpl.`_access$5500`(switchingProvider.singletonCImpl),
            switchingProvider.singletonCImpl.provideRemoteConfigManagerProvider.get(),
            switchingProvider.singletonCImpl.provideAppRepositoryProvider.get(),
            switchingProvider.singletonCImpl.provideNetworkConnectivityListenerProvider.get()
        )
    }
}
