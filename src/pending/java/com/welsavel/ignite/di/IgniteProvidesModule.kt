package com.welsavel.ignite.di

import com.dallaza.firstapp.posseCommon.ExcludeFromJacocoGeneratedReport
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@ExcludeFromJacocoGeneratedReport
@Module
@InstallIn(SingletonComponent::class)
class IgniteProvidesModule {}
