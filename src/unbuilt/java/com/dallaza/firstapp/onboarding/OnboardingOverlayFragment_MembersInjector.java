/*
 * Sets three fields of an OnboardingOverlayFragment from providers handed in at construction. Each
 * injectMembers call asks every provider for one value. It writes device and location through
 * static setters on OnboardingFragment_MembersInjector, and commonLocation through this class's
 * own setter. The two CommonLocation providers are stored apart, so location and commonLocation
 * may receive different objects.
 */
package com.dallaza.firstapp.onboarding;

import com.dallaza.firstapp.posseCommon.CommonDevice;
import com.dallaza.firstapp.posseCommon.CommonLocation;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class OnboardingOverlayFragment_MembersInjector implements MembersInjector<OnboardingOverlayFragment> {
  private final Provider<CommonDevice> deviceProvider;

  private final Provider<CommonLocation> locationProvider;

  // Same type as locationProvider but a separate source; swapping the two would fill the wrong
  // field without any compile error.
  private final Provider<CommonLocation> commonLocationProvider;

  // Only stores the providers; none of them is called until injectMembers runs.
  public OnboardingOverlayFragment_MembersInjector(Provider<CommonDevice> deviceProvider,
      Provider<CommonLocation> locationProvider, Provider<CommonLocation> commonLocationProvider) {
    this.deviceProvider = deviceProvider;
    this.locationProvider = locationProvider;
    this.commonLocationProvider = commonLocationProvider;
  }

  public static MembersInjector<OnboardingOverlayFragment> create(
      Provider<CommonDevice> deviceProvider, Provider<CommonLocation> locationProvider,
      Provider<CommonLocation> commonLocationProvider) {
    return new OnboardingOverlayFragment_MembersInjector(deviceProvider, locationProvider, commonLocationProvider);
  }

  // Accepts javax.inject providers, wraps each with Providers.asDaggerProvider and builds the same
  // injector as the other overload.
  public static MembersInjector<OnboardingOverlayFragment> create(
      javax.inject.Provider<CommonDevice> deviceProvider,
      javax.inject.Provider<CommonLocation> locationProvider,
      javax.inject.Provider<CommonLocation> commonLocationProvider) {
    return new OnboardingOverlayFragment_MembersInjector(Providers.asDaggerProvider(deviceProvider), Providers.asDaggerProvider(locationProvider), Providers.asDaggerProvider(commonLocationProvider));
  }

  @Override
  public void injectMembers(OnboardingOverlayFragment instance) {
    // The device and location writes go through the other injector's setters, and commonLocation
    // is written last.
    OnboardingFragment_MembersInjector.injectDevice(instance, deviceProvider.get());
    OnboardingFragment_MembersInjector.injectLocation(instance, locationProvider.get());
    injectCommonLocation(instance, commonLocationProvider.get());
  }

  // Static so a caller holding a ready CommonLocation can set this one field without any provider;
  // the annotation records the field's full name.
  @InjectedFieldSignature("com.dallaza.firstapp.onboarding.OnboardingOverlayFragment.commonLocation")
  public static void injectCommonLocation(OnboardingOverlayFragment instance,
      CommonLocation commonLocation) {
    instance.commonLocation = commonLocation;
  }
}
