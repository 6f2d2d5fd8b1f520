package com.welsavel.softbox.data.repository

import com.welsavel.softbox.common.Reason
import com.welsavel.softbox.data.content.ToolbarContentEvent

interface ContentRepository {
    fun loadContent(): Reason?
    fun getToolbarContent(): List<ToolbarContentEvent>
}
