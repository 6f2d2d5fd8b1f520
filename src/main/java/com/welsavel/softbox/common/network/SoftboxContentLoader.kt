/*
 * Fetches the content feed over HTTP and stores it in Room. load checks a valid http(s) URL, the
 * TTL stamp from SoftboxPreferencesImpl and connectivity before the request. It then hands the
 * body to SoftboxContentLoaderUtil, which parses it, replaces all rows, and only then stamps the
 * load time.
 */
package com.welsavel.softbox.common.network

import android.content.Context
import android.net.ConnectivityManager
import com.dallaza.firstapp.posseCommon.Log
import com.welsavel.softbox.common.Reason
import com.welsavel.softbox.common.provider.SoftboxPreferencesImpl
import com.welsavel.softbox.data.db.ContentDao
import com.welsavel.softbox.data.db.ContentEntity
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL

/**
 * Loads the content feed from the softbox URL, at most once per [TTL_MILLIS]; null when new content was
 * stored, else the reason why not.
 */
class SoftboxContentLoader(
    private val contentLoaderUtil: SoftboxContentLoaderUtil,
    private val prefs: SoftboxPreferencesImpl,
    private val softboxUrl: String,
    private val context: Context
) {
    @Volatile
    private var loading = false

    @Synchronized
    fun load(force: Boolean = false): Reason? {
        if (loading) return Reason.AlreadyLoading
        // A malformed URL throws and any other scheme gives null, and both return InvalidUrl.
        val url = try {
            URL(softboxUrl).takeIf { it.protocol == "http" || it.protocol == "https" }
        } catch (e: Exception) {
            null
        } ?: return Reason.InvalidUrl
        // Example: a load 20 minutes ago gives 1200000 ms, which is under 1800000, so the load is
        // skipped unless force is set. A lastLoadTime of 0 always passes.
        if (!force && System.currentTimeMillis() - prefs.lastLoadTime < TTL_MILLIS) return Reason.CacheNotExpired
        @Suppress("DEPRECATION")
        if (context.getSystemService(ConnectivityManager::class.java).activeNetworkInfo?.isConnected != true) {
            return Reason.NoConnectivity
        }
        // The flag is set only after all the early returns and is cleared in finally, including
        // after the return inside try.
        loading = true
        return try {
            val connection = (url.openConnection() as HttpURLConnection).apply { connectTimeout = TIMEOUT; readTimeout = TIMEOUT }
            val code = connection.responseCode
            if (code != HttpURLConnection.HTTP_OK) return Reason.ResponseError(code)
            val body = connection.inputStream.bufferedReader().use { it.readText() }
            // A blank body never reaches the parser. Otherwise the util's result is returned as it
            // is.
            if (body.isBlank()) Reason.BodyEmpty else contentLoaderUtil.saveContent(body)
        } catch (e: SocketTimeoutException) {
            Reason.NetworkTimeout
        } catch (e: Exception) {
            Log.error("SoftboxContentLoader :: load failed", e)
            Reason.UnknownServiceException
        } finally {
            loading = false
        }
    }

    companion object {
        /**
         * 30 minutes is 1800000 ms.
         */
        const val TTL_MILLIS = 30 * 60 * 1000L
        private const val TIMEOUT = 10_000
    }
}

/** Stores a feed: {"items":[{"id","title","link","preview","category"}]}; the old items are replaced. */
class SoftboxContentLoaderUtil(private val contentDao: ContentDao, private val prefs: SoftboxPreferencesImpl) {
    /**
     * Every item is parsed before the database is touched. A broken feed, a missing field or an
     * empty list keeps the old rows and the old load time.
     */
    fun saveContent(body: String): Reason? {
        val items = try {
            val array = JSONObject(body).getJSONArray("items")
            (0 until array.length()).map { array.getJSONObject(it) }.map {
                ContentEntity(
                    it.getString("id"), it.getString("title"), it.getString("link"),
                    it.optString("preview").ifEmpty { null }, it.optString("category").ifEmpty { null }
                )
            }
        } catch (e: Exception) {
            Log.error("saveContent :: broken feed", e)
            return Reason.BrokenConfig
        }
        if (items.isEmpty()) return Reason.BodyEmpty
        contentDao.replaceAll(items)
        // The time is stamped only after a successful replace, and that stamp starts the TTL
        // window.
        prefs.lastLoadTime = System.currentTimeMillis()
        return null
    }
}
