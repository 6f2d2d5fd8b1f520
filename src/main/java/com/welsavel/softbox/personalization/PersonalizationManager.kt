package com.welsavel.softbox.personalization

import com.welsavel.softbox.data.content.ToolbarContentEvent
import com.welsavel.softbox.data.db.ContentDao

interface PersonalizationManager {
    fun sortByInterests(items: List<ToolbarContentEvent>): List<ToolbarContentEvent>
    fun onContentClicked(link: String)
}

/** Each opened item raises its category's weight; content of heavier categories comes first. */
class PersonalizationManagerImpl(private val contentDao: ContentDao) : PersonalizationManager {
    override fun sortByInterests(items: List<ToolbarContentEvent>): List<ToolbarContentEvent> {
        val weights = contentDao.getInterests().associate { it.category to it.weight }
        return items.sortedByDescending { weights[it.category] ?: 0 }
    }

    override fun onContentClicked(link: String) {
        contentDao.getCategoryByLink(link)?.let {
            contentDao.addInterest(it)
            contentDao.incrementInterest(it)
        }
    }
}
