/*
 * Loading is passed to SoftboxContentLoader and reading to SoftboxContentProvider.
 */
package com.welsavel.softbox.data.repository.impl

import com.welsavel.softbox.common.network.SoftboxContentLoader
import com.welsavel.softbox.data.content.impl.SoftboxContentProvider
import com.welsavel.softbox.data.repository.ContentRepository

class ContentRepositoryImpl(
    private val contentLoader: SoftboxContentLoader,
    private val contentProvider: SoftboxContentProvider
) : ContentRepository {
    /**
     * load runs without force, so calls within the TTL return CacheNotExpired. Any request runs on
     * the caller's thread.
     */
    override fun loadContent() = contentLoader.load()

    override fun getToolbarContent() = contentProvider.getToolbarContent()

    override fun getWidgetContent() = contentProvider.getWidgetContent()
}
