/*
 * Checks small shared helpers one call at a time, each with plain inputs and no Android state
 * beyond Intent and Bundle. URL cases cover template filling and utm_medium rewriting. The version
 * case covers parsing, and the event case copies a JSON object into a Bundle under the
 * event-parameter validator.
 */
package com.dallaza.firstapp.posseCommon

import com.dallaza.firstapp.AppTestRunner
import android.content.Intent
import android.os.Bundle
import com.dallaza.firstapp.majorVersion
import com.dallaza.firstapp.posseCommon.events.EventParameterValidator
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class CommonRulesTest {
    private val urls = UrlTemplateUtils()

    @Test
    fun urlTemplateFillsGivenParamsAndSetsUtmMediumOnce() {
        // Only the named placeholder is filled, with its value percent-encoded ("web view" becomes
        // web%20view); {other} stays as it is.
        assertEquals("https://a.example/p?m=web%20view&x={other}",
            urls.replaceUrlParams("https://a.example/p?m={delivery_mode}&x={other}", UrlParams.DELIVERY_MODE to "web view"))
        assertNull(urls.replaceUrlParams(null))
        // The existing utm_medium=x is removed and a single utm_medium=fsd is appended after a=1.
        assertEquals("https://a.example/p?a=1&utm_medium=fsd",
            urls.appendOrReplaceUtmMedium("https://a.example/p?utm_medium=x&a=1", ContentSource.FSD))
    }

    @Test
    fun launchedFromHistoryIsToldByItsFlag() {
        assertTrue(Intent().notLaunchedFromHistory())
        assertFalse(Intent().addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY).notLaunchedFromHistory())
    }

    @Test
    fun chromeMajorVersionIsTheFirstNumber() {
        // The number before the first dot; both null and non-numeric text give 0.
        assertEquals(120, majorVersion("120.0.6099.43"))
        assertEquals(0, majorVersion(null))
        assertEquals(0, majorVersion("beta"))
    }

    @Test
    fun eventParametersFollowFirebaseRules() {
        val json = JsonObject().apply {
            addProperty("count", 3); addProperty("ratio", 0.5); addProperty("ok", true)
            addProperty("text", "x".repeat(150)); addProperty("1bad", "v"); addProperty("firebase_x", "v")
        }
        // Expected: integers stored as Long, text cut to 100 characters, and keys starting with a
        // digit or with firebase_ left out.
        val bundle = Bundle().apply { mpPutJsonObject(json, EventParameterValidator()) }
        assertEquals(3L, bundle.getLong("count"))
        assertEquals(0.5, bundle.getDouble("ratio"), 0.0)
        assertTrue(bundle.getBoolean("ok"))
        assertEquals(100, bundle.getString("text")!!.length)
        assertEquals(setOf("count", "ratio", "ok", "text"), bundle.keySet())
    }
}
