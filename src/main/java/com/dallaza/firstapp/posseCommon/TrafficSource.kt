/*
 * Carries the five campaign-tracking fields of a traffic source, each empty by default, with an
 * emptiness check and a compact label.
 */
package com.dallaza.firstapp.posseCommon

data class TrafficSource(
    val source: String = "",
    val medium: String = "",
    val campaign: String = "",
    val term: String = "",
    val content: String = ""
) {
    /**
     * This is true only when every field is blank, so whitespace-only values also count as empty.
     */
    fun isEmpty(): Boolean {
        return (source.isBlank() &&
                medium.isBlank() &&
                campaign.isBlank() &&
                term.isBlank() &&
                content.isBlank())
    }

    @ExcludeFromJacocoGeneratedReport
    override fun toString(): String {
        // Blank fields are skipped, so TrafficSource(source = "ads", term = "x") gives
        // ":source=ads:term=x", and an all-blank source gives an empty string.
        var label = ""
        if (source.isNotBlank()) {
            label += ":source=$source"
        }
        if (medium.isNotBlank()) {
            label += ":medium=$medium"
        }
        if (campaign.isNotBlank()) {
            label += ":campaign=$campaign"
        }
        if (term.isNotBlank()) {
            label += ":term=$term"
        }
        if (content.isNotBlank()) {
            label += ":content=$content"
        }
        return label
    }
}
