/*
 * Defines the app's own colour set for the native Compose screens, one light and one dark instance
 * of it, and the composition local that composables read it from.
 */
package com.dallaza.firstapp.native_content

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/** The app's own colours for the native screens, beside the Material scheme. */
@Immutable
data class CustomColorsPalette(
    val barColors: BarColorsModel,
    val text: TextColorsModel,
    val switch: SwitchColorsModel,
    val icon: IconColorsModel,
    val ctaColor: Color,
)

/**
 * Arguments are positional, in constructor order. In both palettes the icon colour repeats the
 * text surfacePrimary, and ctaColor repeats articleLink and the checked switch thumb.
 */
val LightCustomColorsPalette = CustomColorsPalette(
    BarColorsModel(Color(0xFFF2F4F7), Color(0xFF1E2A38), Color(0xFFFFFFFF)),
    TextColorsModel(Color(0xFF121A24), Color(0xFF1565C0), Color(0xFFFFFFFF)),
    SwitchColorsModel(Color(0xFF1565C0), Color(0xFF90CAF9), Color(0xFFF5F5F5), Color(0xFFB0B7C0)),
    IconColorsModel(Color(0xFF121A24)),
    Color(0xFF1565C0),
)

val DarkCustomColorsPalette = CustomColorsPalette(
    BarColorsModel(Color(0xFF1E2A38), Color(0xFFE8ECF1), Color(0xFF121A24)),
    TextColorsModel(Color(0xFFE8ECF1), Color(0xFF90CAF9), Color(0xFF121A24)),
    SwitchColorsModel(Color(0xFF90CAF9), Color(0xFF42698F), Color(0xFFB0B7C0), Color(0xFF4A5560)),
    IconColorsModel(Color(0xFFE8ECF1)),
    Color(0xFF90CAF9),
)

/**
 * A composable with no provider above it gets the light palette. Because the local is static,
 * providing a new palette recomposes everything under the provider.
 */
val LocalCustomColorsPalette = staticCompositionLocalOf { LightCustomColorsPalette }
