/*
 * Builds ClickProxyViewModel instances for Dagger from twelve dependency providers. The
 * constructor or either create overload stores the providers, and the dependencies are only
 * resolved later, when get() asks each provider for a value and hands the twelve results to
 * newInstance. newInstance is the single place that calls the ClickProxyViewModel constructor, so
 * both paths share the same argument order. The factory keeps no state other than the twelve final
 * provider references.
 */
package com.dallaza.firstapp.widgets;

import com.welsavel.ignite.ageCheck.AgeCheckHelper;
import com.welsavel.softbox.data.repository.ContentRepository;
import com.welsavel.softbox.data.util.InterestsLabelUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dallaza.firstapp.posseCommon.BrowserUtils;
import com.dallaza.firstapp.posseCommon.PosseConfigHolder;
import com.dallaza.firstapp.widgets.data.InstalledAppsManager;
import com.dallaza.firstapp.widgets.widgetCommon.data.analytics.AnalyticsManager;
import com.dallaza.firstapp.widgets.domain.RemoteConfigManager;
import com.dallaza.firstapp.widgets.widgetCommon.data.storage.MomentEnabledSettings;
import com.dallaza.firstapp.widgets.widgetCommon.domain.EnableAppFuncManager;
import com.dallaza.firstapp.widgets.widgetCommon.domain.IntentCreator;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Empty scope and qualifier metadata mean the factory itself adds no scoping: whether get()
 * returns a shared or a fresh view model depends only on how the providers it holds behave.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ClickProxyViewModel_Factory implements Factory<ClickProxyViewModel> {
  // Each provider field corresponds to one ClickProxyViewModel constructor parameter, in the same
  // position, and is read only inside get().
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<InstalledAppsManager> appManagerProvider;

  private final Provider<MomentEnabledSettings> momentEnabledSettingsProvider;

  private final Provider<EnableAppFuncManager> enabledAppFuncManagerProvider;

  private final Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider;

  private final Provider<IntentCreator> intentCreatorProvider;

  private final Provider<InterestsLabelUtils> interestsLabelUtilProvider;

  private final Provider<ContentRepository> contentRepositoryProvider;

  private final Provider<RemoteConfigManager> remoteConfigManagerProvider;

  private final Provider<BrowserUtils> browserUtilsProvider;

  private final Provider<PosseConfigHolder> posseConfigHolderProvider;

  private final Provider<AgeCheckHelper> ageCheckHelperProvider;

  // Stores the providers without calling them or checking them for null; a null provider is only
  // noticed as a NullPointerException the first time get() runs.
  public ClickProxyViewModel_Factory(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<InstalledAppsManager> appManagerProvider,
      Provider<MomentEnabledSettings> momentEnabledSettingsProvider,
      Provider<EnableAppFuncManager> enabledAppFuncManagerProvider,
      Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider,
      Provider<IntentCreator> intentCreatorProvider,
      Provider<InterestsLabelUtils> interestsLabelUtilProvider,
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<BrowserUtils> browserUtilsProvider,
      Provider<PosseConfigHolder> posseConfigHolderProvider,
      Provider<AgeCheckHelper> ageCheckHelperProvider) {
    // All twelve assignments are needed because every field is final and every one is used by
    // get(); leaving one out would not compile.
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.appManagerProvider = appManagerProvider;
    this.momentEnabledSettingsProvider = momentEnabledSettingsProvider;
    this.enabledAppFuncManagerProvider = enabledAppFuncManagerProvider;
    this.firebaseCrashlyticsProvider = firebaseCrashlyticsProvider;
    this.intentCreatorProvider = intentCreatorProvider;
    this.interestsLabelUtilProvider = interestsLabelUtilProvider;
    this.contentRepositoryProvider = contentRepositoryProvider;
    this.remoteConfigManagerProvider = remoteConfigManagerProvider;
    this.browserUtilsProvider = browserUtilsProvider;
    this.posseConfigHolderProvider = posseConfigHolderProvider;
    this.ageCheckHelperProvider = ageCheckHelperProvider;
  }

  // Each call resolves all twelve dependencies again at that moment, so a value that changes
  // inside a provider between calls is picked up by the next view model.
  @Override
  public ClickProxyViewModel get() {
    // Java evaluates the arguments from left to right, so the providers are queried in field
    // order, analytics first and age check last; an exception from any provider stops the call
    // before the view model is built.
    return newInstance(analyticsManagerProvider.get(), appManagerProvider.get(), momentEnabledSettingsProvider.get(), enabledAppFuncManagerProvider.get(), firebaseCrashlyticsProvider.get(), intentCreatorProvider.get(), interestsLabelUtilProvider.get(), contentRepositoryProvider.get(), remoteConfigManagerProvider.get(), browserUtilsProvider.get(), posseConfigHolderProvider.get(), ageCheckHelperProvider.get());
  }

  // This overload accepts Dagger's own Provider type and passes the providers to the constructor
  // unchanged.
  public static ClickProxyViewModel_Factory create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<InstalledAppsManager> appManagerProvider,
      Provider<MomentEnabledSettings> momentEnabledSettingsProvider,
      Provider<EnableAppFuncManager> enabledAppFuncManagerProvider,
      Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider,
      Provider<IntentCreator> intentCreatorProvider,
      Provider<InterestsLabelUtils> interestsLabelUtilProvider,
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<BrowserUtils> browserUtilsProvider,
      Provider<PosseConfigHolder> posseConfigHolderProvider,
      Provider<AgeCheckHelper> ageCheckHelperProvider) {
    return new ClickProxyViewModel_Factory(analyticsManagerProvider, appManagerProvider, momentEnabledSettingsProvider, enabledAppFuncManagerProvider, firebaseCrashlyticsProvider, intentCreatorProvider, interestsLabelUtilProvider, contentRepositoryProvider, remoteConfigManagerProvider, browserUtilsProvider, posseConfigHolderProvider, ageCheckHelperProvider);
  }

  // This overload has the same parameter names and order but takes javax.inject.Provider, which
  // lets callers that only have standard JSR-330 providers build the factory.
  public static ClickProxyViewModel_Factory create(
      javax.inject.Provider<AnalyticsManager> analyticsManagerProvider,
      javax.inject.Provider<InstalledAppsManager> appManagerProvider,
      javax.inject.Provider<MomentEnabledSettings> momentEnabledSettingsProvider,
      javax.inject.Provider<EnableAppFuncManager> enabledAppFuncManagerProvider,
      javax.inject.Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider,
      javax.inject.Provider<IntentCreator> intentCreatorProvider,
      javax.inject.Provider<InterestsLabelUtils> interestsLabelUtilProvider,
      javax.inject.Provider<ContentRepository> contentRepositoryProvider,
      javax.inject.Provider<RemoteConfigManager> remoteConfigManagerProvider,
      javax.inject.Provider<BrowserUtils> browserUtilsProvider,
      javax.inject.Provider<PosseConfigHolder> posseConfigHolderProvider,
      javax.inject.Provider<AgeCheckHelper> ageCheckHelperProvider) {
    // Providers.asDaggerProvider adapts each javax.inject.Provider to the Dagger Provider type the
    // fields require, keeping its get() behaviour, so both create paths produce equivalent
    // factories.
    return new ClickProxyViewModel_Factory(Providers.asDaggerProvider(analyticsManagerProvider), Providers.asDaggerProvider(appManagerProvider), Providers.asDaggerProvider(momentEnabledSettingsProvider), Providers.asDaggerProvider(enabledAppFuncManagerProvider), Providers.asDaggerProvider(firebaseCrashlyticsProvider), Providers.asDaggerProvider(intentCreatorProvider), Providers.asDaggerProvider(interestsLabelUtilProvider), Providers.asDaggerProvider(contentRepositoryProvider), Providers.asDaggerProvider(remoteConfigManagerProvider), Providers.asDaggerProvider(browserUtilsProvider), Providers.asDaggerProvider(posseConfigHolderProvider), Providers.asDaggerProvider(ageCheckHelperProvider));
  }

  // Takes already resolved instances instead of providers, so a view model can be built without
  // any providers at all; get() also goes through this method.
  public static ClickProxyViewModel newInstance(AnalyticsManager analyticsManager,
      InstalledAppsManager appManager, MomentEnabledSettings momentEnabledSettings,
      EnableAppFuncManager enabledAppFuncManager, FirebaseCrashlytics firebaseCrashlytics,
      IntentCreator intentCreator, InterestsLabelUtils interestsLabelUtil,
      ContentRepository contentRepository, RemoteConfigManager remoteConfigManager,
      BrowserUtils browserUtils, PosseConfigHolder posseConfigHolder, AgeCheckHelper ageCheckHelper) {
    // The arguments are positional. The twelve types are all different, so handing over a value in
    // the wrong slot fails to compile instead of wiring the wrong dependency.
    return new ClickProxyViewModel(analyticsManager, appManager, momentEnabledSettings, enabledAppFuncManager, firebaseCrashlytics, intentCreator, interestsLabelUtil, contentRepository, remoteConfigManager, browserUtils, posseConfigHolder, ageCheckHelper);
  }
}
