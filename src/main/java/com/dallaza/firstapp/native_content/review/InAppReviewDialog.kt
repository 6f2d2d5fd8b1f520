/*
 * Runs a three-step review prompt, one Compose AlertDialog at a time, chosen by remembered step
 * state. ASK branches to RATE or FEEDBACK; RATE requests and launches Play's in-app review flow;
 * FEEDBACK reports one chosen reason. Texts come from the config's language maps with fallbacks,
 * so a config that lacks a language still shows something.
 */
package com.dallaza.firstapp.native_content.review

import android.app.Activity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.google.android.play.core.review.ReviewManagerFactory
import java.util.Locale

/**
 * Steps only move forward from ASK; nothing leads back to it.
 */
private enum class ReviewStep { ASK, RATE, FEEDBACK }

/**
 * Asks whether the user enjoys the app. A yes asks for a rating on Google Play, which starts the
 * Play review flow and then calls onNavigate; a no asks for the reason, which is logged through
 * showLogs(message, detail, error). Declining or closing calls onDismiss.
 */
@Composable
fun InAppReviewDialog(
    config: InAppReviewConfig,
    showLogs: (String, String?, Throwable?) -> Unit,
    onNavigate: () -> Unit,
    onDismiss: () -> Unit,
) {
    val context = LocalContext.current
    // Remembered, so it survives recomposition but restarts at ASK whenever the dialog enters
    // composition again.
    var step by remember { mutableStateOf(ReviewStep.ASK) }
    // The chosen reason id; null keeps the submit button disabled.
    var reason by remember { mutableStateOf<String?>(null) }
    val language = Locale.getDefault().language
    // Tries the device language, then English, then any entry, then empty text; e.g. a map with
    // only "de" on an English device shows the German text.
    fun Map<String, String>.text() = this[language] ?: this["en"] ?: values.firstOrNull() ?: ""

    when (step) {
        // Outside taps and back call onDismiss; both buttons only change the step.
        ReviewStep.ASK -> AlertDialog(
            onDismissRequest = onDismiss,
            title = { Text(config.title.text()) },
            text = { Text(config.message.text()) },
            confirmButton = { TextButton(onClick = { step = ReviewStep.RATE }) { Text(config.positiveLabel.text()) } },
            dismissButton = { TextButton(onClick = { step = ReviewStep.FEEDBACK }) { Text(config.negativeLabel.text()) } },
        )
        // Here the negative button closes the dialog instead of asking for feedback.
        ReviewStep.RATE -> AlertDialog(
            onDismissRequest = onDismiss,
            title = { Text(config.shouldShowRateOnPlayTitle.text()) },
            text = { Text(config.shouldRateOnPlayMessage.text()) },
            confirmButton = {
                TextButton(onClick = {
                    val manager = ReviewManagerFactory.create(context)
                    manager.requestReviewFlow().addOnCompleteListener { request ->
                        val activity = context as? Activity
                        // The review flow needs an Activity, so a non-Activity context takes the
                        // else branch just like a failed request, and onNavigate still runs.
                        if (request.isSuccessful && activity != null) {
                            // The listener ignores the launch task's result, so onNavigate runs
                            // however the flow ends.
                            manager.launchReviewFlow(activity, request.result).addOnCompleteListener { onNavigate() }
                        } else {
                            // For a successful request that found no Activity the exception is
                            // null, so the log then carries no throwable.
                            showLogs("Review flow unavailable", null, request.exception)
                            onNavigate()
                        }
                    }
                }) { Text(config.shouldRateOnPlayPositiveLabel.text()) }
            },
            dismissButton = { TextButton(onClick = onDismiss) { Text(config.shouldRateOnPlayNegativeLabel.text()) } },
        )
        // Reasons use the device language, else English, else none; with neither, the list is
        // empty and submit never enables. Submit logs the id as both message and detail, then
        // closes.
        ReviewStep.FEEDBACK -> AlertDialog(
            onDismissRequest = onDismiss,
            title = { Text(config.feedbackTitle.text()) },
            text = {
                Column {
                    (config.feedbackReasons[language] ?: config.feedbackReasons["en"] ?: emptyMap()).forEach { (id, label) ->
                        Row(Modifier.selectable(selected = reason == id, onClick = { reason = id }), verticalAlignment = Alignment.CenterVertically) {
                            // The row and the button select the same id, so a tap anywhere on the
                            // row picks it.
                            RadioButton(selected = reason == id, onClick = { reason = id })
                            Text(label)
                        }
                    }
                }
            },
            confirmButton = {
                TextButton(enabled = reason != null, onClick = {
                    showLogs("Feedback: $reason", reason, null)
                    onDismiss()
                }) { Text(config.feedbackSubmitLabel.text()) }
            },
        )
    }
}
