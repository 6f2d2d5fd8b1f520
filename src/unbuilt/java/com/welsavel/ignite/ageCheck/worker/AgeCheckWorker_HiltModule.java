/*
 * Hilt module installed in the singleton component, tied to AgeCheckWorker through its originating
 * element; it declares no bindings itself.
 */
package com.welsavel.ignite.ageCheck.worker;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@dagger.Module
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = AgeCheckWorker.class
)
public interface AgeCheckWorker_HiltModule {
}
