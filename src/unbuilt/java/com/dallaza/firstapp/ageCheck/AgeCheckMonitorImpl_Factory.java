/*
 * Builds AgeCheckMonitorImpl objects for a Dagger graph from four providers: a Context, a
 * CoroutineScope, an AgeCheckHelper and a DiscoverBarUtils. The component makes the factory
 * through one of the create overloads and later calls get. get pulls a value from each provider
 * and passes them to newInstance. The factory keeps no instance of its own, so every get call
 * constructs a new monitor.
 */
package com.dallaza.firstapp.ageCheck;

import android.content.Context;

import com.welsavel.ignite.ageCheck.AgeCheckHelper;
import com.dallaza.firstapp.posseCommon.DiscoverBarUtils;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AgeCheckMonitorImpl_Factory implements Factory<AgeCheckMonitorImpl> {
  /**
   * Held rather than resolved up front, so each dependency is fetched only when get runs.
   */
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<AgeCheckHelper> ageCheckHelperProvider;

  private final Provider<DiscoverBarUtils> discoverBarUtilsProvider;

  public AgeCheckMonitorImpl_Factory(Provider<Context> contextProvider,
      Provider<CoroutineScope> scopeProvider, Provider<AgeCheckHelper> ageCheckHelperProvider,
      Provider<DiscoverBarUtils> discoverBarUtilsProvider) {
    this.contextProvider = contextProvider;
    this.scopeProvider = scopeProvider;
    this.ageCheckHelperProvider = ageCheckHelperProvider;
    this.discoverBarUtilsProvider = discoverBarUtilsProvider;
  }

  @Override
  public AgeCheckMonitorImpl get() {
    // Providers are read left to right, context first, so any work they do happens in that order.
    // Each call repeats all four reads.
    return newInstance(contextProvider.get(), scopeProvider.get(), ageCheckHelperProvider.get(), discoverBarUtilsProvider.get());
  }

  /**
   * Accepts javax.inject providers and wraps each one with Providers.asDaggerProvider, so the
   * constructor only ever sees dagger.internal.Provider.
   */
  public static AgeCheckMonitorImpl_Factory create(
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<CoroutineScope> scopeProvider,
      javax.inject.Provider<AgeCheckHelper> ageCheckHelperProvider,
      javax.inject.Provider<DiscoverBarUtils> discoverBarUtilsProvider) {
    return new AgeCheckMonitorImpl_Factory(Providers.asDaggerProvider(contextProvider), Providers.asDaggerProvider(scopeProvider), Providers.asDaggerProvider(ageCheckHelperProvider), Providers.asDaggerProvider(discoverBarUtilsProvider));
  }

  public static AgeCheckMonitorImpl_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineScope> scopeProvider, Provider<AgeCheckHelper> ageCheckHelperProvider,
      Provider<DiscoverBarUtils> discoverBarUtilsProvider) {
    return new AgeCheckMonitorImpl_Factory(contextProvider, scopeProvider, ageCheckHelperProvider, discoverBarUtilsProvider);
  }

  /**
   * Static, so a monitor can be built from values already in hand without a factory. It does no
   * checks of its own, so arguments reach the constructor as given.
   */
  public static AgeCheckMonitorImpl newInstance(Context context, CoroutineScope scope,
      AgeCheckHelper ageCheckHelper, DiscoverBarUtils discoverBarUtils) {
    return new AgeCheckMonitorImpl(context, scope, ageCheckHelper, discoverBarUtils);
  }
}
