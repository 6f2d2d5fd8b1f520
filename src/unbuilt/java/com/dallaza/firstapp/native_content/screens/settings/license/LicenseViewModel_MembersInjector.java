/*
 * Fills the injectable members of a LicenseViewModel; injectMembers has an empty body, so calling
 * it leaves the instance unchanged and needs no providers.
 */
package com.dallaza.firstapp.native_content.screens.settings.license;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LicenseViewModel_MembersInjector implements MembersInjector<LicenseViewModel> {
  @Override
  public void injectMembers(LicenseViewModel instance) {
  }
}
