/*
 * Runs the foreground service that owns the bar's notification. Each start attaches the service to
 * the current config provider and the buttons LiveData, starts in the foreground and then acts on
 * the intent's action. Config arrivals, button changes and ticker steps update the buttons and
 * content fields and end in post(), which rebuilds the notification through the one shared creator
 * and posts it under the same id. Interactor calls and redraws queued from these callbacks run on
 * one single-thread executor, so they are applied in the order they were queued.
 */
package com.welsavel.toolbar.background.toolbar

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.content.res.Configuration
import android.os.IBinder
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.dallaza.firstapp.posseCommon.Log
import com.welsavel.softbox.data.content.ToolbarContentEvent
import com.welsavel.toolbar.common.ToolbarAppHelper
import com.welsavel.toolbar.common.model.config.ToolbarConfigModel
import com.welsavel.toolbar.common.model.config.notificationButtons.ButtonConfigModel
import com.welsavel.toolbar.common.provider.ToolbarConfigAvailableListener
import com.welsavel.toolbar.common.provider.ToolbarConfigProvider
import com.welsavel.toolbar.common.uncategorized.notificationBuilder.DiscoverNotificationCreator31
import com.welsavel.toolbar.presentation.home.HomeActivity
import java.util.concurrent.Executors

/**
 * The foreground service that shows the discover bar. It parses the config, keeps its buttons in Room, loads
 * the ticker's content and redraws the notification whenever the buttons, the content or the styling change.
 */
class ToolbarService : Service(), ToolbarConfigAvailableListener {
    /**
     * With a single thread, config saves, ticker steps and redraws never run at once and keep
     * their queue order.
     */
    private val executor = Executors.newSingleThreadExecutor()
    /**
     * Shared by every build: buildNotification sets its inputs before each createNotification
     * call, which is why that method is synchronized.
     */
    private val creator = DiscoverNotificationCreator31()
    /**
     * The last known buttons, set by the LiveData observer or read back after a config save; empty
     * until one of those runs.
     */
    private var buttons: List<ButtonConfigModel> = emptyList()
    /**
     * The ticker's current pair of events; it stays null until a refresh or a next step loads one,
     * and it keeps its old value while the ticker is off.
     */
    private var content: Pair<ToolbarContentEvent, ToolbarContentEvent>? = null
    /**
     * Reused by startForeground on later starts, so a restart shows the last state without
     * building a new notification.
     */
    private var lastNotification: Notification? = null
    /**
     * Compared by identity in attach to notice that the SDK was initialized again with a new
     * provider.
     */
    private var configProvider: ToolbarConfigProvider? = null
    private var buttonsLiveData: LiveData<List<ButtonConfigModel>>? = null
    /**
     * LiveData calls this on the main thread for each change; the redraw is queued on the executor
     * so it runs after any save already queued.
     */
    private val buttonsObserver = Observer<List<ButtonConfigModel>> {
        buttons = it
        executor.execute { post() }
    }

