/*
 * A process-wide service locator for the toolbar. `initialize` builds every collaborator from a
 * Context, the app database, a user id and a content URL, and stores each in a lateinit property
 * that only this object can assign. It then schedules the ping status work. The remaining methods
 * are thin delegates over those properties, so calling them before `initialize` throws
 * `UninitializedPropertyAccessException`. `setUiMode` saves the mode first and then, only while
 * the toolbar service is running, restarts it through `start`.
 */
package com.welsavel.toolbar.common

import android.app.ActivityManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

import androidx.annotation.AnyThread
import androidx.annotation.WorkerThread
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.MutableLiveData
import androidx.work.WorkManager

import com.welsavel.softbox.common.network.SoftboxContentLoader
import com.welsavel.softbox.common.network.SoftboxContentLoaderUtil
import com.welsavel.softbox.common.provider.SoftboxPreferencesImpl
import com.welsavel.softbox.data.content.impl.SoftboxContentProvider
import com.welsavel.softbox.data.content.impl.SoftboxContentProviderUtils
import com.welsavel.softbox.data.db.SoftBoxDB
import com.welsavel.softbox.data.repository.impl.ContentRepositoryImpl
import com.welsavel.softbox.domain.interactor.ContentInteractor
import com.welsavel.softbox.personalization.PersonalizationManagerImpl
import com.welsavel.toolbar.background.toolbar.ToolbarService
import com.welsavel.toolbar.background.toolbar.ToolbarServiceStarter
import com.welsavel.toolbar.background.work.PingStatusHelper
import com.welsavel.toolbar.common.provider.FirebaseToolbarConfigProvider
import com.welsavel.toolbar.common.provider.PreferencesProvider
import com.welsavel.toolbar.common.provider.ToolbarConfigProvider
import com.welsavel.toolbar.common.provider.ToolbarConfigProviderHelper
import com.welsavel.toolbar.common.provider.ToolbarConfigProviderStylingHelper
import com.welsavel.toolbar.common.uncategorized.notificationBuilder.MultiRowHelper
import com.welsavel.toolbar.common.util.ActivityManagerUtil
import com.welsavel.toolbar.common.util.ComponentStateUtil
import com.welsavel.toolbar.common.util.ConnectivityManagerUtil
import com.welsavel.toolbar.common.util.NotificationManagerUtil
import com.welsavel.toolbar.common.util.PackageManagerUtil
import com.welsavel.toolbar.common.util.StartComponentsUtil
import com.welsavel.toolbar.common.util.StylingUtil
import com.welsavel.toolbar.common.util.helpers.ContentHelper
import com.welsavel.toolbar.data.analytics.impl.FirebaseAnalyticsProvider
import com.welsavel.toolbar.data.db.AppDB
import com.welsavel.toolbar.data.repository.impl.AnalyticsRepositoryImpl
import com.welsavel.toolbar.data.repository.impl.ButtonConfigRepositoryImpl
import com.welsavel.toolbar.domain.interactor.AnalyticsInteractor
import com.welsavel.toolbar.domain.interactor.ButtonConfigInteractor
import com.google.gson.Gson
import com.dallaza.firstapp.posseCommon.EventFilterManagerImpl
import com.dallaza.firstapp.posseCommon.PosseConfig

import java.util.UUID

object ToolbarAppHelper {
    /**
     * Both defaults match the default arguments of `initialize`, and every `initialize` call
     * overwrites them, so read them only after initialization.
     */
    var OPT_OUT_NOTIFICATION_ID: Int = 2
    var TOOLBAR_NOTIFICATION_ID: Int = 1

    /**
     * Reading `appVersion` or `sessionId` before `initialize` throws
     * `UninitializedPropertyAccessException`; `isInitialized` checks both.
     */
    lateinit var appVersion: String
        private set
    /**
     * Each `initialize` call assigns a new random UUID, so calling it again starts a new session
     * id.
     */
    lateinit var sessionId: UUID
        private set
    /**
     * An `Int` cannot be lateinit, so this stays 0 until `initialize` sets it, and `isInitialized`
     * does not check it.
     */
    var sdkInt: Int = 0
        private set

    /**
     * This and every collaborator below have a private setter; `initialize` is the only place that
     * assigns them, and a repeat call replaces all of them.
     */
    lateinit var activityManagerUtil: ActivityManagerUtil
        private set

    lateinit var analyticsInteractor: AnalyticsInteractor
        private set

    lateinit var buttonConfigInteractor: ButtonConfigInteractor
        private set

    lateinit var componentStateUtil: ComponentStateUtil
        private set

    lateinit var configProvider: ToolbarConfigProvider
        private set

    lateinit var connectivityManagerUtil: ConnectivityManagerUtil
        private set

    lateinit var contentHelper: ContentHelper
        private set

    lateinit var contentInteractor: ContentInteractor
        private set

