/*
 * Small Compose helpers: a blank spacer that is square at SPACING_HALF by default, and a click
 * modifier that remembers its interaction source across recompositions.
 */
package com.dallaza.firstapp.native_content.base

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.dallaza.firstapp.native_content.SPACING_HALF

/**
 * A caller's own modifier replaces the default size entirely, so it must set a size itself or the
 * spacer takes none.
 */
@Composable
fun GenericSpacer(modifier: Modifier = Modifier.size(SPACING_HALF)) {
    Spacer(modifier)
}

/** A clickable Modifier that shows no ripple. */
@Composable
fun noIndicationClickable(onClick: () -> Unit): Modifier =
    Modifier.clickable(remember { MutableInteractionSource() }, indication = null, onClick = onClick)
