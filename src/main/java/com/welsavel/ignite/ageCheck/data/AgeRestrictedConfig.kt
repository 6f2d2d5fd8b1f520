package com.welsavel.ignite.ageCheck.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Age-restricted feature config; `enabled` is required when deserializing.
 */
@Serializable
data class AgeRestrictedConfig(
    val enabled: Boolean,
    @SerialName("marquee_aspect_ratio") val marqueeAspectRatio: Float = 1.5f,
    @SerialName("marquee_min_aspect_ratio") val marqueeMinAspectRatio: Float = 2.8f,
    @SerialName("max_app_rows") val maxAppRows: Int = 1,
    @SerialName("settings_deep_link") val settingsDeepLink: String = "",
    @SerialName("download_badge_enabled") val downloadBadgeEnabled: Boolean = false,
    val creatives: List<Creative> = emptyList(),
    val apps: List<AgeRestrictedApp> = emptyList(),
    /**
     * TTL in millis for the age-check cache. Defaults to 24 h.
     */
    @SerialName("age_check_cache_ttl_millis") val ageCheckCacheTtlMillis: Long = 86_400_000L,
    /**
     * Retry-worker period in millis. Defaults to 24 h.
     */
    @SerialName("retry_worker_interval_millis") val retryWorkerIntervalMillis: Long = 86_400_000L,
) {
    /** Disabled config with its own marquee ratios, distinct from the deserialization defaults. */
    constructor() : this(
        false,
        1.0f,
        1.6f,
        1,
        "",
        false,
        emptyList(),
        emptyList(),
        86_400_000L,
        86_400_000L,
    )
}
