package com.welsavel.toolbar.common

import android.content.Context
import android.content.Intent

import androidx.annotation.AnyThread
import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread

import com.welsavel.toolbar.background.toolbar.ToolbarService
import com.welsavel.toolbar.data.db.AppDB

/**
 * Public facade: initialize delegates directly, and every other call checks initialization before
 * delegating to ToolbarAppHelper.
 */
object ToolbarSdk {

    /**
     * Initializes ToolbarAppHelper
     */
    fun initialize(
        context: Context,
        userId: String,
        toolbarNotificationId: Int,
        optOutNotificationId: Int,
        versionName: String,
        sdkInt: Int,
        softboxUrl: String,
        appDB: AppDB
    ) = ToolbarAppHelper.initialize(
        context,
        userId,
        toolbarNotificationId,
        optOutNotificationId,
        versionName,
        sdkInt,
        softboxUrl,
        appDB
    )

    /**
     * Opens the Toolbar's customization screen.
     */
    @Throws(ToolbarSdkNotInitializedException::class)
    fun openCustomizeScreen(context: Context) {
        requireInitialized()
        // Inside this block, toolbarServiceStarter and start resolve on ToolbarAppHelper, not on
        // this object.
        with(ToolbarAppHelper) {
            start(
                context,
                toolbarServiceStarter.getCustomizeBtnClickedStartServiceIntent(context)
            )
        }
    }

    /**
     * Starts the Toolbar sdk service.
     *
     * @param context The context under which to start the service.
     * @param targetIntent The optional [Intent] to forward when starting the sdk service.
     */
    @AnyThread
    @Throws(ToolbarSdkNotInitializedException::class)
    fun start(context: Context, targetIntent: Intent? = null) {
        requireInitialized()
        with(ToolbarAppHelper) {
            // A null targetIntent is forwarded unchanged alongside the app-launch service intent.
            start(
                context,
                toolbarServiceStarter.getAppSdkLaunchStartServiceIntent(context),
                targetIntent
            )
        }
    }

    /**
     * Stops the Toolbar sdk service.
     *
     * @param context The context under which to stop the service.
     * @param disableAutoStartComponents a nullable boolean that when true disables the various autostart components causing the sdk
     * to (re)start e.g. UserUnlocked, BootCompleted, UserSwitched. When false or null, no action is taken on the autostart
     * components
     */
    @WorkerThread
    @Throws(ToolbarSdkNotInitializedException::class)
    fun stop(context: Context, disableAutoStartComponents: Boolean? = false) {
        requireInitialized()
        // Stopping is skipped when no ToolbarService instance is running, so calling stop twice is
        // harmless; this check is also why stop is marked @WorkerThread.
        if (isServiceRunning()) {
            ToolbarAppHelper.stop(context)
        }
        // Null and false are treated alike: the auto-start components are left as they are, and
        // are only disabled after the service has been stopped.
        if (disableAutoStartComponents == true) {
            setAutoStartComponentEnabledSetting(enabled = false)
        }
    }

    /**
     * Fetches the mode of the Toolbar UI.
     *
     * @return an integer representing the mode of the sdk UI.
     */
    @AnyThread
    @Throws(ToolbarSdkNotInitializedException::class)
    fun getUiMode(context: Context): Int {
        requireInitialized()
        return ToolbarAppHelper.getUiMode(context)
    }

    /**
     * Sets the mode of the Toolbar UI.
     *
     * @param uiMode the mode to be set for the UI.
     */
    @WorkerThread
    @Throws(ToolbarSdkNotInitializedException::class)
    fun setUiMode(context: Context, uiMode: Int) {
        requireInitialized()
        ToolbarAppHelper.setUiMode(context, uiMode)
    }

    /**
     * To be invoked when the configuration changes
     *
     * @param context The context under which to send the configuration change event
     */
    @Throws(ToolbarSdkNotInitializedException::class)
    fun onConfigurationChanged(context: Context) {
        requireInitialized()
        return ToolbarAppHelper.onConfigurationChanged(context)
    }

    /**
     * Determines if the Toolbar's Customization setting is disabled.
     *
     * @param defaultIfUninitialized the value passed on to ToolbarAppHelper for when its setting is not yet
     * initialized. Defaults to true.
     * @return true if Toolbar Customization is disabled, false otherwise
     */
    @AnyThread
    @Throws(ToolbarSdkNotInitializedException::class)
    fun isCustomizeDisabled(defaultIfUninitialized: Boolean = true): Boolean {
        requireInitialized()
        // defaultIfUninitialized is passed through unchanged; the true default applies only when
        // the caller omits it.
        return ToolbarAppHelper.isCustomizationDisabled(defaultIfUninitialized)
    }

    /**
     * Sets the enabled state of the various auto-start components that cause the sdk to be
     * started automatically. e.g. BootCompleted, UserUnlocked, UserSwitched.
     *
     * @param enabled sets to true to enable the auto start components, false to disable.
     */
    @AnyThread
    @Throws(ToolbarSdkNotInitializedException::class)
    fun setAutoStartComponentEnabledSetting(enabled: Boolean) {
        requireInitialized()
        ToolbarAppHelper.setAutoStartComponentEnabledSetting(enabled)
    }

    /**
     * Determines if the Toolbar service is currently running
     *
     * @return true if the Toolbar service is running, false otherwise.
     */
    @WorkerThread
    @Throws(ToolbarSdkNotInitializedException::class)
    fun isServiceRunning(): Boolean {
        requireInitialized()
        // The running check matches on the fully qualified class name of ToolbarService, so
        // renaming or moving that class changes what is looked up.
        return ToolbarAppHelper.isServiceRunning(ToolbarService::class.qualifiedName)
    }

    /**
     * Requires that the Toolbar Sdk is initialized otherwise a [ToolbarSdkNotInitializedException]
     * is thrown
     *
     * @throws ToolbarSdkNotInitializedException if the Sdk is not yet initialized
     */
    @VisibleForTesting
    @Throws(ToolbarSdkNotInitializedException::class)
    fun requireInitialized() {
        // Every public entry point except initialize calls this first, so any call made before
        // initialize throws instead of reaching an unset ToolbarAppHelper.
        if (!ToolbarAppHelper.isInitialized()) {
            throw ToolbarSdkNotInitializedException("Toolbar Sdk is not initialized. Be sure to call initialize() first")
        }
    }
}
