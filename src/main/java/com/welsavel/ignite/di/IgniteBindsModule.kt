/*
 * Maps each age check interface to its implementation in the application-wide Hilt component.
 * Injection sites ask for the interface and receive the Impl class. Only the helper binding is
 * scoped here.
 */
package com.welsavel.ignite.di

import com.dallaza.firstapp.posseCommon.ExcludeFromJacocoGeneratedReport
import com.welsavel.ignite.ageCheck.AgeCheckHelper
import com.welsavel.ignite.ageCheck.AgeCheckHelperImpl
import com.welsavel.ignite.ageCheck.data.AgeCheckOverridePrefs
import com.welsavel.ignite.ageCheck.data.AgeCheckOverridePrefsImpl
import com.welsavel.ignite.ageCheck.data.AgeCheckRepository
import com.welsavel.ignite.ageCheck.data.AgeCheckRepositoryImpl
import com.welsavel.ignite.ageCheck.utils.TimeStampProvider
import com.welsavel.ignite.ageCheck.utils.TimeStampProviderImpl
import com.welsavel.ignite.ageCheck.utils.TimestampedAgeCheckResultProvider
import com.welsavel.ignite.ageCheck.utils.TimestampedAgeCheckResultProviderImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@ExcludeFromJacocoGeneratedReport
@Module
@InstallIn(SingletonComponent::class)
abstract class IgniteBindsModule {
    /** One helper is bound, so the worker, the monitor and the widgets share its result flow. */
    @Binds
    @Singleton
    abstract fun bindAgeCheckHelper(impl: AgeCheckHelperImpl): AgeCheckHelper

    /**
     * This binding is unscoped, so whether repository instances are shared depends on any scope
     * declared on AgeCheckRepositoryImpl itself.
     */
    @Binds
    abstract fun bindAgeCheckRepository(impl: AgeCheckRepositoryImpl): AgeCheckRepository

    @Binds
    abstract fun bindAgeCheckOverridePrefs(impl: AgeCheckOverridePrefsImpl): AgeCheckOverridePrefs

    /**
     * Time readings injected through TimeStampProvider resolve here to System.currentTimeMillis,
     * and a different clock is swapped in by changing this one binding.
     */
    @Binds
    abstract fun bindTimeStampProvider(impl: TimeStampProviderImpl): TimeStampProvider

    /**
     * JSON encoding and decoding of timestamped results goes through this binding, backed by the
     * default kotlinx.serialization Json.
     */
    @Binds
    abstract fun bindTimestampedAgeCheckResultProvider(
        impl: TimestampedAgeCheckResultProviderImpl
    ): TimestampedAgeCheckResultProvider
}
