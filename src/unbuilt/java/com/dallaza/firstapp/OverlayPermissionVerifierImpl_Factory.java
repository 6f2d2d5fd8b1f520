/*
 * Supplies values to Dagger through the Factory interface, carrying empty scope and qualifier
 * metadata. Its get() produces no object.
 */
package com.dallaza.firstapp;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OverlayPermissionVerifierImpl_Factory implements Factory {
  @Override
  public final Object get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
