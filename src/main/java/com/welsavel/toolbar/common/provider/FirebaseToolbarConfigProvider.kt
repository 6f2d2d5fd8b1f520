/*
 * Loads toolbar settings from Firebase Remote Config and hands the parsed model to a listener and
 * to two LiveData holders. Startup is a chain of tasks: apply the settings, then install XML
 * defaults, then parse on a background dispatcher and post to the initialization LiveData. After
 * startup, fetchConfig fetches and activates remote values. Only the newest fetch task is handled;
 * on success it parses again, then posts to the provider LiveData. A parse failure is stored
 * instead of thrown.
 */
package com.welsavel.toolbar.common.provider

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.welsavel.toolbar.R
import com.welsavel.toolbar.common.model.config.ToolbarConfigModel
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.dallaza.firstapp.posseCommon.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FirebaseToolbarConfigProvider(
    private val context: Context,
    private val toolbarConfigProviderHelper: ToolbarConfigProviderHelper,
    private val configProviderLiveData: MutableLiveData<ToolbarConfigProvider>,
    private val initializationLiveData: MutableLiveData<ToolbarConfigProvider>
) : ToolbarConfigProvider {

    companion object {

        const val DO_NOT_FETCH_REMOTE = false
        /**
         * Keys that parse() reads from remote config; each value is passed to the helper as a
         * string.
         */
        @VisibleForTesting
        const val DISCOVER_BAR_CONFIG = "discoverbarConfig"
        const val COLOR_SETS = "discoverbarColorSets"
        const val THEME_SETS = "discoverbarThemeSets"
    }

    private var onToolbarConfigAvailableListener: ToolbarConfigAvailableListener? = null
    /**
     * This stays unset until a parse succeeds, and reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var config: ToolbarConfigModel
    /**
     * This holds only the latest parse failure, and a successful parse clears it.
     */
    private var configParseException: Exception? = null
    private lateinit var remoteConfig: FirebaseRemoteConfig
    /**
     * Until initialize() runs, this keeps 60; after that it holds the settings' fetch timeout.
     */
    private var timeoutInSeconds = 60L
    /**
     * This blocks re-entry into initialize(). It is reset only after the defaults step has been
     * parsed, so a call made after startup finishes runs the whole chain again.
     */
    private var initializing = false

    /** Active task that sets a [FirebaseRemoteConfigSettings] instance. */
    private var activeSetConfigSettingsTask: Task<Void>? = null

    /** Active task that sets the remote config default values. */
    private var activeSetDefaultsTask: Task<Void>? = null

    /** Active task that fetches and activates the remote config values. */
    private var activeFetchConfigTask: Task<Boolean>? = null

    /** Dispatchers scope. */
    private val scope = CoroutineScope(Dispatchers.Main)

    /** Set up the [remoteConfig] instance */
    @WorkerThread
    override fun initialize() {
        if (initializing) {
            Log.debug("initialize :: already initializing - do nothing")
            return
        }

        initializing = true
        remoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(
                context.resources.getInteger(R.integer.remote_config_min_fetch_interval_seconds)
                    .toLong()
            )
            .build()
        // No fetch timeout is set on the builder, so this is the builder's default value.
        timeoutInSeconds = configSettings.fetchTimeoutInSeconds
        // The completion listener starts the next step, setting defaults, whether or not this task
        // succeeded.
        activeSetConfigSettingsTask = remoteConfig.setConfigSettingsAsync(configSettings).apply {
            addOnCompleteListener(activeSetConfigSettingsTaskListener)
        }
    }

    override fun isInitialized(): Boolean = ::config.isInitialized

    /**
     * Callers should check isInitialized() first, because this throws until a parse succeeds.
     */
    override fun getToolbarConfig(): ToolbarConfigModel = config

    override fun getParseException(): Exception? = configParseException

    @WorkerThread
    override fun fetchConfig() {
        // Requires initialize() to have run first, since remoteConfig is lateinit.
        // The task is stored before its listener is added: a task that is already complete calls
        // the listener at once, and the listener compares it with this field.
        remoteConfig.fetchAndActivate().also { activeFetchConfigTask = it }
            .addOnCompleteListener(activeFetchConfigTaskListener)
    }

    override fun setOnToolbarConfigAvailableListener(listener: ToolbarConfigAvailableListener) {
        onToolbarConfigAvailableListener = listener
    }

    override fun removeOnToolbarConfigAvailableListener() {
        onToolbarConfigAvailableListener = null
    }

    override fun getTimeoutSeconds(): Long = timeoutInSeconds

    override fun getConfigProviderLiveData(): LiveData<ToolbarConfigProvider> {
        return configProviderLiveData
    }

    override fun getInitializationLiveData(): LiveData<ToolbarConfigProvider> {
        return initializationLiveData
    }

    /** Listener that's fired when [activeSetConfigSettingsTask] completes. */
    private val activeSetConfigSettingsTaskListener = OnCompleteListener<Void> {
        // Defaults come from an XML resource, so parse() has values to read before any remote
        // fetch.
        activeSetDefaultsTask = remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults).apply {
            addOnCompleteListener(activeSetDefaultsTaskListener)
        }
        activeSetConfigSettingsTask = null
    }

    /** Listener that's fired after [activeSetDefaultsTask] completes. */
    private val activeSetDefaultsTaskListener = OnCompleteListener<Void> {
        // Task listeners added without an executor run on the main thread. The work is launched in
        // the Main scope, and parse() moves its own work to Default.
        scope.launch {
            parse()
            initializing = false
            // This LiveData signals that startup has finished, while fetch results go to
            // configProviderLiveData.
            initializationLiveData.postValue(this@FirebaseToolbarConfigProvider)
            onToolbarConfigAvailableListener?.onConfigAvailable()
            activeSetDefaultsTask = null
        }
    }

    /** Listener for the [activeFetchConfigTask] completion. */
    private val activeFetchConfigTaskListener = OnCompleteListener<Boolean> {
        // Each fetchConfig() call replaces the stored task, so completions of older fetches are
        // dropped here.
        if (it == activeFetchConfigTask) { // ignore stale results
            if (it.isSuccessful) {
                scope.launch {
                    parse()
                    activeFetchConfigTask = null
                    notifyConfigFetched()
                }
            } else {
                activeFetchConfigTask = null
                notifyConfigFetched()
            }
        }
    }

    private fun notifyConfigFetched() {
        configProviderLiveData.postValue(this)
        onToolbarConfigAvailableListener?.onConfigAvailable()
    }

    /** Parse the remote config into the [config] variable. */
    private suspend fun parse() = withContext(Dispatchers.Default) {
        try {
            config = toolbarConfigProviderHelper.parseConfig(
                context = context,
                tbConfigStr = remoteConfig.getString(DISCOVER_BAR_CONFIG),
                colorSetsStr = remoteConfig.getString(COLOR_SETS),
                themeSetsStr = remoteConfig.getString(THEME_SETS),
                experimentName = remoteConfig.getString("fb_experiment"),
                experimentVariant = remoteConfig.getString("fb_variant")
            )
            // When the parse succeeds, the stale error is cleared. When it fails, config keeps its
            // last good value, or stays unset.
            configParseException = null
            Log.debug("onComplete :: parsed toolbar config")
        } catch (e: Exception) {
            Log.error("onComplete :: parse failed")
            configParseException = e
        }
    }
}
