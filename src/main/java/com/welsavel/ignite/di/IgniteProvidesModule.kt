/*
 * Supplies objects Hilt cannot build from constructors: the age check SharedPreferences file and
 * the WorkManager instance, each created once per application component.
 */
package com.welsavel.ignite.di

import android.content.Context
import android.content.SharedPreferences
import androidx.work.WorkManager
import com.dallaza.firstapp.posseCommon.ExcludeFromJacocoGeneratedReport
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@ExcludeFromJacocoGeneratedReport
@Module
@InstallIn(SingletonComponent::class)
class IgniteProvidesModule {
    /** The file the providers and AgeCheckOverridePrefsImpl open by name. */
    @Provides
    @Singleton
    @AgeCheckPreferences
    fun provideAgeCheckPreferences(@ApplicationContext context: Context): SharedPreferences =
        context.getSharedPreferences("age_check_cache", Context.MODE_PRIVATE)

    @Provides
    @Singleton
    fun provideWorkManager(@ApplicationContext context: Context): WorkManager = WorkManager.getInstance(context)
}
