/*
 * Builds NotificationUtilsImpl objects from five providers held in final fields. get() asks each
 * provider for one value and passes the five values to newInstance, which calls the
 * NotificationUtilsImpl constructor directly. Nothing is cached here, so every get() call yields a
 * new NotificationUtilsImpl. The two create overloads differ only in whether they take
 * dagger.internal or javax.inject providers; the javax ones are wrapped before use.
 */
package com.dallaza.firstapp.utils;

import android.app.NotificationManager;
import android.content.Context;

import com.dallaza.firstapp.posseCommon.CommonDevice;
import com.dallaza.firstapp.posseCommon.PosseConfigHolder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class NotificationUtilsImpl_Factory implements Factory<NotificationUtilsImpl> {
  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<CommonDevice> deviceProvider;

  private final Provider<Context> contextProvider;

  // Supplies the CoroutineDispatcher that reaches the constructor as its defaultDispatcher
  // argument.
  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<PosseConfigHolder> posseConfigHolderProvider;

  // Stores the providers without calling them, so no dependency is resolved until get() runs. The
  // arguments are not checked here.
  public NotificationUtilsImpl_Factory(Provider<NotificationManager> notificationManagerProvider,
      Provider<CommonDevice> deviceProvider, Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<PosseConfigHolder> posseConfigHolderProvider) {
    this.notificationManagerProvider = notificationManagerProvider;
    this.deviceProvider = deviceProvider;
    this.contextProvider = contextProvider;
    this.defaultDispatcherProvider = defaultDispatcherProvider;
    this.posseConfigHolderProvider = posseConfigHolderProvider;
  }

  @Override
  public NotificationUtilsImpl get() {
    // The argument order must match newInstance: notification manager, device, context,
    // dispatcher, config holder. Reordering two values of different types fails to compile, but
    // the order still has to follow the parameter list.
    return newInstance(notificationManagerProvider.get(), deviceProvider.get(), contextProvider.get(), defaultDispatcherProvider.get(), posseConfigHolderProvider.get());
  }

  public static NotificationUtilsImpl_Factory create(
      Provider<NotificationManager> notificationManagerProvider,
      Provider<CommonDevice> deviceProvider, Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<PosseConfigHolder> posseConfigHolderProvider) {
    return new NotificationUtilsImpl_Factory(notificationManagerProvider, deviceProvider, contextProvider, defaultDispatcherProvider, posseConfigHolderProvider);
  }

  // Each javax.inject provider is converted with Providers.asDaggerProvider, so the factory stores
  // only dagger.internal providers whichever overload is used.
  public static NotificationUtilsImpl_Factory create(
      javax.inject.Provider<NotificationManager> notificationManagerProvider,
      javax.inject.Provider<CommonDevice> deviceProvider,
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<CoroutineDispatcher> defaultDispatcherProvider,
      javax.inject.Provider<PosseConfigHolder> posseConfigHolderProvider) {
    return new NotificationUtilsImpl_Factory(Providers.asDaggerProvider(notificationManagerProvider), Providers.asDaggerProvider(deviceProvider), Providers.asDaggerProvider(contextProvider), Providers.asDaggerProvider(defaultDispatcherProvider), Providers.asDaggerProvider(posseConfigHolderProvider));
  }

  // Lets a caller construct NotificationUtilsImpl from values it already holds, skipping the
  // providers.
  public static NotificationUtilsImpl newInstance(NotificationManager notificationManager,
      CommonDevice device, Context context, CoroutineDispatcher defaultDispatcher,
      PosseConfigHolder posseConfigHolder) {
    return new NotificationUtilsImpl(notificationManager, device, context, defaultDispatcher, posseConfigHolder);
  }
}
