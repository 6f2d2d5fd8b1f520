/*
 * Runs SoftboxContentLoader against LocalContentServer, which serves the stubs/softbox folder on a
 * free loopback port, with an in-memory Room database, and checks the Reason each load returns for
 * a relative path, a missing file, a successful load and an immediate repeat.
 */
package com.welsavel.softbox

import com.dallaza.firstapp.AppTestRunner
import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.welsavel.softbox.common.Reason
import com.welsavel.softbox.common.network.SoftboxContentLoader
import com.welsavel.softbox.common.network.SoftboxContentLoaderUtil
import com.welsavel.softbox.common.provider.SoftboxPreferencesImpl
import com.welsavel.softbox.data.db.SoftBoxDB
import com.welsavel.softbox.server.LocalContentServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import java.io.File

@RunWith(AppTestRunner::class)
class SoftboxContentLoaderTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun loaderReportsWhyNoContentWasStored() = LocalContentServer(File("stubs/softbox")).start().use { server ->
        val dao = Room.inMemoryDatabaseBuilder(context, SoftBoxDB::class.java).allowMainThreadQueries().build().contentDao()
        val prefs = SoftboxPreferencesImpl(context)
        // Every load shares the same DAO and preferences, so what one call stores is seen by the
        // next.
        fun load(path: String) = SoftboxContentLoader(SoftboxContentLoaderUtil(dao, prefs), prefs, path, context).load()
        assertEquals(Reason.InvalidUrl, load("content.json"))
        assertEquals(Reason.ResponseError(404), load("http://127.0.0.1:${server.port}/missing.json"))
        assertEquals(null, load("http://127.0.0.1:${server.port}/content.json"))
        assertEquals(3, dao.getAll().size)
        // Right after a successful load the same URL is refused, because the cache has not expired
        // yet.
        assertEquals(Reason.CacheNotExpired, load("http://127.0.0.1:${server.port}/content.json"))
    }
}
