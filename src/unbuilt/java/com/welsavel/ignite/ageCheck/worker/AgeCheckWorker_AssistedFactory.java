/*
 * Assisted factory that Dagger implements, letting Hilt's WorkManager integration create
 * AgeCheckWorker instances on demand.
 */
package com.welsavel.ignite.ageCheck.worker;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory()
public interface AgeCheckWorker_AssistedFactory extends WorkerAssistedFactory<AgeCheckWorker
    > {
    }
