/*
 * Builds TopicUtilsImpl objects from three providers. create stores the providers, and each get()
 * call asks each provider for one value and passes EventUtils, PossePreferences and
 * PosseConfigHolder, in that order, to newInstance. newInstance calls the constructor, so every
 * get() returns a new TopicUtilsImpl; whether its dependencies are shared depends only on what the
 * providers return.
 */
package com.dallaza.firstapp.utils;

import com.dallaza.firstapp.posseCommon.PosseConfigHolder;
import com.dallaza.firstapp.posseCommon.PossePreferences;
import com.dallaza.firstapp.posseCommon.events.EventUtils;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class TopicUtilsImpl_Factory implements Factory<TopicUtilsImpl> {
  private final Provider<EventUtils> eventUtilsProvider;

  private final Provider<PossePreferences> preferencesProvider;

  private final Provider<PosseConfigHolder> posseConfigHolderProvider;

  public TopicUtilsImpl_Factory(Provider<EventUtils> eventUtilsProvider,
      Provider<PossePreferences> preferencesProvider,
      Provider<PosseConfigHolder> posseConfigHolderProvider) {
    this.eventUtilsProvider = eventUtilsProvider;
    this.preferencesProvider = preferencesProvider;
    this.posseConfigHolderProvider = posseConfigHolderProvider;
  }

  @Override
  public TopicUtilsImpl get() {
    // The providers are read in the same order as the constructor parameters, and every call reads
    // them again.
    return newInstance(eventUtilsProvider.get(), preferencesProvider.get(), posseConfigHolderProvider.get());
  }

  public static TopicUtilsImpl_Factory create(Provider<EventUtils> eventUtilsProvider,
      Provider<PossePreferences> preferencesProvider,
      Provider<PosseConfigHolder> posseConfigHolderProvider) {
    return new TopicUtilsImpl_Factory(eventUtilsProvider, preferencesProvider, posseConfigHolderProvider);
  }

  // Static, so a caller that already holds the three dependencies can build an instance without
  // any providers.
  public static TopicUtilsImpl newInstance(EventUtils eventUtils, PossePreferences preferences,
      PosseConfigHolder posseConfigHolder) {
    return new TopicUtilsImpl(eventUtils, preferences, posseConfigHolder);
  }
}