    /**
     * Binding is not supported; the service is only started.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // Channel setup needs the SDK's NotificationManagerUtil, so nothing is created without it;
        // onStartCommand then stops the service.
        if (!ToolbarAppHelper.isInitialized()) return
        ToolbarAppHelper.notificationManagerUtil.createNotificationChannels(this)
    }

    /** Ties the service to the current config provider and buttons on each start; initializing the SDK again replaces both. */
    private fun attach() {
        // Same provider instance as before: the listener and observer are already in place, and a
        // repeated start must not add a second observer.
        if (configProvider === ToolbarAppHelper.configProvider) return
        // The old provider and LiveData are detached first, so a replaced SDK no longer calls into
        // this service.
        configProvider?.removeOnToolbarConfigAvailableListener()
        buttonsLiveData?.removeObserver(buttonsObserver)
        configProvider = ToolbarAppHelper.configProvider.apply { setOnToolbarConfigAvailableListener(this@ToolbarService) }
        buttonsLiveData = ToolbarAppHelper.buttonConfigInteractor.getButtonConfigsLiveData().apply { observeForever(buttonsObserver) }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Without an initialized SDK there is nothing to show, and START_NOT_STICKY keeps the
        // system from recreating the service.
        if (!ToolbarAppHelper.isInitialized()) {
            stopSelf()
            return START_NOT_STICKY
        }
        Log.debug("[ToolbarService] onStartCommand :: ${intent?.action}")
        attach()
        // Called on every start, because a service started with startForegroundService has to call
        // startForeground; the cached notification is used when one exists.
        startForeground(ToolbarAppHelper.TOOLBAR_NOTIFICATION_ID, lastNotification ?: buildNotification())
        // APP_LAUNCH, UI_MODE_SET and a start without an action all go to the else branch and load
        // the config again.
        when (intent?.action) {
            ToolbarServiceStarter.ACTION_CUSTOMIZE ->
                startActivity(Intent(this, HomeActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            // The step and the redraw run on the executor, so they queue behind a config refresh
            // that is already running.
            ToolbarServiceStarter.ACTION_CONTENT_NEXT -> executor.execute {
                ToolbarAppHelper.contentInteractor.next()
                content = ToolbarAppHelper.contentInteractor.getContentPair()
                post()
            }
            // The startForeground call above has already put the notification back, so nothing
            // else is needed.
            ToolbarServiceStarter.ACTION_SWIPED_AWAY -> Log.debug("[ToolbarService] notification swiped away, shown again")
            else -> {
                // An optional extra holding an intent URI is started as a new task before the
                // config is loaded.
                intent?.getStringExtra("target_intent")?.let {
                    startActivity(Intent.parseUri(it, 0).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
                loadConfig()
            }
        }
        return START_STICKY
    }

    /** A new night mode or language needs the styling parsed again. */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (ToolbarAppHelper.isInitialized()) loadConfig()
    }

    /**
     * An uninitialized provider is initialized; an initialized one fetches the config again.
     */
    private fun loadConfig() = with(ToolbarAppHelper.configProvider) {
        if (isInitialized()) fetchConfig() else initialize()
    }

    /**
     * A failed parse leaves the provider uninitialized: the error is logged and the bar keeps what
     * it already shows.
     */
    override fun onConfigAvailable() {
        val provider = ToolbarAppHelper.configProvider
        if (!provider.isInitialized()) {
            Log.error("[ToolbarService] no toolbar config", provider.getParseException())
            return
        }
        // Read on the calling thread, so the queued task works on this one config snapshot.
        val config = provider.getToolbarConfig()
        executor.execute {
            // The remote buttons are saved first and then read back, so buttons holds the stored
            // result and not the raw config list.
            ToolbarAppHelper.buttonConfigInteractor.saveNewRemoteData(
                config.customButtons.orEmpty(), config.visibleButtonsCount, config.lockedButtonIds
            )
            buttons = ToolbarAppHelper.buttonConfigInteractor.getButtonConfigs()
            // Content is refreshed only while the ticker is on and a network is connected;
            // otherwise the earlier pair, if any, is drawn again.
            if (config.contentConfig?.isTickerEnabled == true && ToolbarAppHelper.connectivityManagerUtil.isConnected()) {
                ToolbarAppHelper.contentInteractor.refresh()
                content = ToolbarAppHelper.contentInteractor.getContentPair()
            }
            post()
        }
    }

    /**
     * Synchronized because it runs on the main thread from onStartCommand and on the executor from
     * post, and both write the shared creator's fields.
     */
    @Synchronized
    private fun buildNotification(): Notification {
        val provider = ToolbarAppHelper.configProvider
        // Until a config has been parsed, the bar is drawn from the model's defaults.
        creator.toolbarConfig = if (provider.isInitialized()) provider.getToolbarConfig() else ToolbarConfigModel()
        // The configuration's first locale picks each button's language.
        creator.currentLocale = resources.configuration.locales[0]
        creator.toolbarButtonsToShow = buttons
        creator.contentEventToShow = content
        return creator.createNotification(this).also { lastNotification = it }
    }

    /**
     * Using the same id as startForeground replaces the foreground notification instead of adding
     * a second one.
     */
    private fun post() {
        (getSystemService(NOTIFICATION_SERVICE) as NotificationManager)
            .notify(ToolbarAppHelper.TOOLBAR_NOTIFICATION_ID, buildNotification())
    }

    override fun onDestroy() {
        // Removing the listener and the observer stops callbacks into a destroyed service;
        // shutdownNow drops the redraws still queued.
        configProvider?.removeOnToolbarConfigAvailableListener()
        buttonsLiveData?.removeObserver(buttonsObserver)
        executor.shutdownNow()
        stopForeground(STOP_FOREGROUND_REMOVE)
        super.onDestroy()
    }
}
