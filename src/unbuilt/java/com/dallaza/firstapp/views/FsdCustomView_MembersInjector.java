/*
 * Fills the injectable fields of an FsdCustomView. create stores nine providers. Each
 * injectMembers call asks every provider for one value, in a fixed order, and hands it to a static
 * setter that assigns the matching field directly on the view. The setters are public and static,
 * so code that already holds a value can set a single field without going through the providers.
 * Because every field is written directly, each one must stay reachable from this package. The
 * viewedPreferences setter carries the ViewedPreferences qualifier, so it takes the
 * PossePreferences bound under that qualifier rather than any unqualified one.
 */
package com.dallaza.firstapp.views;

import com.dallaza.firstapp.di.ViewedPreferences;
import com.dallaza.firstapp.posseCommon.CacheData;
import com.dallaza.firstapp.posseCommon.CommonDevice;
import com.dallaza.firstapp.posseCommon.CommonLocation;
import com.dallaza.firstapp.posseCommon.EmailUtils;
import com.dallaza.firstapp.posseCommon.PosseConfigHolder;
import com.dallaza.firstapp.posseCommon.PossePreferences;
import com.dallaza.firstapp.posseCommon.Tos;
import com.dallaza.firstapp.posseCommon.events.EventUtils;
import com.dallaza.firstapp.utils.LinkUtils;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FsdCustomView_MembersInjector implements MembersInjector<FsdCustomView> {
  // Supplies the PossePreferences bound under the ViewedPreferences qualifier, not a plain
  // PossePreferences.
  private final Provider<PossePreferences> viewedPreferencesProvider;

  private final Provider<Tos> tosProvider;

  private final Provider<EventUtils> eventUtilsProvider;

  private final Provider<CacheData> cacheDataProvider;

  private final Provider<EmailUtils> emailUtilsProvider;

  private final Provider<CommonDevice> deviceProvider;

  private final Provider<CommonLocation> locationProvider;

  private final Provider<LinkUtils> linkUtilsProvider;

  private final Provider<PosseConfigHolder> posseConfigHolderProvider;

  // Stores the providers only; nothing is fetched until injectMembers runs.
  public FsdCustomView_MembersInjector(Provider<PossePreferences> viewedPreferencesProvider,
      Provider<Tos> tosProvider, Provider<EventUtils> eventUtilsProvider,
      Provider<CacheData> cacheDataProvider, Provider<EmailUtils> emailUtilsProvider,
      Provider<CommonDevice> deviceProvider, Provider<CommonLocation> locationProvider,
      Provider<LinkUtils> linkUtilsProvider,
      Provider<PosseConfigHolder> posseConfigHolderProvider) {
    this.viewedPreferencesProvider = viewedPreferencesProvider;
    this.tosProvider = tosProvider;
    this.eventUtilsProvider = eventUtilsProvider;
    this.cacheDataProvider = cacheDataProvider;
    this.emailUtilsProvider = emailUtilsProvider;
    this.deviceProvider = deviceProvider;
    this.locationProvider = locationProvider;
    this.linkUtilsProvider = linkUtilsProvider;
    this.posseConfigHolderProvider = posseConfigHolderProvider;
  }

  // Returns the MembersInjector interface type, so callers depend only on injectMembers.
  public static MembersInjector<FsdCustomView> create(
      Provider<PossePreferences> viewedPreferencesProvider, Provider<Tos> tosProvider,
      Provider<EventUtils> eventUtilsProvider, Provider<CacheData> cacheDataProvider,
      Provider<EmailUtils> emailUtilsProvider, Provider<CommonDevice> deviceProvider,
      Provider<CommonLocation> locationProvider, Provider<LinkUtils> linkUtilsProvider,
      Provider<PosseConfigHolder> posseConfigHolderProvider) {
    return new FsdCustomView_MembersInjector(viewedPreferencesProvider, tosProvider, eventUtilsProvider, cacheDataProvider, emailUtilsProvider, deviceProvider, locationProvider, linkUtilsProvider, posseConfigHolderProvider);
  }

  // Fields are set one after another: if a provider throws, the fields before it are already
  // assigned and the rest keep their old values. A null instance throws NullPointerException at
  // the first assignment, after the first provider has already been called.
  @Override
  public void injectMembers(FsdCustomView instance) {
    injectViewedPreferences(instance, viewedPreferencesProvider.get());
    injectTos(instance, tosProvider.get());
    injectEventUtils(instance, eventUtilsProvider.get());
    injectCacheData(instance, cacheDataProvider.get());
    injectEmailUtils(instance, emailUtilsProvider.get());
    injectDevice(instance, deviceProvider.get());
    injectLocation(instance, locationProvider.get());
    injectLinkUtils(instance, linkUtilsProvider.get());
    injectPosseConfigHolder(instance, posseConfigHolderProvider.get());
  }

  // The string names the exact field this setter writes, so it must change along with any rename
  // of that field.
  @InjectedFieldSignature("com.dallaza.firstapp.views.FsdCustomView.viewedPreferences")
  @ViewedPreferences
  public static void injectViewedPreferences(FsdCustomView instance,
      PossePreferences viewedPreferences) {
    // The instance is not null-checked, so it must be non-null.
    instance.viewedPreferences = viewedPreferences;
  }

  @InjectedFieldSignature("com.dallaza.firstapp.views.FsdCustomView.tos")
  public static void injectTos(FsdCustomView instance, Tos tos) {
    // Each setter overwrites the field with no check, so calling it again replaces the earlier
    // value.
    instance.tos = tos;
  }

  @InjectedFieldSignature("com.dallaza.firstapp.views.FsdCustomView.eventUtils")
  public static void injectEventUtils(FsdCustomView instance, EventUtils eventUtils) {
    instance.eventUtils = eventUtils;
  }

  @InjectedFieldSignature("com.dallaza.firstapp.views.FsdCustomView.cacheData")
  public static void injectCacheData(FsdCustomView instance, CacheData cacheData) {
    instance.cacheData = cacheData;
  }

  @InjectedFieldSignature("com.dallaza.firstapp.views.FsdCustomView.emailUtils")
  public static void injectEmailUtils(FsdCustomView instance, EmailUtils emailUtils) {
    instance.emailUtils = emailUtils;
  }

  @InjectedFieldSignature("com.dallaza.firstapp.views.FsdCustomView.device")
  public static void injectDevice(FsdCustomView instance, CommonDevice device) {
    // The device field receives whatever deviceProvider returns on each injection, one value per
    // call.
    instance.device = device;
  }

  @InjectedFieldSignature("com.dallaza.firstapp.views.FsdCustomView.location")
  public static void injectLocation(FsdCustomView instance, CommonLocation location) {
    instance.location = location;
  }

  @InjectedFieldSignature("com.dallaza.firstapp.views.FsdCustomView.linkUtils")
  public static void injectLinkUtils(FsdCustomView instance, LinkUtils linkUtils) {
    // The argument is assigned as given, with no null check.
    instance.linkUtils = linkUtils;
  }

  @InjectedFieldSignature("com.dallaza.firstapp.views.FsdCustomView.posseConfigHolder")
  public static void injectPosseConfigHolder(FsdCustomView instance,
      PosseConfigHolder posseConfigHolder) {
    // Last in the injectMembers order, so this field is assigned only if every earlier provider
    // succeeded.
    instance.posseConfigHolder = posseConfigHolder;
  }
}
