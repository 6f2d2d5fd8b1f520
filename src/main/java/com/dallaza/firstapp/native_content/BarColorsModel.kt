/*
 * Three Compose colours for the bars. The class is marked Immutable, so Compose can treat it as
 * stable when deciding what to recompose.
 */
package com.dallaza.firstapp.native_content

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
data class BarColorsModel(val bottomBarBackground: Color, val iconColor: Color, val topAppBarContainer: Color)
