/*
 * Fills the two injected fields of MPTriggerReceiver, launchSourceDataProvider and eventUtils,
 * from providers held by this injector. A caller builds the injector with either create overload
 * and then calls injectMembers on each receiver instance. That method asks each provider for a
 * value and assigns it through the matching static inject method, with the launch source data set
 * before event utils.
 */
package com.dallaza.firstapp.legacy;

import com.dallaza.firstapp.posseCommon.LaunchSourceDataProvider;
import com.dallaza.firstapp.posseCommon.events.EventUtils;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class MPTriggerReceiver_MembersInjector implements MembersInjector<MPTriggerReceiver> {
  private final Provider<LaunchSourceDataProvider> launchSourceDataProvider;

  private final Provider<EventUtils> eventUtilsProvider;

  public MPTriggerReceiver_MembersInjector(
      Provider<LaunchSourceDataProvider> launchSourceDataProvider,
      Provider<EventUtils> eventUtilsProvider) {
    this.launchSourceDataProvider = launchSourceDataProvider;
    this.eventUtilsProvider = eventUtilsProvider;
  }

  public static MembersInjector<MPTriggerReceiver> create(
      Provider<LaunchSourceDataProvider> launchSourceDataProvider,
      Provider<EventUtils> eventUtilsProvider) {
    return new MPTriggerReceiver_MembersInjector(launchSourceDataProvider, eventUtilsProvider);
  }

  /**
   * Wraps each javax.inject provider with Providers.asDaggerProvider, so callers holding either
   * provider type reach the same constructor.
   */
  public static MembersInjector<MPTriggerReceiver> create(
      javax.inject.Provider<LaunchSourceDataProvider> launchSourceDataProvider,
      javax.inject.Provider<EventUtils> eventUtilsProvider) {
    return new MPTriggerReceiver_MembersInjector(Providers.asDaggerProvider(launchSourceDataProvider), Providers.asDaggerProvider(eventUtilsProvider));
  }

  /**
   * Asks each provider for a fresh get() on every call, so sharing between receivers depends on
   * the provider. The fields are assigned directly, which requires them to be non-private in
   * MPTriggerReceiver.
   */
  @Override
  public void injectMembers(MPTriggerReceiver instance) {
    injectLaunchSourceDataProvider(instance, launchSourceDataProvider.get());
    injectEventUtils(instance, eventUtilsProvider.get());
  }

  @InjectedFieldSignature("com.dallaza.firstapp.legacy.MPTriggerReceiver.eventUtils")
  public static void injectEventUtils(MPTriggerReceiver instance, EventUtils eventUtils) {
    instance.eventUtils = eventUtils;
  }

  /**
   * The annotation names the exact field this method writes, so a rename in the receiver has to
   * change this string together with the assignment.
   */
  @InjectedFieldSignature("com.dallaza.firstapp.legacy.MPTriggerReceiver.launchSourceDataProvider")
  public static void injectLaunchSourceDataProvider(MPTriggerReceiver instance,
      LaunchSourceDataProvider launchSourceDataProvider) {
    instance.launchSourceDataProvider = launchSourceDataProvider;
  }
}
