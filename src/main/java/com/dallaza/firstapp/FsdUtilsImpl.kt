/*
 * Turns incoming push payloads, given as string maps, into content on screen. deliver() classifies
 * the map with FsdClassifierImpl, drops age-restricted or invalid messages, runs commands and
 * reports receipt events. It then picks a presentation by delivery mechanism (full-screen
 * notification, direct activity start, Ignite component or plain notification) and by content kind
 * (TOS campaign, custom tab, TWA or in-app webview). Ignored messages marked for retry are kept in
 * fsdPreferences; retry() feeds that store back into deliver(), which clears it before deciding
 * again. sendNotification() is the shared posting path: it checks remote config, attaches
 * attribution extras and may take title, body and image from JSON fetched for the content URL.
 */
package com.dallaza.firstapp

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import com.google.gson.JsonObject
import com.dallaza.firstapp.ageCheck.AgeCheckMonitor
import com.dallaza.firstapp.di.FsdPreferences
import com.dallaza.firstapp.fsd.DeliveryMechanism
import com.dallaza.firstapp.fsd.FsdClassifierImpl
import com.dallaza.firstapp.fsd.FsdData
import com.dallaza.firstapp.fsd.FsdDeliveryUtils
import com.dallaza.firstapp.fsd.NotificationType
import com.dallaza.firstapp.notifications.NotificationIdProvider
import com.dallaza.firstapp.notifications.Notifier
import com.dallaza.firstapp.posseCommon.ChromeCustomTab
import com.dallaza.firstapp.posseCommon.ContentSource
import com.dallaza.firstapp.posseCommon.DiscoverBarUtils
import com.dallaza.firstapp.posseCommon.Log
import com.dallaza.firstapp.posseCommon.PosseConfigHolder
import com.dallaza.firstapp.posseCommon.Source
import com.dallaza.firstapp.posseCommon.Tos
import com.dallaza.firstapp.posseCommon.UrlParams
import com.dallaza.firstapp.posseCommon.UrlTemplateUtils
import com.dallaza.firstapp.posseCommon.events.EventParameterValidator
import com.dallaza.firstapp.posseCommon.events.EventUtils
import com.dallaza.firstapp.posseCommon.formatCurrentDate
import com.dallaza.firstapp.posseCommon.mpAddProperties
import com.dallaza.firstapp.posseCommon.mpPutJsonObject
import com.dallaza.firstapp.posseCommon.mpPutUtmParams
import com.dallaza.firstapp.storage.CacheDataImpl
import com.dallaza.firstapp.utils.ContentDataSource
import com.dallaza.firstapp.utils.FlowControllerImpl
import com.dallaza.firstapp.utils.FsdUtils
import com.dallaza.firstapp.widgets.data.InstalledAppsManager
import javax.inject.Inject

/**
 * Injected FsdUtils implementation. The only mutable state it touches directly is fsdPreferences,
 * which holds at most one stored message because every write to it clears it first.
 */