    lateinit var multiRowHelper: MultiRowHelper
        private set

    lateinit var notificationManagerUtil: NotificationManagerUtil
        private set

    lateinit var packageManagerUtil: PackageManagerUtil
        private set

    lateinit var pingStatusHelper: PingStatusHelper
        private set

    lateinit var preferencesProvider: PreferencesProvider
        private set

    lateinit var startComponentsUtil: StartComponentsUtil
        private set

    lateinit var stylingUtil: StylingUtil
        private set

    lateinit var toolbarServiceStarter: ToolbarServiceStarter
        private set

    @AnyThread
    fun getUiMode(context: Context): Int {
        // Delegates to `preferencesProvider`, so this fails if called before `initialize`.
        return preferencesProvider.getUiMode(context)
    }

    /**
     * The order of construction matters. `preferencesProvider` must exist before `configProvider`,
     * whose styling helper takes it. `analyticsInteractor` must exist before
     * `buttonConfigInteractor` and `contentHelper`, `startComponentsUtil` before `contentHelper`,
     * and `packageManagerUtil` before `componentStateUtil`.
     */
    @AnyThread
    fun initialize(
        context: Context,
        userId: String,
        toolbarNotificationId: Int = 1,
        optOutNotificationId: Int = 2,
        versionName: String,
        sdkInt: Int,
        softboxUrl: String,
        appDB: AppDB,
    ) {
        // These scalars are set first, and `sdkInt` is later passed to the notification and
        // package manager wrappers.
        ToolbarAppHelper.appVersion = versionName
        ToolbarAppHelper.sdkInt = sdkInt
        ToolbarAppHelper.sessionId = UUID.randomUUID()
        TOOLBAR_NOTIFICATION_ID = toolbarNotificationId
        OPT_OUT_NOTIFICATION_ID = optOutNotificationId

        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityManagerUtil = ActivityManagerUtil(activityManager)

        preferencesProvider = PreferencesProvider()

        configProvider = FirebaseToolbarConfigProvider(
            context,
            ToolbarConfigProviderHelper(
                ToolbarConfigProviderStylingHelper(
                    preferencesProvider = preferencesProvider
                )
            ),
            MutableLiveData(),
            MutableLiveData()
        )

        // The same `userId` goes to both the analytics provider and the interactor, and the
        // provider gets its DAO from the caller's `appDB`.
        analyticsInteractor = AnalyticsInteractor(
            repository = AnalyticsRepositoryImpl(
                analyticsProvider = FirebaseAnalyticsProvider(
                    analyticsDao = appDB.analyticsDao(),
                    userId = userId,
                    eventFilterManager = EventFilterManagerImpl(
                        posseConfig = PosseConfig,
                        gson = Gson()
                    )
                )
            ),
            userId = userId
        )

        // Button config persistence uses the same `appDB`, and the interactor receives the
        // analytics interactor built just above.
        buttonConfigInteractor = ButtonConfigInteractor(
            repository = ButtonConfigRepositoryImpl(
                buttonConfigDao = appDB.buttonConfigDao()
            ),
            analyticsInteractor = analyticsInteractor
        )

        startComponentsUtil = StartComponentsUtil()

        contentHelper =
            ContentHelper(
                analyticsInteractor = analyticsInteractor,
                startComponentsUtil = startComponentsUtil
            )

        // Throws `NullPointerException` if the context has no application context. The softbox
        // objects below receive this application context rather than the caller's context.
        val applicationContext = context.applicationContext!!

        val softboxPrefs = SoftboxPreferencesImpl(applicationContext)
        // One `contentDao` is shared by the loader util, the content provider and the
        // personalization manager, and one `softboxPrefs` by the loader util and the loader.
        val contentDao = SoftBoxDB.getInstance(applicationContext).contentDao()
        contentInteractor = ContentInteractor(
            repository = ContentRepositoryImpl(
                contentLoader = SoftboxContentLoader(
                    contentLoaderUtil = SoftboxContentLoaderUtil(
                        contentDao = contentDao,
                        prefs = softboxPrefs
                    ),
                    prefs = softboxPrefs,
                    softboxUrl = softboxUrl,
                    context = applicationContext
                ),
                contentProvider = SoftboxContentProvider(
                    dao = contentDao,
                    softboxContentProviderUtils = SoftboxContentProviderUtils()
                ),
            ),
            personalizationManager = PersonalizationManagerImpl(
                contentDao = contentDao,
            ),
        )

        multiRowHelper = MultiRowHelper()

        // Both the compat wrapper and the platform `NotificationManager` are handed over, together
        // with `sdkInt`.
        val notificationManagerCompat = NotificationManagerCompat.from(context)
        val notificationManager =
            (context.getSystemService(Context.NOTIFICATION_SERVICE)) as NotificationManager
        notificationManagerUtil = NotificationManagerUtil(
            notificationManagerCompat = notificationManagerCompat,
            notificationManager = notificationManager,
            sdkInt = sdkInt
        )

        val packageManager = context.packageManager
        packageManagerUtil = PackageManagerUtil(
            packageManager = packageManager,
            sdkInt = sdkInt
        )

        val packageName = context.packageName
        // `componentStateUtil` works through the `packageManagerUtil` created just above, scoped
        // to this app's package name.
        componentStateUtil = ComponentStateUtil(
            packageName = packageName,
            packageManagerUtil = packageManagerUtil
        )

        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityManagerUtil = ConnectivityManagerUtil(connectivityManager)

        pingStatusHelper = PingStatusHelper()

        stylingUtil = StylingUtil()

        toolbarServiceStarter = ToolbarServiceStarter()

        // The work is scheduled last, after every property has been assigned, and a repeat
        // `initialize` schedules it again.
        val workManager = WorkManager.getInstance(context)
        pingStatusHelper.launchPingStatusWork(workManager)
    }

