package com.dallaza.firstapp.native_content.review

/**
 * The in-app review dialog's settings. Every text is a map from a language code ("en") to the
 * text in that language.
 */
data class InAppReviewConfig(
    val reviewDialogEnabled: Boolean,
    val title: Map<String, String>,
    val message: Map<String, String>,
    val positiveLabel: Map<String, String>,
    val negativeLabel: Map<String, String>,
    val shouldShowRateOnPlayTitle: Map<String, String>,
    val shouldRateOnPlayMessage: Map<String, String>,
    val shouldRateOnPlayPositiveLabel: Map<String, String>,
    val shouldRateOnPlayNegativeLabel: Map<String, String>,
    val feedbackTitle: Map<String, String>,
    /** For each language, the reasons by their id. */
    val feedbackReasons: Map<String, Map<String, String>>,
    val feedbackSubmitLabel: Map<String, String>,
    val useTrueUI: Boolean,
    /** The sessions before the dialog may show; -1 for no limit. */
    val minSessions: Int,
    /** The days between two showings; -1 for no limit. */
    val daysBetweenPrompts: Int,
)
