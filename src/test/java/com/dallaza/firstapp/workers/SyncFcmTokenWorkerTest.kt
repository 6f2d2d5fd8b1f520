/*
 * Tests the worker that syncs the push token: its unique periodic scheduling, its result when
 * offline or when the token fetch cannot complete, and what a received token does. A WorkerFactory
 * injects the device preferences, a recording event hook and a fixed online flag, and run() drives
 * startWork while pumping the main looper so the worker's callbacks can complete.
 */
package com.dallaza.firstapp.workers

import com.dallaza.firstapp.AppTestRunner
import android.content.Context
import android.os.Looper
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.test.core.app.ApplicationProvider
import com.dallaza.firstapp.posseCommon.PosseConfig
import com.dallaza.firstapp.posseCommon.PossePreferences
import com.dallaza.firstapp.utils.FirebaseEventUtils
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class SyncFcmTokenWorkerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * The same preferences instance is handed to the worker, so the test reads back what it
     * stored.
     */
    private val devicePreferences = PossePreferences.getInstance(context, "device")
    /**
     * Tokens passed to tokenChanged, in call order.
     */
    private val reported = mutableListOf<String>()
    private val events = object : FirebaseEventUtils {
        override fun initialize() {}
        override fun tokenChanged(token: String) { reported += token }
        override fun sendPageView(pageView: String, tab: String, firstPage: Boolean, params: android.os.Bundle?) {}
    }

    /**
     * Each call builds a new worker whose connectivity check is a lambda returning the given
     * online flag.
     */
    private fun worker(online: Boolean) = TestListenableWorkerBuilder<SyncFcmTokenWorker>(context)
        .setWorkerFactory(object : WorkerFactory() {
            override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) =
                SyncFcmTokenWorker(appContext, workerParameters, devicePreferences, events, { online },
                    FirebaseCrashlytics.getInstance(), PosseConfig)
        }).build()

    /** Runs the work as WorkManager does, off the main thread, while the main looper serves the Task callbacks. */
    private fun run(online: Boolean): ListenableWorker.Result {
        val result = worker(online).startWork()
        // Idles the main looper first so posted callbacks run, then sleeps to give the worker's
        // thread time; loops until the future completes.
        while (!result.isDone) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        // The future is already done, so get() returns at once or rethrows.
        return result.get()
    }

    @Before
    fun setUp() {
        // Firebase must exist before the worker's Crashlytics and token calls, and the test
        // WorkManager lets start() enqueue without a real scheduler.
        FirebaseApp.initializeApp(context)
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
    }

    @Test
    fun startEnqueuesTheUniquePeriodicWorkAndCancelStopsIt() {
        SyncFcmTokenWorker.start(context)
        // single() also checks that start enqueued exactly one item under that unique name.
        val work = { WorkManager.getInstance(context).getWorkInfosForUniqueWork("sync_fcm_token_work").get().single().state }
        assertEquals(WorkInfo.State.ENQUEUED, work())
        SyncFcmTokenWorker.cancel(context)
        // Cancelling keeps the record but moves it to CANCELLED.
        assertEquals(WorkInfo.State.CANCELLED, work())
    }

    @Test
    fun offlineRetriesAndWithoutPlayServicesTheTokenFetchFails() {
        assertEquals(ListenableWorker.Result.retry(), run(online = false))
        // Online, the token fetch fails under Robolectric without Play services, so the result is
        // failure and nothing is reported in either run.
        assertEquals(ListenableWorker.Result.failure(), run(online = true))
        assertEquals(emptyList<String>(), reported)
    }

    @Test
    fun aReceivedTokenIsStoredAndReported() {
        // Calls the token callback directly, skipping the fetch; it both stores the token under
        // fcm_token and reports it once.
        worker(online = true).handleFcmTokenReceived("token-1")
        assertEquals("token-1", devicePreferences.get<String>("fcm_token"))
        assertEquals(listOf("token-1"), reported)
    }
}
