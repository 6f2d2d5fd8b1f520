package com.welsavel.softbox.data.content

/** A content item as the discover bar's ticker shows it. */
data class ToolbarContentEvent(
    val id: String,
    val title: String,
    val link: String,
    val preview: String?,
    val category: String?
)

/** A content item as the widgets show it. */
data class WidgetContentEvent(
    val id: Int,
    val title: String,
    val summary: String,
    val link: String,
    val category: String,
    val source: String,
    val sourceLink: String,
    val publishDate: String,
    val author: String,
    val contentType: String,
    val lbType: String,
    val sponsored: Boolean,
    val image: String,
    val imageCredit: String,
    val video: Boolean
)
