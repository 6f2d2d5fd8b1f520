/*
 * Keeps the ticker's item list and a moving index over it. refresh must run before any item shows.
 */
package com.welsavel.softbox.domain.interactor

import com.dallaza.firstapp.posseCommon.Log
import com.welsavel.softbox.data.content.ToolbarContentEvent
import com.welsavel.softbox.data.repository.ContentRepository
import com.welsavel.softbox.personalization.PersonalizationManager

/** The ticker: the stored content, shown one item at a time with the next one behind. */
class ContentInteractor(
    private val repository: ContentRepository,
    personalizationManager: PersonalizationManager
) {
    private var items: List<ToolbarContentEvent> = emptyList()
    private var index = 0

    /**
     * The stored items are reread even when the load fails, so the previous content still shows.
     */
    fun refresh() {
        repository.loadContent()?.let { Log.debug("ContentInteractor :: content not loaded: $it") }
        items = repository.getToolbarContent()
        index = 0
    }

    /**
     * With three items and index 2, the pair is items 2 and 0. A single item is paired with
     * itself, and an empty list gives null.
     */
    fun getContentPair(): Pair<ToolbarContentEvent, ToolbarContentEvent>? =
        items.takeIf { it.isNotEmpty() }?.let { Pair(it[index % it.size], it[(index + 1) % it.size]) }

    fun next() {
        index++
    }
}
