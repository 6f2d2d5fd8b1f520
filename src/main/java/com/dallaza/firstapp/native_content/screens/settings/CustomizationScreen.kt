package com.dallaza.firstapp.native_content.screens.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.dallaza.firstapp.R
import com.dallaza.firstapp.native_content.LocalCustomColorsPalette
import com.dallaza.firstapp.native_content.SPACING
import com.dallaza.firstapp.native_content.Typography

/** The discover bar's customization, reached from the settings. */
@Composable
fun CustomizationScreen() {
    Surface(modifier = Modifier.fillMaxSize()) {
        Column(modifier = Modifier.padding(SPACING)) {
            Text(
                text = stringResource(R.string.customize_discover_bar),
                color = LocalCustomColorsPalette.current.text.surfacePrimary,
                style = Typography.paragraph_M
            )
        }
    }
}
