/*
 * Dagger factory holder for AgeCheckWorker, carrying empty scope and qualifier metadata.
 */
package com.welsavel.ignite.ageCheck.worker;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AgeCheckWorker_Factory {
}
