/*
 * Class marked IdentifierNameString whose only member is an int constant CLINIT set to zero.
 */
package com.dallaza.firstapp;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public final class WelcomeDialogViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static final int CLINIT = 0;
}
