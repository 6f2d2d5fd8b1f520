/*
 * Declares a Dagger-annotated Factory whose get method gives no object to callers.
 */
package com.dallaza.firstapp.widgets.widgetCommon.data.analytics;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AnalyticsManagerImpl_Factory implements Factory {
  @Override
  public final Object get() {
    // Throwing null makes Java raise a NullPointerException, so every call to get ends in that
    // exception.
    throw null;
  }
}
