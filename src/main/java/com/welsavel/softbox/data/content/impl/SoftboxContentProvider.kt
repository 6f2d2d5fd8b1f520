package com.welsavel.softbox.data.content.impl

import com.welsavel.softbox.data.content.ToolbarContentEvent
import com.welsavel.softbox.data.db.ContentDao
import com.welsavel.softbox.data.db.ContentEntity

class SoftboxContentProvider(private val dao: ContentDao, private val softboxContentProviderUtils: SoftboxContentProviderUtils) {
    fun getToolbarContent(): List<ToolbarContentEvent> = dao.getAll().map(softboxContentProviderUtils::toToolbarContentEvent)
}

class SoftboxContentProviderUtils {
    fun toToolbarContentEvent(entity: ContentEntity) =
        ToolbarContentEvent(entity.id, entity.title, entity.link, entity.preview, entity.category)
}