class FsdUtilsImpl @Inject constructor(
    private val fsdClassifier: FsdClassifierImpl,
    private val notifier: Notifier,
    private val notificationIdProvider: NotificationIdProvider,
    private val tos: Tos,
    private val cacheData: CacheDataImpl,
    private val eventUtils: EventUtils,
    @FsdPreferences private val fsdPreferences: SharedPreferences,
    private val eventParameterValidator: EventParameterValidator?,
    private val flowController: FlowControllerImpl,
    private val posseConfigHolder: PosseConfigHolder,
    private val discoverBarUtils: DiscoverBarUtils,
    private val urlTemplateUtils: UrlTemplateUtils,
    private val installedAppsManager: InstalledAppsManager,
    private val fsdDeliveryUtils: FsdDeliveryUtils,
    private val chromeCustomTab: ChromeCustomTab,
    private val ageCheckMonitor: AgeCheckMonitor,
) : FsdUtils {

    /**
     * Intent builders that need no instance. buildTosIntent is public, while
     * buildMainActivityIntent stays private to this class.
     */
    companion object {
        /**
         * Builds the intent that opens MainActivity for a message. The raw "url" becomes the
         * intent's data URI when present. Callers that need the delivery-formatted URL add it
         * separately as the "url" extra, so the data URI and that extra can differ. "mid" and
         * "retryType" are copied even when absent, which lets a retried message carry its retry
         * type into the activity.
         */
        private fun buildMainActivityIntent(
            context: Context,
            source: Source,
            contentSource: ContentSource,
            data: Map<String, String?>,
        ) = Intent(context, MainActivity::class.java).apply {
            data["url"]?.let { this.data = Uri.parse(it) }
            // NEW_TASK with CLEAR_TASK makes MainActivity the root of a fresh task, so opening a
            // delivery replaces whatever app screen was showing instead of stacking on it.
            // NEW_TASK is also what permits starting it from a non-activity context.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP  or Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("mid", data["mid"])
            putExtra("retryType", data["retryType"])
            putExtra("source", source.value)
            putExtra("content_source", contentSource.value)
        }

        /**
         * Same intent as buildMainActivityIntent with CATEGORY_DEFAULT added. The TOS branches of
         * deliver() and the non-push notification-only TOS path use it, while the push TOS path
         * uses the plain builder.
         */
        fun buildTosIntent(
            context: Context,
            source: Source,
            contentSource: ContentSource,
            data: Map<String, String?>,
        ) = buildMainActivityIntent(context, source, contentSource, data).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
        }
    }

    @Synchronized
    override fun deliver(context: Context, rawData: Map<String, String?>) {
        // The age check comes before everything else, so a restricted device drops the message
        // entirely. No receipt event is sent, the retry store is neither read nor changed, and
        // only ageCheckMonitor.update() is called.
        if (ageCheckMonitor.isEnabledAndRestricted().value) {
            Log.info("deliver :: age check enabled and restricted, ignoring.")
            ageCheckMonitor.update()
            return
        }

        // All further work runs in the block passed to debounce with 200L. An empty map is dropped
        // there with no log and no event.
        flowController.debounce(200L) {
            if (rawData.isNotEmpty()) {
                // classify() turns the raw map into FsdData. The with block makes its members
                // (data, shouldIgnore, deliveryMechanism, isNotificationOnly and the rest)
                // available unqualified, so bare names below refer to that result and not to
                // rawData.
                with(fsdClassifier.classify(rawData)) {
                    if (isValidated()) {
                        Log.debug("[FSD] delivery fsdData=$this")

                        // The campaign URL is stored for any validated TOS message before the
                        // command and ignore checks, so it is recorded even when the message is
                        // later ignored.
                        if (isTosNotification()) {
                            data["url"]?.let(tos::setCampaignUrl)
                        }

                        // Commands bypass the retry store entirely: they neither read, clear nor
                        // save it, and they always send msg_received with no ignored reason. Only
                        // a body of exactly CLEAR_LOCAL_STORAGE triggers an action here; any other
                        // command is only reported.
                        if (this.isCommand()) {
                            if (this.data["notification_body"] == "CLEAR_LOCAL_STORAGE") {
                                Log.warn(this.data.toString())
                                cacheData.deleteAllLocalStorage()
                            }

                            sendReceivedEvent(ignoredReason = null, this.data)
                        } else {
                            // The previous entry is read before clearing and is kept in memory
                            // only to compare its mid. The store is emptied before any new save,
                            // so at most one message waits for retry. When retry() passes the
                            // stored map back in, both mids are equal and nothing is reported as
                            // skipped.
                            val prevRetryData = retrieveData()
                            val newRetryData = this.data
                            clearRetryData()

                            // A stored message with a different mid is now discarded, so it is
                            // reported as content_skipped with its own url and mid. Example: the
                            // store holds mid "7" and the new message has mid "9", so
                            // content_skipped is sent for mid 7 and the store stays empty. An
                            // empty store or a matching mid sends nothing.
                            if (prevRetryData.isNotEmpty() && prevRetryData["mid"] != newRetryData["mid"]) {
                                Log.debug("[FSD] clearRetryData :: skipped ${prevRetryData["url"]} != ${newRetryData["mid"]}")
                                val skippedEvent = JsonObject().apply {
                                    addProperty("source", "fsd")
                                    addProperty("timeslot", formatCurrentDate("HH00"))
                                    addProperty("url", prevRetryData["url"])
                                    addProperty("mid", prevRetryData["mid"])
                                }
                                eventUtils.sendEvent("content_skipped", skippedEvent)
                            } else {
                                Log.debug("[FSD] clearRetryData :: not skipped")
                            }

                            // Ignored messages are reported with their reason. Only those the
                            // classifier also marks shouldRetry are stored. saveRetryData writes
                            // nothing unless ignoredReason is non-null, and when it is non-null it
                            // also becomes the stored retryType.
                            if (shouldIgnore) {
                                Log.debug("[FSD] ignored - $ignoredReason")
                                sendReceivedEvent(ignoredReason, this.data)
                                if (shouldRetry) {
                                    saveRetryData(this.data, ignoredReason)
                                }
                            } else {
                                // Accepted messages are reported as received before any
                                // presentation work. The event is therefore already sent if
                                // building or posting a notification throws afterwards, for
                                // example on a missing url.
                                sendReceivedEvent(ignoredReason = null, data = this.data)
                                // Notification-only messages skip the delivery-mechanism switch.
                                // The same path is the fallback for any mechanism not matched
                                // below.
                                if (isNotificationOnly) {
                                    deliverNotificationOnly(context, this)
                                    return@debounce
                                }

                                // Each mechanism is then split by content kind in the order TOS,
                                // CCT, TWA, webview, so a message matching several predicates
                                // takes the first match.
                                when (deliveryMechanism) {
                                    // In the full-screen mechanism, every kind except CCT posts a
                                    // normal notification through sendNotification, with the
                                    // config check on, and also calls notifyFullScreen with a
                                    // second intent. Tapping the notification and the full-screen
                                    // launch therefore use separately built intents.
                                    DeliveryMechanism.FULLSCREEN_NOTIFICATION -> {
                                        Log.debug("[FSD] deliverContent fullScreenIntent")

                                        when {
                                            isTosNotification() -> {
                                                val data = this.data
                                                Log.debug("[FSD] delivering tos fullscreen notification")
                                                // The notification intent gets source FULLSCREEN_TOS
                                                // and the isTosCampaign flag. The full-screen intent
                                                // below is built from the application context with
                                                // the same source but without isTosCampaign.
                                                val notificationIntent = buildTosIntent(
                                                    context = context,
                                                    source = Source.FULLSCREEN_TOS,
                                                    contentSource = ContentSource.FSD,
                                                    data = data
                                                ).apply {
                                                    putExtra("isTosCampaign", true)
                                                }
                                                // The same fixed notification ID is passed by the
                                                // full-screen TOS, TWA and webview branches and by
                                                // the overlay TWA and webview branches. The overlay
                                                // TOS branch passes a different one.
                                                sendNotification(
                                                    context = context,
                                                    notificationId = 188231868,
                                                    data = data,
                                                    intent = notificationIntent,
                                                    checkNotificationSetting = true
                                                )

                                                val intent = buildTosIntent(
                                                    context = context.applicationContext,
                                                    source = Source.FULLSCREEN_TOS,
                                                    contentSource = ContentSource.FSD,
                                                    data = data
                                                )

                                                notifier.notifyFullScreen(
                                                    context = context.applicationContext,
                                                    intent = intent,
                                                    notificationTitle = data["notification_title"],
                                                    notificationBody = data["notification_body"]
                                                )
                                            }

                                            // CCT in full-screen mode posts no regular
                                            // notification. The URL is formatted with mode "cct"
                                            // and a null content source, so
                                            // appendOrReplaceUtmMedium is not applied.
                                            // data["url"]!! throws when the message has no url.
                                            isCct() -> {
                                                val data = this.data
                                                val url = formatUrlForDelivery(
                                                    url = data["url"]!!,
                                                    deliveryMode = "cct",
                                                    contentSource = null
                                                )

                                                // Only the intent field of the built custom tab is
                                                // used. It receives a source extra and is handed to
                                                // notifyFullScreen instead of being launched
                                                // directly.
                                                val fullScreenIntent = chromeCustomTab.buildCustomTabsIntent(
                                                    context = context,
                                                    url = url,
                                                ).intent

                                                // Source CCT marks this full-screen launch, as
                                                // distinct from the overlay CCT launch below, which
                                                // uses NOTIFICATION_CCT.
                                                fullScreenIntent.putExtra("source", Source.CCT.value)

                                                notifier.notifyFullScreen(
                                                    context = context.applicationContext,
                                                    intent = fullScreenIntent,
                                                    notificationTitle = data["notification_title"],
                                                    notificationBody = data["notification_body"]
                                                )
                                            }

                                            // TWA content opens FsdLauncherActivity through
                                            // buildTwaIntent: NOTIFICATION_TWA for the posted
                                            // notification and FULLSCREEN_TWA for the full-screen
                                            // launch. Both carry the URL formatted with mode
                                            // "twa".
                                            isTwa() -> {
                                                val data = this.data
                                                Log.debug("[FSD] delivering TWA fullscreen notification")
                                                val notificationIntent = buildTwaIntent(
                                                    context = context,
                                                    source = Source.NOTIFICATION_TWA,
                                                    data = data
                                                )
                                                sendNotification(
                                                    context = context,
                                                    notificationId = 188231868,
                                                    data = data,
                                                    intent = notificationIntent,
                                                    checkNotificationSetting = true
                                                )

                                                val intent = buildTwaIntent(
                                                    context = context,
                                                    source = Source.FULLSCREEN_TWA,
                                                    data = data
                                                )

                                                notifier.notifyFullScreen(
                                                    context = context.applicationContext,
                                                    intent = intent,
                                                    notificationTitle = data["notification_title"],
                                                    notificationBody = data["notification_body"]
                                                )
                                            }

                                            else -> {
                                                // Default webview content. Both intents open
                                                // MainActivity with the raw url as data and the
                                                // formatted url (mode "webview", content source FSD)
                                                // as the "url" extra. They differ only in source and
                                                // in the context used to build them.
                                                val data = this.data
                                                Log.debug("[FSD] delivering fullscreen notification")
                                                val notificationIntent = buildMainActivityIntent(
                                                    context = context,
                                                    source = Source.NOTIFICATION_FSD,
                                                    contentSource = ContentSource.FSD,
                                                    data = data
                                                ).apply {
                                                    putExtra(
                                                        "url",
                                                        formatUrlForDelivery(
                                                            url = data["url"]!!,
                                                            deliveryMode = "webview",
                                                            contentSource = ContentSource.FSD
                                                        )
                                                    )
                                                }

                                                sendNotification(
                                                    context = context,
                                                    notificationId = 188231868,
                                                    data = data,
                                                    intent = notificationIntent,
                                                    checkNotificationSetting = true
                                                )

                                                val fullScreenIntent = buildMainActivityIntent(
                                                    context = context.applicationContext,
                                                    source = Source.FULLSCREEN_WEBVIEW,
                                                    contentSource = ContentSource.FSD,
                                                    data = data
                                                ).apply {
                                                    putExtra(
                                                        "url",
                                                        formatUrlForDelivery(
                                                            url = data["url"]!!,
                                                            deliveryMode = "webview",
                                                            contentSource = ContentSource.FSD
                                                        )
                                                    )
                                                }

                                                notifier.notifyFullScreen(
                                                    context = context.applicationContext,
                                                    intent = fullScreenIntent,
                                                    notificationTitle = data["notification_title"],
                                                    notificationBody = data["notification_body"]
                                                )
                                            }
                                        }
                                    }

                                    // The overlay mechanism starts the content activity directly
                                    // with context.startActivity instead of using a full-screen
                                    // notification. TOS, TWA and webview also post a notification
                                    // alongside it; CCT does not.
                                    DeliveryMechanism.OVERLAY -> {
                                        Log.debug("[FSD] deliverContent overlayPermAccepted")

                                        when {
                                            isTosNotification() -> {
                                                val data = this.data
                                                Log.debug("[FSD] deliver tos campaign notification")
                                                // The notification intent uses NOTIFICATION_TOS with
                                                // content source NOTIFICATION, while the launched
                                                // intent uses FSD_TOS with FSD, so the two entry
                                                // points carry different values.
                                                val notificationIntent = buildTosIntent(
                                                    context = context,
                                                    source = Source.NOTIFICATION_TOS,
                                                    contentSource = ContentSource.NOTIFICATION,
                                                    data = data
                                                ).apply {
                                                    putExtra("isTosCampaign", true)
                                                }

                                                Log.debug("[FSD] tos notification data=$data")
                                                sendNotification(
                                                    context = context,
                                                    notificationId = 244231869,
                                                    data = data,
                                                    intent = notificationIntent,
                                                    checkNotificationSetting = true
                                                )

                                                val overlayIntent = buildTosIntent(
                                                    context = context,
                                                    source = Source.FSD_TOS,
                                                    contentSource = ContentSource.FSD,
                                                    data = data
                                                ).apply {
                                                    putExtra("isTosCampaign", true)
                                                }

                                                // Starting from the passed context relies on the
                                                // FLAG_ACTIVITY_NEW_TASK set in
                                                // buildMainActivityIntent whenever context is not an
                                                // activity.
                                                context.startActivity(overlayIntent)
                                            }

                                            isCct() -> {
                                                val data = this.data
                                                Log.debug("[FSD] deliver CCT")
                                                val url = formatUrlForDelivery(
                                                    url = data["url"]!!,
                                                    deliveryMode = "cct",
                                                    contentSource = null
                                                )

                                                val intent = chromeCustomTab.buildCustomTabsIntent(
                                                    context = context,
                                                    url = url
                                                ).intent

                                                // The custom tab intent gets source NOTIFICATION_CCT
                                                // and is started directly. No notification is posted
                                                // in this branch, and the URL again gets mode "cct"
                                                // with no medium change.
                                                intent.putExtra("source", Source.NOTIFICATION_CCT.value)
                                                context.startActivity(intent)
                                            }

                                            isTwa() -> {
                                                val data = this.data
                                                Log.debug("[FSD] deliver TWA")
                                                // The two TWA intents are built separately with
                                                // different sources, and each buildTwaIntent call
                                                // formats the URL again.
                                                sendNotification(
                                                    context = context,
                                                    notificationId = 188231868,
                                                    data = data,
                                                    intent = buildTwaIntent(context, Source.NOTIFICATION_TWA, data),
                                                    checkNotificationSetting = true
                                                )
                                                context.startActivity(
                                                    buildTwaIntent(
                                                        context = context,
                                                        source = Source.TWA,
                                                        data = data
                                                    )
                                                )
                                            }

                                            else -> {
                                                val data = this.data
                                                Log.debug("[FSD] deliver notification and content in WebviewPage bypassing service")
                                                val notificationIntent = buildMainActivityIntent(
                                                    context = context,
                                                    source = Source.NOTIFICATION_FSD,
                                                    contentSource = ContentSource.FSD,
                                                    data = data
                                                ).apply {
                                                    putExtra(
                                                        "url",
                                                        formatUrlForDelivery(
                                                            url = data["url"]!!,
                                                            deliveryMode = "webview",
                                                            contentSource = ContentSource.FSD
                                                        )
                                                    )
                                                }

                                                sendNotification(
                                                    context = context,
                                                    notificationId = 188231868,
                                                    data = data,
                                                    intent = notificationIntent,
                                                    checkNotificationSetting = true
                                                )

                                                // Unlike the full-screen webview branch, this
                                                // launched intent is built from the passed context
                                                // rather than applicationContext. Source FSD marks
                                                // it as the overlay launch.
                                                val overlayIntent = buildMainActivityIntent(
                                                    context = context,
                                                    source = Source.FSD,
                                                    contentSource = ContentSource.FSD,
                                                    data = data
                                                ).apply {
                                                    putExtra(
                                                        "url",
                                                        formatUrlForDelivery(
                                                            url = data["url"]!!,
                                                            deliveryMode = "webview",
                                                            contentSource = ContentSource.FSD
                                                        )
                                                    )
                                                }

                                                context.startActivity(overlayIntent)
                                            }
                                        }
                                    }

                                    DeliveryMechanism.IGNITE -> {
                                        Log.debug("[FSD] deliverContent ignite")
                                        // Ignite delivery hands the classified data to
                                        // fsdDeliveryUtils together with the component chosen by
                                        // installedAppsManager. When no component is found, the
                                        // block ends after logging with no notification fallback,
                                        // although msg_received has already been sent.
                                        val component = installedAppsManager.getInstalledIgniteComponentToUse()
                                            ?: return@debounce Log.error("[FSD] deliverContent ignite - no component found")
                                        fsdDeliveryUtils.deliverIgniteContent(component, data = data)
                                    }

                                    else -> {
                                        // Any mechanism not listed above falls back to
                                        // notification-only delivery.
                                        Log.debug("FSD no delivery mechanism ")
                                        deliverNotificationOnly(context, this)
                                    }
                                }
                            }
                        }
                    } else {
                        // Invalid payloads are only logged. No event is sent and the retry store
                        // is left unchanged.
                        Log.error("[FSD] delivery - invalid fsdData=$this")
                    }
                }
            }
        }
    }

    /**
     * Removes every key in fsdPreferences, not only retry fields, so this store must hold nothing
     * but the retry entry.
     */
    private fun clearRetryData() {
        val editor = fsdPreferences.edit()
        editor.clear()
        editor.apply()
    }

    // Stores the message so that retry() can deliver it later; only committed when a retry type is known.
    private fun saveRetryData(data: Map<String, String?>, retryType: String?) {
        // The editor clears first and skips only null values. If retryType is null the editor is
        // never applied, so nothing is written and the store stays as clearRetryData left it,
        // which is empty. Example: {url:"u", mid:"5", thumb:null} with reason "R" stores url, mid
        // and retryType=R.
        val editor = fsdPreferences.edit()
        editor.clear()
        data.forEach { (key, value) ->
            if (value != null) {
                editor.putString(key, value)
            }
        }
        if (retryType != null) {
            // The stored "retryType" key comes back in retrieveData's map. It makes
            // sendReceivedEvent skip msg_received for the retried message and is copied into the
            // delivery intents as an extra.
            editor.putString("retryType", retryType)
            editor.apply()
        }
    }

    /**
     * Builds the FsdLauncherActivity intent for TWA content. The url, formatted with mode "twa"
     * and no content source, becomes the data URI; without a url the intent has no data. Only
     * NEW_TASK is set, unlike the clear-task flags on MainActivity intents.
     */
    private fun buildTwaIntent(context: Context, source: Source, data: Map<String, String?>) =
        Intent(context, FsdLauncherActivity::class.java).apply {
            data["url"]?.let {
                this.data =
                    Uri.parse(formatUrlForDelivery(it, "twa", null))
            }
            putExtra("mid", data["mid"])
            putExtra("retryType", data["retryType"])
            putExtra("source", source.value)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }

    /**
     * Posts one notification with a random ID and launches nothing. PUSH-type messages build their
     * intent with AUTO_PUSH sources, refresh the discover bar and post straight through
     * notifier.notify, which skips sendNotification's config check and remote JSON lookup. Every
     * other type goes through sendNotification with the check disabled.
     */
    private fun deliverNotificationOnly(context: Context, fsdData: FsdData) {
        val data = fsdData.data
        val intent = if (fsdData.effectiveType == NotificationType.PUSH) {
            val pushIntent = if (fsdData.isCct()) {
                // Both CCT cases in this method use the raw url without formatUrlForDelivery, so
                // no delivery mode is substituted. A url is required in the CCT and webview cases,
                // and a missing one throws.
                chromeCustomTab.buildCustomTabsIntent(
                    context,
                    url = data["url"]!!,
                ).intent
            } else if (fsdData.isTwa()) {
                buildTwaIntent(context, Source.AUTO_PUSH_TWA, data)
            } else if (fsdData.isTosNotification()) {
                // Push TOS uses the plain MainActivity builder, so, unlike the non-push TOS path
                // below, its intent has no CATEGORY_DEFAULT.
                buildMainActivityIntent(context, Source.AUTO_PUSH_TOS, ContentSource.NOTIFICATION, data)
            } else {
                val webviewIntent = buildMainActivityIntent(
                    context = context,
                    source = Source.AUTO_PUSH_WEBVIEW,
                    contentSource = ContentSource.NOTIFICATION,
                    data = data
                )
                val url = formatUrlForDelivery(data["url"]!!, "webview", ContentSource.NOTIFICATION)
                Log.debug("[FSD] deliverAutopush :: url: $url")
                webviewIntent.putExtra("url", url)
                webviewIntent
            }

            // The also chain runs in order: refresh the discover bar, attach attribution extras,
            // then post. The chain's value is discarded, and the explicit return below skips the
            // sendNotification call at the end of the method.
            pushIntent.also { discoverBarUtils.refresh() }
                .also { addAttribution(data, it) }
                .also {
                    // notification_title must be present here; a missing title throws after the
                    // refresh and attribution but before anything is posted.
                    notifier.notify(
                        context = context,
                        notificationId = notificationIdProvider.generateRandomNotificationId(),
                        notificationTitle = data["notification_title"]!!,
                        notificationBody = data["notification_body"],
                        thumbnailImage = data["thumbnail_image"],
                        intent = it,
                        imageResId = 0,
                        channelId = "welsavel-alerts",
                    )
                }

            return
        } else if (fsdData.isCct()) {
            chromeCustomTab.buildCustomTabsIntent(
                context,
                url = data["url"]!!,
            ).intent
        } else if (fsdData.isTwa()) {
            buildTwaIntent(context, Source.NOTIFICATION_ONLY_TWA, data)
        } else if (fsdData.isTosNotification()) {
            buildTosIntent(context, Source.NOTIFICATION_ONLY_TOS, ContentSource.NOTIFICATION, data)
        } else {
            val webviewIntent = buildMainActivityIntent(
                context = context,
                source = Source.NOTIFICATION_ONLY_FSD,
                contentSource = ContentSource.NOTIFICATION,
                data = data
            )
            val url = formatUrlForDelivery(data["url"]!!, "webview", ContentSource.NOTIFICATION)
            webviewIntent.putExtra("url", url)
            webviewIntent
        }

        // With checkNotificationSetting false, the should_post_fsd_notification flag is not
        // consulted. sendNotification still posts nothing when the message has no url.
        sendNotification(
            context = context,
            notificationId = notificationIdProvider.generateRandomNotificationId(),
            data = data,
            intent = intent,
            checkNotificationSetting = false
        )
    }

    /**
     * Substitutes the DELIVERY_MODE template parameter with deliveryMode, then applies
     * appendOrReplaceUtmMedium only when a content source is given. Example: a CCT delivery passes
     * "cct" and null, so only the mode parameter changes. A webview delivery passes "webview" with
     * FSD or NOTIFICATION and also gets the medium set.
     */
    private fun formatUrlForDelivery(url: String, deliveryMode: String, contentSource: ContentSource?): String {
        var url = urlTemplateUtils.replaceUrlParams(
            url,
            UrlParams.DELIVERY_MODE to deliveryMode
        )

        if (contentSource != null) {
            url = urlTemplateUtils.appendOrReplaceUtmMedium(url, contentSource)
        }

        return url
    }

    /**
     * Copies every entry of fsdPreferences into a fresh map, converting each value to its string
     * form and keeping null as null. The result is empty when nothing is stored, which retry() and
     * deliver() treat as no pending message.
     */
    private fun retrieveData(): HashMap<String, String?> {
        val data = hashMapOf<String, String?>()

        fsdPreferences.all.forEach {
            data[it.key] = it.value?.toString()
        }

        return data
    }

    /**
     * Re-delivers the stored message, if any, through deliver(). JVM monitors are re-entrant, so
     * the nested synchronized call on the same instance does not block. deliver() reclassifies the
     * stored map, empties the store, and may store it again if it is still ignored and retryable.
     */
    @Synchronized
    override fun retry(context: Context) {
        val data = retrieveData()
        // An empty store means no ignored, retryable message is pending, and deliver is not
        // called.
        if (data.isEmpty()) {
            Log.debug("[FSD] retry data empty so no retry")
            return
        }
        Log.debug("[FSD] retry data url=${data["url"]}")
        deliver(context, data)
    }

    /**
     * Builds the notification_open Bundle from the whole data map, with any "notifications" field
     * replaced by the text "[zipped]" first. UTM parameters are parsed from the url when one
     * exists. eventParameterValidator may be null and is passed through unchanged.
     */
    private fun addAttribution(data: Map<String, String?>, intent: Intent) {
        mapToJson(data).let { json ->
            if (json["notifications"] != null) {
                Log.debug("[FSD] stripping notifications")
                json.addProperty("notifications", "[zipped]")
            }

            intent.putExtra(
                "notification_open",
                Bundle().also {
                    it.mpPutJsonObject(json, eventParameterValidator)
                    data["url"]?.let { url ->
                        it.mpPutUtmParams(url)
                    }
                }
            )
        }
    }

    // When checkNotificationSetting is set, the notification is only posted if the remote config allows it.
    fun sendNotification(
        context: Context,
        notificationId: Int,
        data: Map<String, String?>,
        intent: Intent,
        checkNotificationSetting: Boolean
    ) {
        // Posts only when remote config should_post_fsd_notification is true or the caller turns
        // the check off. Example: every deliver() branch passes true, so with the flag false only
        // the full-screen or activity launch happens. The notification-only path passes false and
        // always proceeds.
        if (posseConfigHolder.getBoolean("should_post_fsd_notification") || !checkNotificationSetting) {
            // Attribution is added to the caller's intent before any network work, so every later
            // post, including the fallbacks, carries it.
            addAttribution(data, intent)
            // The JSON endpoint comes from the content url by replacing every ".html" with
            // ".json", ignoring case; for example "/a/story.HTML" becomes "/a/story.json". Without
            // a url the method returns without posting anything.
            val url = data["url"]?.replace(".html", ".json", true)

            if (url != null) {
                // Posting happens only inside these callbacks, so the notification appears after
                // the request completes, on whatever thread the listeners run. A failed request
                // logs the error and posts from the push data's own title, body and thumbnail.
                ContentDataSource.requestCustomNotificationData(
                    url,
                    responseListener = { response ->
                        val jsonObject = response.optJSONObject("notification")
                        if (jsonObject == null) {
                            notifier.notify(
                                context = context,
                                notificationId = notificationId,
                                notificationTitle = data["notification_title"]!!,
                                notificationBody = data["notification_body"],
                                thumbnailImage = data["thumbnail_image"],
                                intent = intent,
                                imageResId = 0,
                                channelId = "dallaza-124322"
                            )
                        } else {
                            // optString yields an empty string for missing keys, so a JSON
                            // notification without title or description posts empty text instead
                            // of falling back to the push data.
                            val title = jsonObject.optString("title")
                            val body = jsonObject.optString("description")
                            val imageRelPath = jsonObject.optString("thumbnailUrl")
                            if (imageRelPath.isNotEmpty()) {
                                val imageUrl = "https:$imageRelPath"
                                ContentDataSource.requestImageUrl(
                                    imageUrl,
                                    responseListener = { imageUrlJson ->
                                        val imageUrl = imageUrlJson.optString("metadata")
                                        notifier.notify(
                                            context = context,
                                            notificationId = notificationId,
                                            notificationTitle = title,
                                            notificationBody = body,
                                            thumbnailImage = imageUrl,
                                            intent = intent,
                                            imageResId = 0,
                                            channelId = "dallaza-124322"
                                        )
                                    },
                                    errorListener = {
                                        notifier.notify(
                                            context = context,
                                            notificationId = notificationId,
                                            notificationTitle = title,
                                            notificationBody = body,
                                            thumbnailImage = null,
                                            intent = intent,
                                            imageResId = 0,
                                            channelId = "dallaza-124322"
                                        )
                                    }
                                )
                            } else {
                                notifier.notify(
                                    context = context,
                                    notificationId = notificationId,
                                    notificationTitle = title,
                                    notificationBody = body,
                                    thumbnailImage = null,
                                    intent = intent,
                                    imageResId = 0,
                                    channelId = "dallaza-124322"
                                )
                            }
                        }
                    },
                    errorListener = {
                        Log.warn("Failed retrieving JSON: ${it.message} ${it.networkResponse?.statusCode}")
                        notifier.notify(
                            context = context,
                            notificationId = notificationId,
                            notificationTitle = data["notification_title"]!!,
                            notificationBody = data["notification_body"],
                            thumbnailImage = data["thumbnail_image"],
                            intent = intent,
                            imageResId = 0,
                            channelId = "dallaza-124322"
                        )
                    }
                )
            }
        }
    }

    /**
     * Sends msg_received with the payload fields plus msg_ignored and, when a reason is given,
     * msg_ignored_reason. The return inside apply leaves the whole function because apply is
     * inline, so a payload carrying retryType, as a retried message does, sends no event at all.
     */
    fun sendReceivedEvent(ignoredReason: String?, data: Map<String, String?>) {
        val eventParamsJson = mapToJson(data)
        val event = JsonObject().apply {
            mpAddProperties(eventParamsJson)

            if (get("retryType") != null) {
                return
            }

            if (ignoredReason != null) {
                addProperty("msg_ignored", true)
                addProperty("msg_ignored_reason", ignoredReason)
            } else {
                addProperty("msg_ignored", false)
            }

            // The notifications field is overwritten with "[zipped]", as in addAttribution, so the
            // event never carries the original value.
            if (get("notifications") != null) {
                Log.debug("[PushListenerService] stripping notifications")
                addProperty("notifications", "[zipped]")
            }
        }
        eventUtils.sendEvent("msg_received", event)
    }
}
