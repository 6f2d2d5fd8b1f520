/*
 * Dagger factory for the unscoped, unqualified TimeStampProviderImpl binding, which needs no
 * dependencies to build the provider.
 */
package com.welsavel.ignite.ageCheck.utils;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TimeStampProviderImpl_Factory implements Factory {
  /**
   * Each call builds a new object, so separate injection sites never share one provider.
   */
  @Override
  public final Object get() {
    return new TimeStampProviderImpl();
  }

  public static final class InstanceHolder {
  }
}
