package com.dallaza.firstapp.widgets.utils

import android.content.Context
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

/** The height in dp that a text size in sp takes with the device's font scale. */
fun spToDp(context: Context, sp: TextUnit): Dp = (sp.value * context.resources.configuration.fontScale).dp
