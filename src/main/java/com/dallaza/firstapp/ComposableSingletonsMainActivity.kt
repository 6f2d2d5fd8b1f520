/*
 * Holds three composable lambdas used as navigation destinations, each taking an animated-content
 * scope and a back-stack entry. The empty destination renders nothing, the customization
 * destination shows CustomizationScreen, and the license destination shows LicenseViewScreen with
 * text taken from the entry's arguments.
 */
package com.dallaza.firstapp

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.NavBackStackEntry
import com.dallaza.firstapp.native_content.screens.settings.CustomizationScreen
import com.dallaza.firstapp.native_content.screens.settings.license.LicenseViewScreen
import java.net.URLDecoder
import java.nio.charset.StandardCharsets

object ComposableSingletonsMainActivityKt {
  public val emptyDestination: ComposableLambda =
      (@Composable { _: AnimatedContentScope, _: NavBackStackEntry ->
      } as ComposableLambda)

  public val customizationDestination: ComposableLambda =
      (@Composable { _: AnimatedContentScope, _: NavBackStackEntry ->
    CustomizationScreen()
  } as ComposableLambda)

  /**
   * The license-text argument is URL-decoded as UTF-8, so "MIT%20License" becomes "MIT License". A
   * missing bundle or key decodes to an empty string, and malformed percent escapes make
   * URLDecoder throw IllegalArgumentException.
   */
  public val licenseViewDestination: ComposableLambda =
      (@Composable { _: AnimatedContentScope, backEntry: NavBackStackEntry ->
    val licenseText = URLDecoder.decode(
        backEntry.arguments?.getString("license-text") ?: "",
        StandardCharsets.UTF_8.toString())
    LicenseViewScreen(licenseText)
  } as ComposableLambda)
}
