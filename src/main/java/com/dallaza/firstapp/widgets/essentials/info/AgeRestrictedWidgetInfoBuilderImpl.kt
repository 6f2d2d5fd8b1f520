/*
 * Rebuilds an existing EssentialsWidgetInfo from the remote 'age_verification_config' value. Each
 * public builder calls getAgeVerificationConfig, which reads that string from PosseConfigHolder
 * and decodes it with relaxedJson. Each then maps the decoded app list through the shared
 * getAgeRestrictedApps. The essentials variant puts those apps in the app list and clears the
 * featured map, while the featured-app variant does the reverse. Nothing is cached, so every call
 * re-reads and re-parses the remote value.
 */
package com.dallaza.firstapp.widgets.essentials.info

import com.welsavel.ignite.ageCheck.data.AgeRestrictedApp
import com.welsavel.ignite.ageCheck.data.AgeRestrictedConfig
import com.welsavel.ignite.ageCheck.data.relaxedJson
import com.welsavel.softbox.data.content.WidgetContentEvent
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dallaza.firstapp.posseCommon.AppType
import com.dallaza.firstapp.posseCommon.Log
import com.dallaza.firstapp.posseCommon.MonetizationType
import com.dallaza.firstapp.posseCommon.PosseConfigHolder
import com.dallaza.firstapp.widgets.data.IconButtonConfig
import com.dallaza.firstapp.widgets.data.MarqueeButtonsConfigHolder
import com.dallaza.firstapp.widgets.data.WidgetBadgeConfig
import com.dallaza.firstapp.widgets.domain.entity.LocalWidgetApp
import kotlinx.serialization.decodeFromString

class AgeRestrictedWidgetInfoBuilderImpl(
    private val posseConfigHolder: PosseConfigHolder,
    private val firebaseCrashlytics: FirebaseCrashlytics,
) : AgeRestrictedWidgetInfoBuilder {
    override fun createAgeRestrictedWidgetInfoForEssentials(info: EssentialsWidgetInfo): EssentialsWidgetInfo {
        val config = getAgeVerificationConfig()
        // Builds one marquee event per creative, taking only its link and image; the list index is
        // the first argument, so two creatives give events 0 and 1.
        val marqueeEvents = config.creatives.mapIndexed { index, it ->
            WidgetContentEvent(
                index,
                "",
                "",
                it.link,
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                true,
                it.image,
                "",
                false
            )
        }
        val apps = getAgeRestrictedApps(config.apps)
        // The settings icon is shown only for a non-blank deep link, but the deep link itself is
        // copied below even when blank.
        val settingsButtonConfig = if (config.settingsDeepLink.isNotBlank()) {
            SETTINGS_ICON_BUTTON
        } else {
            emptyIconConfig
        }
        // Copying the incoming config keeps unlisted fields such as settingsToAboutUs and
        // widgetIconConfig, while both marquee side buttons are always hidden.
        val widgetConfig = info.config.copy(
            settingsButtonConfig = settingsButtonConfig,
            settingsButtonDeepLink = config.settingsDeepLink,
            marqueeButtonsConfigHolder = MarqueeButtonsConfigHolder(
                marqueeLeftButtonConfig = HIDDEN_ICON_BUTTON,
                marqueeRightButtonConfig = HIDDEN_ICON_BUTTON,
            ),
            widgetBadgeConfig = WidgetBadgeConfig(config.downloadBadgeEnabled),
            widgetShowTwoAppRows = true,
            maxAppRows = config.maxAppRows,
            widgetMarqueeAspectRatio = config.marqueeAspectRatio,
            widgetMarqueeMinAspectRatio = config.marqueeMinAspectRatio
        )
        return info.copy(
            apps = apps,
            marqueeEvents = marqueeEvents,
            featuredApp = emptyMap(),
            config = widgetConfig
        )
    }

    override fun createAgeRestrictedWidgetInfoForFeaturedApp(info: EssentialsWidgetInfo): EssentialsWidgetInfo {
        val apps = getAgeRestrictedApps(getAgeVerificationConfig().apps)

        // The config is kept as it is, and apps move from the list to the featured map with keys
        // offset by 100, so three apps get keys 100, 101 and 102.
        return info.copy(
            apps = emptyList(),
            config = info.config,
            featuredApp = apps.mapIndexed { index, widgetApp -> Pair(index + 100, widgetApp) }.toMap()
        )
    }

    // Falls back to a default config when the remote value can't be parsed
    fun getAgeVerificationConfig(): AgeRestrictedConfig {
        // Any exception from decoding is caught, logged and sent to Crashlytics before the default
        // config is returned.
        val firebaseConfig = posseConfigHolder.getString("age_verification_config")
        return try {
            relaxedJson.decodeFromString<AgeRestrictedConfig>(firebaseConfig)
        } catch (e: Exception) {
            Log.error(
                "AgeRestrictedWidgetInfoBuilder - Failed to parse 'age_verification_config' from remote config.",
                e
            )
            firebaseCrashlytics.recordException(e)
            AgeRestrictedConfig()
        }
    }

    companion object {
        val HIDDEN_ICON_BUTTON = IconButtonConfig(isHidden = true)
        val SETTINGS_ICON_BUTTON = IconButtonConfig(isHidden = false, color = "#000000")

        /**
         * Keeps list order, with id and position both equal to the index, and types every app STI
         * with HOUSE monetization.
         */
        fun getAgeRestrictedApps(apps: List<AgeRestrictedApp>): ArrayList<LocalWidgetApp> {
            return ArrayList(apps.mapIndexed { index, it ->
                LocalWidgetApp(
                    id = index,
                    pkg = it.appId,
                    appUrl = it.url,
                    text = it.name,
                    iconUrl = it.imageUrl,
                    position = index,
                    type = AppType.STI.type,
                    monetizationType = MonetizationType.HOUSE.type,
                    ""
                )
            })
        }
    }
}
