/*
 * Shows the full ErrorScreen for the NoConnectivity reason in the tooling preview.
 */
package com.dallaza.firstapp.native_content.screens.state.error

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.Preview
import com.welsavel.softbox.common.Reason

@Composable
@Preview(
    name = "No Connectivity Error",
    showSystemUi = true,
)
fun ErrorScreenNoConnectivityPreview() {
    // Unlike the content previews, this passes no messages or style, only the reason and a
    // remembered no-op callback.
    ErrorScreen(
        reason = Reason.NoConnectivity,
        onRetry = remember { { } }
    )
}
