/*
 * Decodes sample JSON with the package's relaxedJson and checks the result: unknown keys are
 * skipped, a null for max_app_rows falls back to the default, and a document without the required
 * fields throws SerializationException.
 */
package com.welsavel.ignite.ageCheck.data

import kotlinx.serialization.SerializationException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/** The remote age_restricted config, decoded as AgeCheckHelperImpl.getAgeRestrictedConfig decodes it. */
class AgeRestrictedConfigTest {

    @Test
    fun decodesConfigIgnoringUnknownKeysAndNullDefaults() {
        val config = relaxedJson.decodeFromString(
            AgeRestrictedConfig.serializer(),
            """{"enabled":true,"extra":1,"max_app_rows":null,"age_check_cache_ttl_millis":1000,
               "apps":[{"app_id":"a","url":"u","name":"n","image_url":"i"}]}""",
        )
        assertEquals(true, config.enabled)
        // The input gave null here, so 1 is the default that decoding fell back to.
        assertEquals(1, config.maxAppRows)
        assertEquals(1000L, config.ageCheckCacheTtlMillis)
        assertEquals("a", config.apps.single().appId)
        // A default config is disabled, so the true above came from the JSON.
        assertFalse(AgeRestrictedConfig().enabled)
    }

    @Test(expected = SerializationException::class)
    fun missingRequiredFieldFails() {
        relaxedJson.decodeFromString(AgeRestrictedConfig.serializer(), """{"creatives":[{"link":"l"}]}""")
    }
}
