/*
 * Asks the toolbar SDK once to open its own customization screen, and meanwhile shows one text on
 * a full-size surface. If the SDK reports that it is not initialized, the warning is logged and
 * the text switches to an error message.
 */
package com.dallaza.firstapp.native_content.screens.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.dallaza.firstapp.R
import com.dallaza.firstapp.native_content.LocalCustomColorsPalette
import com.dallaza.firstapp.native_content.SPACING
import com.dallaza.firstapp.native_content.Typography
import com.dallaza.firstapp.posseCommon.Log
import com.welsavel.toolbar.common.ToolbarSdk
import com.welsavel.toolbar.common.ToolbarSdkNotInitializedException

/**
 * The discover bar's customization, reached from the settings: it opens the toolbar's own
 * customization screen (HomeActivity); while the toolbar is not initialized it says so.
 */
@Composable
fun CustomizationScreen() {
    val context = LocalContext.current
    // Starts true so the usual text shows at once; only the caught exception sets it false, and
    // nothing sets it back.
    val opened = remember { mutableStateOf(true) }
    // Keyed on Unit, so the SDK is asked once per entry into composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        try {
            ToolbarSdk.openCustomizeScreen(context)
        } catch (e: ToolbarSdkNotInitializedException) {
            Log.warn("[CustomizationScreen] ${e.message}")
            // Writing this state from the effect recomposes the text with the error string.
            opened.value = false
        }
    }
    Surface(modifier = Modifier.fillMaxSize()) {
        Column(modifier = Modifier.padding(SPACING)) {
            Text(
                text = stringResource(if (opened.value) R.string.customize_discover_bar else R.string.toolbar_customize_error),
                color = LocalCustomColorsPalette.current.text.surfacePrimary,
                style = Typography.paragraph_M
            )
        }
    }
}
