/*
 * Maps the stored feed rows into the ticker's shape and the widgets' shape. Nothing is cached, so
 * each call reads the whole content table.
 */
package com.welsavel.softbox.data.content.impl

import com.welsavel.softbox.data.content.ToolbarContentEvent
import com.welsavel.softbox.data.content.WidgetContentEvent
import com.welsavel.softbox.data.db.ContentDao
import com.welsavel.softbox.data.db.ContentEntity

class SoftboxContentProvider(private val dao: ContentDao, private val softboxContentProviderUtils: SoftboxContentProviderUtils) {
    fun getToolbarContent(): List<ToolbarContentEvent> = dao.getAll().map(softboxContentProviderUtils::toToolbarContentEvent)

    fun getWidgetContent(): List<WidgetContentEvent> = dao.getAll().map(softboxContentProviderUtils::toWidgetContentEvent)
}

/**
 * A non-numeric id's hashCode can equal another item's id. Fields the feed lacks become empty
 * strings or false.
 */
class SoftboxContentProviderUtils {
    fun toToolbarContentEvent(entity: ContentEntity) =
        ToolbarContentEvent(entity.id, entity.title, entity.link, entity.preview, entity.category)

    /** The stored item as the widgets show it: a numeric id is kept (else its hash), the preview is the image. */
    fun toWidgetContentEvent(entity: ContentEntity) = WidgetContentEvent(
        entity.id.toIntOrNull() ?: entity.id.hashCode(), entity.title, "", entity.link, entity.category.orEmpty(),
        "", "", "", "", "", "", false, entity.preview.orEmpty(), "", false
    )
}
