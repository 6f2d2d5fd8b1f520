/*
 * Dagger factory for the AgeCheckOverridePrefsImpl binding; its empty scope and qualifier metadata
 * mark the binding as unscoped and unqualified.
 */
package com.welsavel.ignite.ageCheck.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AgeCheckOverridePrefsImpl_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
