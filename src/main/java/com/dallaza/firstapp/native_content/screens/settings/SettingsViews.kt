/*
 * Compose building blocks for settings-screen rows: tappable link rows, a non-clickable sub-header
 * and a labeled switch row. Each row sits in a Surface with a minimum height taken from the shared
 * SETTINGS_ROW_HEIGHT constants. Text colors come from the current LocalCustomColorsPalette and
 * text styles from Typography. SettingsLink hands its body to SettingsLinkContent, and
 * SettingsSwitch resolves palette switch colors before passing everything to
 * SettingsSwitchContent. No state is kept here: checked values and click handlers come from the
 * caller.
 */
package com.dallaza.firstapp.native_content.screens.settings

import android.annotation.SuppressLint
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Switch
import androidx.compose.material.SwitchColors
import androidx.compose.material.SwitchDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dallaza.firstapp.R
import com.dallaza.firstapp.native_content.LocalCustomColorsPalette
import com.dallaza.firstapp.native_content.SETTINGS_LINK_ICON_MAX_HEIGHT
import com.dallaza.firstapp.native_content.SETTINGS_ROW_HEIGHT_L
import com.dallaza.firstapp.native_content.SETTINGS_ROW_HEIGHT_M
import com.dallaza.firstapp.native_content.SETTINGS_ROW_HEIGHT_S
import com.dallaza.firstapp.native_content.SPACING_HALF
import com.dallaza.firstapp.native_content.SPACING_REGULAR
import com.dallaza.firstapp.native_content.SPACING_SMALL
import com.dallaza.firstapp.native_content.Typography

/**
 * Caps the switch label's width even when its weight would offer more room, so a long label wraps
 * instead of crowding the switch.
 */
val SWITCH_LABEL_MAX_WIDTH = 120.dp

/**
 * Row of optional name, label and trailing 18dp icon, all clickable through the Surface. The
 * weights split the space left after the spacers and icon: name 1, label 0.5. For example, 300dp
 * left gives the name 200dp and the label 100dp. With no name, the label is the only weighted
 * child and fills that space, and TextAlign.End keeps its text next to the icon.
 */
@Composable
fun SettingsIconLink(@StringRes name: Int?, @StringRes label: Int, @DrawableRes icon: Int, modifier: Modifier = Modifier, onClick: () -> Unit) {
    Surface(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = SETTINGS_ROW_HEIGHT_M)
            .padding(vertical = SPACING_SMALL),
        color = Color.Transparent
    ) {
        Row(
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null name drops only this Text; the leading Spacer below is still emitted.
            name?.let {
                Text(
                    text = stringResource(name),
                    modifier = Modifier
                        .padding(end = SPACING_SMALL)
                        .weight(1f),
                    textAlign = TextAlign.Start,
                    color = LocalCustomColorsPalette.current.text.surfacePrimary,
                    style = Typography.headline_M
                )
            }

            Spacer(Modifier.width(SPACING_REGULAR))
            Text(
                text = stringResource(label),
                modifier = Modifier
                    .padding(end = SPACING_HALF)
                    .weight(0.5f),
                textAlign = TextAlign.End,
                color = LocalCustomColorsPalette.current.text.surfacePrimary,
                style = Typography.paragraph_S
            )
            // The icon is described to accessibility services by the same string as the label.
            Icon(
                modifier = Modifier.size(18.dp),
                painter = painterResource(id = icon),
                contentDescription = stringResource(label)
            )
            Spacer(Modifier.width(SPACING_REGULAR))
        }
    }
}

/**
 * defaultMinSize comes before padding, so the minimum height includes the padding, which is
 * applied on all four sides.
 */
@Composable
fun SettingsLink(@StringRes label: Int, modifier: Modifier = Modifier, icon: Int = R.drawable.ic_link_arrow, padding: Dp = SPACING_SMALL, onClick: () -> Unit) {
    Surface(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = SETTINGS_ROW_HEIGHT_S)
            .padding(padding),
        color = Color.Transparent
    ) { SettingsLinkContent(label = label, icon = icon) }
}

/**
 * Header row with no click handling.
 */
@Composable
fun SettingsSubHeader(label: String, modifier: Modifier = Modifier, iconContentDescription: String? = null, @DrawableRes icon: Int? = null) {
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = SETTINGS_ROW_HEIGHT_L),
        color = Color.Transparent
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // fill = false lets the text take only the width it needs, so the icon follows the
            // text directly rather than sitting at the far end. Weighted children are measured
            // after the icon, so a long label is ellipsized on one line and the icon stays
            // visible.
            Text(
                modifier = Modifier.weight(1f, fill = false),
                text = label,
                color = LocalCustomColorsPalette.current.text.surfacePrimary,
                style = Typography.headline_M,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // Without an icon, only the text is shown. Tint Unspecified keeps the drawable's own
            // colors, and the height is capped at SETTINGS_LINK_ICON_MAX_HEIGHT.
            icon?.let { iconResId ->
                Icon(
                    painterResource(iconResId),
                    contentDescription = iconContentDescription,
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(start = SPACING_REGULAR, end = SPACING_SMALL)
                        .sizeIn(maxHeight = SETTINGS_LINK_ICON_MAX_HEIGHT),
                    tint = Color.Unspecified
                )
            }
        }
    }
}

/**
 * Sets only the checked and unchecked thumb and track colors from the palette. Other colors keep
 * their SwitchDefaults values.
 */
@SuppressLint("ComposeMaterialSwitch")
@Composable
fun SettingsSwitch(label: String, checked: Boolean, @DrawableRes icon: Int, onCheckedChange: (Boolean) -> Unit, modifier: Modifier = Modifier) {
    SettingsSwitchContent(
        label = label,
        checked = checked,
        icon = icon,
        onCheckedChange = onCheckedChange,
        colors = SwitchDefaults.colors(
            checkedThumbColor = LocalCustomColorsPalette.current.switch.checkedThumb,
            checkedTrackColor = LocalCustomColorsPalette.current.switch.checkedTrack,
            uncheckedThumbColor = LocalCustomColorsPalette.current.switch.uncheckedThumb,
            uncheckedTrackColor = LocalCustomColorsPalette.current.switch.uncheckedTrack
        ),
        modifier = modifier
    )
}

/**
 * Unlike the other rows, this Surface keeps its default color and is not forced to full width. The
 * Switch only shows the checked value passed in, so the caller must update that value in
 * onCheckedChange for the toggle to move.
 */
@SuppressLint("ComposeMaterialSwitch")
@Composable
fun SettingsSwitchContent(label: String, checked: Boolean, @DrawableRes icon: Int, colors: SwitchColors, onCheckedChange: (Boolean) -> Unit, modifier: Modifier = Modifier) {
    Surface(
        modifier = modifier.defaultMinSize(minHeight = SETTINGS_ROW_HEIGHT_L)
    ) {
        // Icon, label and switch in one row
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The icon is decorative, with no content description, and is drawn in its own colors.
            Icon(
                painter = painterResource(id = icon),
                contentDescription = null,
                tint = Color.Unspecified
            )
            Spacer(Modifier.width(SPACING_REGULAR))
            Text(
                text = label,
                modifier = Modifier
                    .widthIn(max = SWITCH_LABEL_MAX_WIDTH)
                    .weight(1f),
                color = LocalCustomColorsPalette.current.text.surfacePrimary,
                style = Typography.paragraph_S
            )
            Switch(
                checked = checked,
                onCheckedChange = onCheckedChange,
                colors = colors
            )
        }
    }
}
