/*
 * Wraps one shared Volley queue that sends GET requests returning JSON objects. Both public
 * methods send the same kind of request, differing only in name.
 */
package com.dallaza.firstapp.utils

import com.android.volley.RequestQueue
import com.android.volley.VolleyError
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.HurlStack
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.NoCache
import org.json.JSONObject

/** Fetches the JSON of rich notifications with Volley; the listeners run on the main thread. */
object ContentDataSource {
    /**
     * The queue is built on first use with no cache, so every request goes to the network. start()
     * launches the queue's dispatch threads, and nothing is sent without it.
     */
    private val queue: RequestQueue by lazy { RequestQueue(NoCache(), BasicNetwork(HurlStack())).apply { start() } }

    fun requestCustomNotificationData(url: String, responseListener: (JSONObject) -> Unit, errorListener: (VolleyError) -> Unit) =
        get(url, responseListener, errorListener)

    fun requestImageUrl(url: String, responseListener: (JSONObject) -> Unit, errorListener: (VolleyError) -> Unit) =
        get(url, responseListener, errorListener)

    private fun get(url: String, responseListener: (JSONObject) -> Unit, errorListener: (VolleyError) -> Unit) {
        // A null request body makes JsonObjectRequest send a GET.
        queue.add(JsonObjectRequest(url, null, responseListener, errorListener))
    }
}
