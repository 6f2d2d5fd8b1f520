/*
 * Tests the age check: the content providers that report and trigger it, the worker that runs a
 * fake or real check, the helper that maps statuses to gate results through remote config, the
 * timed cache and the providers' caller checks. setUp resets Firebase with fixed options, sets the
 * status and verification config as remote config defaults, and starts a test WorkManager whose
 * factory wraps the helper in AgeCheckWorker and whose executor runs work synchronously. The
 * helper and repository share the age_check_cache preferences, so a result stored by one is read
 * by the other and by the result provider.
 */
package com.welsavel.ignite.ageCheck

import com.dallaza.firstapp.AppTestRunner
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.work.workDataOf
import com.dallaza.firstapp.ageCheck.data.AgeCheckOverrideConfig
import com.dallaza.firstapp.posseCommon.LaunchSourceDataProvider
import com.dallaza.firstapp.posseCommon.PosseConfig
import com.dallaza.firstapp.posseCommon.events.EventUtils
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.JsonObject
import com.welsavel.ignite.ageCheck.data.AgeCheckOverridePrefsImpl
import com.welsavel.ignite.ageCheck.data.AgeCheckRepositoryImpl
import com.welsavel.ignite.ageCheck.model.AgeCheckResult
import com.welsavel.ignite.ageCheck.model.GateResult
import com.welsavel.ignite.ageCheck.provider.AgeCheckResultProvider
import com.welsavel.ignite.ageCheck.utils.TimeStampProvider
import com.welsavel.ignite.ageCheck.utils.TimeStampProviderImpl
import com.welsavel.ignite.ageCheck.utils.TimestampedAgeCheckResultProviderImpl
import com.welsavel.ignite.ageCheck.worker.AgeCheckWorker
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBinder

@RunWith(AppTestRunner::class)
class AgeCheckTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val prefs = app.getSharedPreferences("age_check_cache", Context.MODE_PRIVATE)
    private val events = mutableListOf<Pair<String, JsonObject>>()
    private val launchSource = LaunchSourceDataProvider()
    /**
     * lateinit because the helper needs the WorkManager that setUp creates after the factory below
     * is installed.
     */
    private lateinit var helper: AgeCheckHelperImpl
    /**
     * createWorker reads helper and eventUtils only when a worker is built, so neither has to
     * exist when this field is initialized.
     */
    private val workerFactory = object : WorkerFactory() {
        override fun createWorker(context: Context, name: String, params: WorkerParameters) =
            AgeCheckWorker(context, params, helper, eventUtils, launchSource)
    }
    private val eventUtils = object : EventUtils {
        override fun sendEvent(name: String, params: JsonObject) { events += name to params }
        override fun sendOpenEvent(intent: Intent) = Unit
        override fun sendTokenChangedEvent(token: String) = Unit
        override fun sendContentViewedEvent(mid: String, source: String?, impression: Boolean) = Unit
        override fun sendNavigationEvent(category: String, uri: String, label: String, url: String?) = Unit
    }

    @Before
    fun setUp() {
        // Drops FirebaseApp instances left by earlier tests so initializeApp below can register a
        // default app with these options.
        FirebaseApp.clearInstancesForTest()
        // Crashlytics off, as setCrashlyticsCollectionEnabled(false) stores it, so it asks no settings server.
        app.getSharedPreferences("com.google.firebase.crashlytics", Context.MODE_PRIVATE).edit().putBoolean("firebase_crashlytics_collection_enabled", false).commit()
        FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("k").setProjectId("p").build())
        // Status 0 maps to YES, a null status to PENDING, and error -2 counts as retryable.
        config("""{"yes_statuses":[0],"default_for_null":"PENDING","retryable_errors":[-2]}""")
        // SynchronousExecutor runs enqueued work on the enqueuing thread, which the result checks
        // after awaitWork rely on.
        WorkManagerTestInitHelper.initializeTestWorkManager(
            app, Configuration.Builder().setWorkerFactory(workerFactory).setExecutor(SynchronousExecutor()).build()
        )
        val repository = AgeCheckRepositoryImpl(prefs, TimeStampProviderImpl(), TimestampedAgeCheckResultProviderImpl())
        helper = AgeCheckHelperImpl(
            app, eventUtils, FirebaseCrashlytics.getInstance(), repository, PosseConfig, WorkManager.getInstance(app), AgeCheckOverridePrefsImpl()
        )
    }

    /**
     * The default verification config is enabled with a 60 000 ms cache TTL.
     */
    private fun config(status: String, verification: String = """{"enabled":true,"age_check_cache_ttl_millis":60000}""") {
        FirebaseRemoteConfig.getInstance()
            .setDefaultsAsync(mapOf("age_status_config" to status, "age_verification_config" to verification))
    }

    private fun query(authority: String, query: String = "") =
        app.contentResolver.query(Uri.parse("content://com.dallaza.firstapp.$authority/empire$query"), null, null, null, null)!!
            .use { it.moveToFirst(); listOf(it.getString(0), it.getInt(1), it.getInt(2)) }

    /**
     * Polls up to 100 times at 20 ms, about 2 s, until every item under name is finished; an empty
     * list counts as finished, and on timeout it returns silently, leaving the next assertion to
     * fail.
     */
    private fun awaitWork(name: String) {
        val workManager = WorkManager.getInstance(app)
        repeat(100) {
            if (workManager.getWorkInfosForUniqueWork(name).get().all { it.state.isFinished }) return
            Thread.sleep(20)
        }
    }

    @Test
    fun providerQueryReturnsPendingAndTheFakeWorkerStoresTheGateForTheResultProvider() {
        // A fake request answers PENDING at once and queues the worker, which stores YES for
        // reason 0.
        assertEquals(listOf("PENDING", 0, 0), query("age", "?isFake=true&fakeReason=0"))
        awaitWork("AGE_CHECK_WORKER")
        assertEquals(listOf("YES", 0, 0), query("result"))
    }

    @Test
    fun providerQueryWithoutFakeParametersRunsTheCheckThoughTheCacheHasAFreshPending() {
        // Without fake parameters the real check runs even though the cache already holds a fresh
        // PENDING.
        assertEquals(listOf("PENDING", 0, 0), query("age"))
        awaitWork("AGE_CHECK_WORKER")
        // The real check here ends in library error -2, stored as NO.
        assertEquals(listOf("NO", -2, 0), query("result"))
    }

    @Test
    fun workerRunsTheFakeCheckAndReportsIt() {
        val worker = TestListenableWorkerBuilder<AgeCheckWorker>(app).setWorkerFactory(workerFactory)
            .setInputData(workDataOf("KEY_IS_FAKE" to true, "KEY_FAKE_REASON" to 3, "KEY_DELAY_MS" to 1L)).build()
        // Expected output: gate NO, error 0 and the requested reason 3.
        val output = workDataOf("gateResult" to "NO", "error" to 0, "reason" to 3)
        assertEquals(ListenableWorker.Result.success(output), runBlocking { worker.doWork() })
        assertEquals("age_verification_result_sent", events.last().first)
        assertEquals("NO", events.last().second["gateResult"].asString)
        // The worker also sets the launch source to age_check.
        assertEquals("age_check", launchSource.launchSource.value)
    }

    @Test
    fun triggerAgeCheckRunsTheStoredOverride() {
        // A stored override with fake true and reason 0; triggerAgeCheck runs it through the
        // internal worker, so the result is YES.
        AgeCheckOverridePrefsImpl().saveOverrideConfig(app, AgeCheckOverrideConfig(isFake = true, reason = 0))
        helper.triggerAgeCheck()
        awaitWork("INTERNAL_AGE_CHECK_WORKER")
        assertEquals(AgeCheckResult(GateResult.YES, 0, 0), helper.ageCheckResult.value)
    }

    @Test
    fun realCheckWithoutPlayStoresNoWithTheLibraryErrorAndSchedulesTheRetry() {
        val result = runBlocking { helper.performAgeSignalsAgeVerification(forceRefresh = true) }
        // The error -2 is in retryable_errors, so the NO result is stored and a retry worker is
        // scheduled.
        assertEquals(AgeCheckResult(GateResult.NO, -2, 0), result)
        assertEquals(listOf("NO", -2, 0), query("result"))
        assertFalse(WorkManager.getInstance(app).getWorkInfosForUniqueWork("RETRY_AGE_CHECK_WORKER").get().isEmpty())
    }

    @Test
    fun statusMapsToTheGateThroughTheConfig() {
        // Status 0 is in yes_statuses, null takes default_for_null and 3 falls to NO; a fake with
        // error -4 gives NO even for status 0.
        assertEquals(GateResult.YES, helper.determineDecisionFromStatus(0))
        assertEquals(GateResult.PENDING, helper.determineDecisionFromStatus(null))
        assertEquals(GateResult.NO, helper.determineDecisionFromStatus(3))
        assertEquals(GateResult.NO, helper.performFakeAgeVerification(0, -4).gateResult)
        assertTrue(helper.isEnabled() && helper.isRetryableError(-2) && !helper.isRetryableStatus(2))
        // Unparseable status config turns every status, 0 included, into NO.
        config("{")
        assertEquals(GateResult.NO, helper.determineDecisionFromStatus(0))
        // An empty status config with verification disabled also gives NO, and no error counts as
        // retryable.
        config("", """{"enabled":false}""")
        assertEquals(GateResult.NO, helper.determineDecisionFromStatus(0))
        assertFalse(helper.isEnabled() || helper.isRetryableError(-2))
    }

    @Test
    fun cacheIsValidWithinItsTtlAndAnswersWithoutACheck() {
        // A settable clock so the TTL boundary can be stepped exactly.
        var now = 1000L
        val clock = object : TimeStampProvider { override fun now() = now }
        val repository = AgeCheckRepositoryImpl(prefs, clock, TimestampedAgeCheckResultProviderImpl())
        // Nothing stored yet, so the cache is invalid.
        assertFalse(repository.isCacheValid(500))
        repository.saveResult(AgeCheckResult(GateResult.YES, 0, 0))
        now = 1499
        // Saved at 1000 with TTL 500: valid at 1499 and invalid at 1500, so the window ends before
        // 1000 + 500.
        assertTrue(repository.isCacheValid(500))
        now = 1500
        assertFalse(repository.isCacheValid(500))
        // The helper's repository uses the 60 s TTL from config, so a fresh YES is answered
        // without running a check.
        helper.ageCheckRepository.saveResult(AgeCheckResult(GateResult.YES, 0, 0))
        assertEquals(GateResult.YES, runBlocking { helper.performAgeSignalsAgeVerification(false) }.gateResult)
        prefs.edit().putString("cached_age_check_result", "{").commit()
        // Corrupt stored JSON reads back as NO with error -51.
        assertEquals(AgeCheckResult(GateResult.NO, -51, 0), repository.getStoredResult())
    }

    @Test
    fun providersAdmitOnlyThisAppOrPermittedIgnitePackages() {
        val provider = Robolectric.setupContentProvider(AgeCheckResultProvider::class.java)
        val uri = AgeCheckResultProvider.getContentUri(app)
        // A pid and uid different from the test process make the caller look like another app.
        ShadowBinder.setCallingPid(7)
        ShadowBinder.setCallingUid(7)
        // With no calling package the query is refused.
        assertThrows(SecurityException::class.java) { provider.query(uri, null, null, null, null) }
        shadowOf(provider).setCallingPackage("com.other")
        assertThrows(SecurityException::class.java) { provider.query(uri, null, null, null, null) }
        // The permission alone does not admit com.other.
        shadowOf(app).grantPermissions("com.dallaza.firstapp.READ_PERMISSION_TELECOM")
        assertThrows(SecurityException::class.java) { provider.query(uri, null, null, null, null) }
        // The permitted package set here, holding the permission, is admitted.
        shadowOf(provider).setCallingPackage("com.dti.att")
        provider.query(uri, null, null, null, null)!!.close()
        // The app's own package is admitted even with the permission denied.
        shadowOf(provider).setCallingPackage(app.packageName)
        shadowOf(app).denyPermissions("com.dallaza.firstapp.READ_PERMISSION_TELECOM")
        provider.query(uri, null, null, null, null)!!.close()
    }
}
