/*
 * Holds five Compose colors for a welcome dialog, each defaulting to Color.Unspecified, so a
 * caller can set only the colors it needs.
 */
package com.dallaza.firstapp.native_content

import androidx.compose.ui.graphics.Color
import javax.annotation.concurrent.Immutable

@Immutable
data class WelcomeDialogColorsModel(
    val backgroundColor: Color = Color.Unspecified,
    val titleTextColor: Color = Color.Unspecified,
    val headerTextColor: Color = Color.Unspecified,
    val bodyTextColor: Color = Color.Unspecified,
    val buttonTextColor: Color = Color.Unspecified,
)
