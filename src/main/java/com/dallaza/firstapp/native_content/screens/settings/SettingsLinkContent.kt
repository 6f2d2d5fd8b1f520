/*
 * Lays out a settings row's content: a label in the primary text colour, then a fixed-size icon
 * tinted with the palette's icon colour.
 */
package com.dallaza.firstapp.native_content.screens.settings

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.dallaza.firstapp.native_content.LocalCustomColorsPalette
import com.dallaza.firstapp.native_content.SETTINGS_LINK_ICON_MAX_HEIGHT
import com.dallaza.firstapp.native_content.Typography

/** A settings link's label, then its icon at the end of the row. */
@Composable
fun SettingsLinkContent(@StringRes label: Int, @DrawableRes icon: Int) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) measures the label after the icon and gives it all the remaining width. This
        // pushes the icon to the row's end and makes a long label wrap instead of squeezing the
        // icon.
        Text(
            text = stringResource(label),
            modifier = Modifier.weight(1f),
            color = LocalCustomColorsPalette.current.text.surfacePrimary,
            style = Typography.paragraph_M
        )
        // There is no content description, so accessibility reads only the label.
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(SETTINGS_LINK_ICON_MAX_HEIGHT),
            tint = LocalCustomColorsPalette.current.icon.surfacePrimary
        )
    }
}
