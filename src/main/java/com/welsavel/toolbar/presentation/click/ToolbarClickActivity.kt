/*
 * Reads the tap's action and extras. Content taps go to the content helper on a background thread.
 * Button taps become a ButtonClickInfoModel for ButtonClickUtils, followed by a click event. Every
 * shared service comes from the ToolbarAppHelper singleton, so nothing is handled until it is
 * initialized, and the activity finishes in onCreate either way.
 */
package com.welsavel.toolbar.presentation.click

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dallaza.firstapp.posseCommon.LaunchSourceDataProvider
import com.welsavel.toolbar.common.ToolbarAppHelper
import com.welsavel.toolbar.common.constant.Constants
import com.welsavel.toolbar.common.model.ButtonClickInfoModel
import com.welsavel.toolbar.common.provider.ToolbarConfigProviderStylingHelper
import com.welsavel.toolbar.common.util.ButtonClickUtils
import com.welsavel.toolbar.data.analytics.AnalyticsEvent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.concurrent.thread

/** Receives the bar's button and ticker taps (an activity, as Android 12 wants for notification taps), opens their link and finishes. */
@AndroidEntryPoint(AppCompatActivity::class)
class ToolbarClickActivity : Hilt_ToolbarClickActivity() {
    @Inject
    lateinit var launchSourceDataProvider: LaunchSourceDataProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the helper is not initialized, the tap is dropped without any message.
        if (ToolbarAppHelper.isInitialized()) handleClick(intent)
        // finish is called right after handling, and the content thread and any started activity
        // outlive this activity.
        finish()
    }

    private fun handleClick(intent: Intent) = with(ToolbarAppHelper) {
        val link = intent.getStringExtra(EXTRA_LINK)
        if (intent.action == ACTION_CONTENT) {
            // The application context is used so the background thread does not hold on to this
            // finishing activity.
            val context = applicationContext
            // Content handling runs on a new thread, and the return below skips both button
            // handling and click logging.
            thread {
                contentHelper.handleContentItemClicked(
                    context, launchSourceDataProvider, link, Constants.UTM_MEDIUM_TICKER, Constants.UTM_SOURCE,
                    false, Constants.EVENT_CONTENT_CLICK
                )
            }
            return
        }
        // The config may be absent, and the experiment fields are then null.
        val config = if (configProvider.isInitialized()) configProvider.getToolbarConfig() else null
        val defaultLabel = intent.getStringExtra(EXTRA_DEFAULT_LABEL)
        // A missing slot becomes 0, so the utm medium ends in _0, and slot 2 gives _2.
        val slot = intent.getIntExtra(EXTRA_SLOT, 0)
        ButtonClickUtils.handleCategoryClick(
            this@ToolbarClickActivity,
            ButtonClickInfoModel(
                utmSource = Constants.UTM_SOURCE,
                utmMedium = "${Constants.UTM_MEDIUM_BUTTON}_$slot",
                iconDefaultLabel = defaultLabel,
                mpid = analyticsInteractor.userId,
                sessionId = sessionId.toString(),
                buttonLink = link,
                useTrustedWebActivity = intent.getBooleanExtra(EXTRA_USE_TWA, false),
                fbExperiment = config?.experimentName,
                fbVariant = config?.experimentVariant,
                appVersion = appVersion,
                latStr = null,
                lngStr = null,
                useDarkMode = ToolbarConfigProviderStylingHelper(preferencesProvider)
                    .isDark(this@ToolbarClickActivity, getUiMode(this@ToolbarClickActivity))
            ),
            startComponentsUtil,
            launchSourceDataProvider
        )
        // This is logged after the click is handled, and because the name is EVENT_BUTTON_CLICK
        // the provider also stores a click row.
        analyticsInteractor.logEvent(
            this@ToolbarClickActivity,
            AnalyticsEvent(Constants.EVENT_BUTTON_CLICK, mapOf("label" to defaultLabel, "url" to link, "slot" to slot.toString()))
        )
    }

    companion object {
        /**
         * These action names and extra keys must match the ones put into the notification's
         * intents.
         */
        const val ACTION_BUTTON = "com.welsavel.toolbar.BUTTON_CLICK"
        const val ACTION_CONTENT = "com.welsavel.toolbar.CONTENT_CLICK"
        const val EXTRA_LINK = "link"
        const val EXTRA_LABEL = "label"
        const val EXTRA_DEFAULT_LABEL = "default_label"
        const val EXTRA_SLOT = "slot"
        const val EXTRA_USE_TWA = "use_twa"
    }
}
