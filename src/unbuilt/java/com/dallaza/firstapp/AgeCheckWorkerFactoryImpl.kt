/*
 * Builds AgeCheckWorker objects for WorkManager by joining the context and parameters it is handed
 * with three dependencies taken from the singleton component's providers.
 */
package com.dallaza.firstapp

import android.content.Context

import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

import com.welsavel.ignite.ageCheck.worker.AgeCheckWorker
import com.welsavel.ignite.ageCheck.worker.AgeCheckWorker_AssistedFactory

class AgeCheckWorkerFactoryImpl(
    val switchingProvider: DaggerPosseApplication_HiltComponents_SingletonC.SingletonCImpl.SwitchingProvider
) : AgeCheckWorker_AssistedFactory {
    /**
     * Each call reads the providers again, so any sharing between workers depends on how those
     * providers are scoped.
     */
    override fun create(
        appContext: Context,
        params: WorkerParameters
    ): ListenableWorker = AgeCheckWorker(
        appContext,
        params,
        switchingProvider.singletonCImpl.bindAgeCheckHelperProvider.get(),
        switchingProvider.singletonCImpl.bindEventUtilsProvider.get(),
        switchingProvider.singletonCImpl.provideLaunchSourceProvider.get()
    )
}
