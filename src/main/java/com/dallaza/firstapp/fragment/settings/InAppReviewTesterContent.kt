/*
 * Shows the in-app review dialog with a fixed, English-only test configuration so the review flow
 * can be tried by hand. Log messages become short toasts, and both of the dialog's exit paths
 * close the hosting dialog fragment.
 */
package com.dallaza.firstapp.fragment.settings

import android.widget.Toast

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView

import com.dallaza.firstapp.native_content.review.InAppReviewConfig
import com.dallaza.firstapp.native_content.review.InAppReviewDialog

/**
 * The fragment is needed so that both exit callbacks can dismiss it, and the view supplies the
 * context and thread for the toasts.
 */
@Composable
fun InAppReviewTesterContent(fragment: InAppReviewTesterDialogFragment, view: ComposeView) {
    // Every text map has only the "en" key, and feedbackReasons maps that language to
    // reason-id/label pairs. Each remember is keyed on its captured objects, so a lambda is
    // rebuilt only when the fragment or view changes. showLogs ignores its second and third
    // arguments and posts the toast through the view, so it runs on the main thread whichever
    // thread logs.
    InAppReviewDialog(
        config = InAppReviewConfig(
            reviewDialogEnabled = true,
            title = mapOf("en" to "Enjoying the App? (Test)"),
            message = mapOf("en" to "This is a test of the in-app review flow. Your feedback helps us improve."),
            positiveLabel = mapOf("en" to "Yes!"),
            negativeLabel = mapOf("en" to "Not Really"),
            shouldShowRateOnPlayTitle = mapOf("en" to "Rate on Google Play (Test)"),
            shouldRateOnPlayMessage = mapOf("en" to "Thanks for your feedback! Would you like to leave a review on the Play Store?"),
            shouldRateOnPlayPositiveLabel = mapOf("en" to "Rate Now"),
            shouldRateOnPlayNegativeLabel = mapOf("en" to "No, Thanks"),
            feedbackTitle = mapOf("en" to "What can we improve? (Test)"),
            feedbackReasons = mapOf(
                "en" to mapOf(
                    "test_ads" to "Too many ads (Test)",
                    "test_content" to "Content is not interesting (Test)",
                    "test_performance" to "App is slow or crashes (Test)"
                )
            ),
            feedbackSubmitLabel = mapOf("en" to "Submit Test Feedback"),
            useTrueUI = false,
            -1,
            -1
        ),
        showLogs = remember(fragment, view) {
            { message, _, _ ->
                view.post { Toast.makeText(view.context, "$message", Toast.LENGTH_SHORT).show() }
            }
        },
        onNavigate = remember(fragment) {
            { fragment.dismiss() }
        },
        onDismiss = remember(fragment) {
            { fragment.dismiss() }
        }
    )
}
