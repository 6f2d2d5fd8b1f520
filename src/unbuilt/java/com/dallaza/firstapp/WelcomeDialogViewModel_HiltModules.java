/*
 * Holds two Hilt modules that are linked to WelcomeDialogViewModel by OriginatingElement and
 * installed in ViewModelComponent. Both are declared with empty bodies.
 */
package com.dallaza.firstapp;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = WelcomeDialogViewModel.class
)
public final class WelcomeDialogViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public static final class KeyModule {
  }
}