    @AnyThread
    fun isCustomizationDisabled(defaultIfUninitialized: Boolean): Boolean {
        // `configProvider` itself must already be assigned, or the lateinit read throws even
        // though a default is supplied.
        if (configProvider.isInitialized()) {
            // A null or empty custom button list counts as disabled. An empty list returns true,
            // and a list with one button returns false.
            val noCustomButtonsConfigured =
                configProvider.getToolbarConfig().customButtons.isNullOrEmpty()
            return noCustomButtonsConfigured
        }
        // Used while the remote config is not yet loaded, so the caller picks the answer for that
        // window.
        return defaultIfUninitialized
    }

    fun isInitialized(): Boolean {
        // Uses Kotlin property references, so nothing is read and nothing throws. The result is
        // true only after `initialize` has assigned each listed property.
        return ::activityManagerUtil.isInitialized
                && ::analyticsInteractor.isInitialized
                && ::buttonConfigInteractor.isInitialized
                && ::componentStateUtil.isInitialized
                && ::configProvider.isInitialized
                && ::notificationManagerUtil.isInitialized
                && ::packageManagerUtil.isInitialized
                && ::pingStatusHelper.isInitialized
                && ::preferencesProvider.isInitialized
                && ::startComponentsUtil.isInitialized
                && ::stylingUtil.isInitialized
                && ::toolbarServiceStarter.isInitialized
                && ::appVersion.isInitialized
                && ::sessionId.isInitialized
    }

    @WorkerThread
    fun isServiceRunning(serviceName: String?): Boolean {
        // Passes the name through unchanged, a null included, to the activity manager wrapper.
        return activityManagerUtil.isServiceRunning(serviceName)
    }

    fun onConfigurationChanged(context: Context) {
        // Resets the analytics default parameters and recreates the notification channels from the
        // given context; both need `initialize` to have run.
        analyticsInteractor.setDefaultParams(context)

        notificationManagerUtil.createNotificationChannels(context)
    }

    @AnyThread
    fun setAutoStartComponentEnabledSetting(enabled: Boolean) {
        // Forwards the flag to `componentStateUtil`, which holds the package name and the package
        // manager wrapper.
        componentStateUtil.setAutoStartComponentEnabledSetting(
            autoStartComponentEnabled = enabled
        )
    }

    @WorkerThread
    fun setUiMode(context: Context, uiMode: Int) {
        // Save to storage
        preferencesProvider.setUiMode(context = context, uiMode = uiMode)

        // Restart the Toolbar Service if it is running
        if (configProvider.isInitialized()
            && isServiceRunning(ToolbarService::class.qualifiedName)
        ) {
            // Runs only when the config is loaded and a service with `ToolbarService`'s qualified
            // name is running. Otherwise the mode is only saved, and because saving comes first,
            // the restart follows the stored value.
            start(
                context = context,
                intent = toolbarServiceStarter
                    .getUiModeSetStartServiceIntent(context = context)
            )
        }
    }

    @AnyThread
    fun start(context: Context, intent: Intent, targetIntent: Intent? = null) {
        // `targetIntent` is stored as a URI string under "target_intent" on the passed intent
        // itself, which mutates the caller's object.
        if (targetIntent != null) {
            intent.putExtra("target_intent", targetIntent.toUri(0))
        }
        // Passes the shared `analyticsInteractor` along so the launch goes through the same
        // analytics instance as the rest of the helper.
        startComponentsUtil.launchToolbarService(
            context = context,
            intent = intent,
            analyticsInteractor = analyticsInteractor,
        )
    }

    @AnyThread
    fun stop(context: Context) {
        // Hands over `toolbarServiceStarter` so stopping uses the same starter object that built
        // the start intents.
        startComponentsUtil.stopToolbarService(
            context = context,
            toolbarServiceStarter = toolbarServiceStarter,
        )
    }
}
