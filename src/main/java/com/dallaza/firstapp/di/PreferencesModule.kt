/*
 * Provides the app's PossePreferences stores by name, with qualifiers telling same-typed stores
 * apart, plus two SharedPreferences bindings. None is @Singleton, so each injection calls
 * getInstance or getSharedPreferences again. For package com.dallaza.firstapp, the unqualified
 * store is named com.dallaza.firstapp_preferences.
 */
package com.dallaza.firstapp.di

import android.content.Context
import android.content.SharedPreferences
import com.dallaza.firstapp.posseCommon.ExcludeFromJacocoGeneratedReport
import com.dallaza.firstapp.posseCommon.PossePreferences
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

/** The app's preference stores: the device store, the viewed-content store and the app's own store. */
@ExcludeFromJacocoGeneratedReport
@InstallIn(SingletonComponent::class)
@Module
abstract class PreferencesModule {
    companion object {
        /**
         * Store name "device", kept apart from the unqualified app store by its qualifier.
         */
        @Provides
        @DevicePreferences
        fun provideDevicePreferences(@ApplicationContext ctx: Context): PossePreferences =
            PossePreferences.getInstance(ctx, "device")

        /**
         * Store name "viewed", reached only through its own qualifier.
         */
        @Provides
        @ViewedPreferences
        fun provideViewedPreferences(@ApplicationContext ctx: Context): PossePreferences =
            PossePreferences.getInstance(ctx, "viewed")

        /** The app's own store, shared by the unqualified PossePreferences and SharedPreferences. */
        @Provides
        fun providePreferences(@ApplicationContext ctx: Context): PossePreferences =
            PossePreferences.getInstance(ctx, "${ctx.packageName}_preferences")

        /** A file of its own: FsdUtilsImpl clears it whole. */
        @Provides
        @FsdPreferences
        fun provideFsdPreferences(@ApplicationContext ctx: Context): SharedPreferences =
            ctx.getSharedPreferences("fsd", Context.MODE_PRIVATE)

        @Provides
        fun provideSharedPreferences(preferences: PossePreferences): SharedPreferences = preferences.sharedPreferences
    }
}
