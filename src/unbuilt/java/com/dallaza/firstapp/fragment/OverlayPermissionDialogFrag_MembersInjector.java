/*
 * Fills the two injected fields of OverlayPermissionDialogFrag, eventUtils and permissionUtil,
 * from providers held by this injector. A caller builds the injector with either create overload
 * and then calls injectMembers on each fragment instance. That method takes one value from each
 * provider and assigns it through the matching static inject method, with event utils set first.
 */
package com.dallaza.firstapp.fragment;

import com.dallaza.firstapp.permissions.PermissionUtil;
import com.dallaza.firstapp.posseCommon.events.EventUtils;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class OverlayPermissionDialogFrag_MembersInjector implements MembersInjector<OverlayPermissionDialogFrag> {
  private final Provider<EventUtils> eventUtilsProvider;

  private final Provider<PermissionUtil> permissionUtilProvider;

  public OverlayPermissionDialogFrag_MembersInjector(Provider<EventUtils> eventUtilsProvider,
      Provider<PermissionUtil> permissionUtilProvider) {
    this.eventUtilsProvider = eventUtilsProvider;
    this.permissionUtilProvider = permissionUtilProvider;
  }

  public static MembersInjector<OverlayPermissionDialogFrag> create(
      Provider<EventUtils> eventUtilsProvider, Provider<PermissionUtil> permissionUtilProvider) {
    return new OverlayPermissionDialogFrag_MembersInjector(eventUtilsProvider, permissionUtilProvider);
  }

  /**
   * Wraps each javax.inject provider with Providers.asDaggerProvider, so callers holding either
   * provider type reach the same constructor.
   */
  public static MembersInjector<OverlayPermissionDialogFrag> create(
      javax.inject.Provider<EventUtils> eventUtilsProvider, javax.inject.Provider<PermissionUtil> permissionUtilProvider) {
    return new OverlayPermissionDialogFrag_MembersInjector(Providers.asDaggerProvider(eventUtilsProvider), Providers.asDaggerProvider(permissionUtilProvider));
  }

  /**
   * Calls get() on each provider for every instance, so whether two fragments share one object
   * depends on the provider. The assignments write the fields directly, which requires those
   * fields to be non-private in the fragment.
   */
  @Override
  public void injectMembers(OverlayPermissionDialogFrag instance) {
    injectEventUtils(instance, eventUtilsProvider.get());
    injectPermissionUtil(instance, permissionUtilProvider.get());
  }

  /**
   * The annotation names the exact field this method writes, so a rename in the fragment has to
   * change this string together with the assignment.
   */
  @InjectedFieldSignature("com.dallaza.firstapp.fragment.OverlayPermissionDialogFrag.eventUtils")
  public static void injectEventUtils(OverlayPermissionDialogFrag instance,
      EventUtils eventUtils) {
    instance.eventUtils = eventUtils;
  }

  @InjectedFieldSignature("com.dallaza.firstapp.fragment.OverlayPermissionDialogFrag.permissionUtil")
  public static void injectPermissionUtil(OverlayPermissionDialogFrag instance,
      PermissionUtil permissionUtil) {
    instance.permissionUtil = permissionUtil;
  }
}
