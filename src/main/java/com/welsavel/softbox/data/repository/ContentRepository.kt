/*
 * The content source: loadContent refreshes the store and returns a Reason or null, and the
 * getters read what is stored.
 */
package com.welsavel.softbox.data.repository

import com.welsavel.softbox.common.Reason
import com.welsavel.softbox.data.content.ToolbarContentEvent
import com.welsavel.softbox.data.content.WidgetContentEvent

interface ContentRepository {
    fun loadContent(): Reason?
    fun getToolbarContent(): List<ToolbarContentEvent>
    fun getWidgetContent(): List<WidgetContentEvent>
}
