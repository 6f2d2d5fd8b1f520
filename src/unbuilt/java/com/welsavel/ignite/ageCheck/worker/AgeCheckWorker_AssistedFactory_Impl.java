/*
 * Dagger-generated implementation of the AgeCheckWorker assisted factory, taking the Context and
 * WorkerParameters that WorkManager supplies for each worker run.
 */
package com.welsavel.ignite.ageCheck.worker;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;

@DaggerGenerated
public final class AgeCheckWorker_AssistedFactory_Impl implements AgeCheckWorker_AssistedFactory {
  @Override
  public final ListenableWorker create(Context context, WorkerParameters parameters) {
    throw null;
  }
}
