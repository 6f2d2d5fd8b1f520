/*
 * Shows the full ErrorScreen for the NetworkTimeout reason in the tooling preview.
 */
package com.dallaza.firstapp.native_content.screens.state.error

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.Preview
import com.welsavel.softbox.common.Reason

@Composable
@Preview(
    name = "Network Timeout Error",
    showSystemUi = true,
)
fun ErrorScreenNetworkTimeoutPreview() {
    // Only the reason and a remembered empty retry lambda are supplied, so tapping retry has no
    // effect.
    ErrorScreen(
        reason = Reason.NetworkTimeout,
        onRetry = remember { { } }
    )
}
