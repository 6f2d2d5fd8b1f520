/*
 * Refreshes remote config, then reads the FCM registration token, stores it in device preferences
 * and reports it through the event utilities. The companion's start enqueues a unique periodic
 * request under one name with a network constraint, and cancel removes work by that same name.
 * doWork first refreshes the config, then fetches the token with a timeout, then passes it to
 * handleFcmTokenReceived, which calls storeAndNotifyTokenChange. After one successful pass the
 * worker cancels its own unique work, so the periodic schedule ends there. Each error becomes
 * retry or failure depending on the exception type.
 */
package com.dallaza.firstapp.workers

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.hilt.work.HiltWorker
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.google.android.gms.tasks.Tasks
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.dallaza.firstapp.di.DevicePreferences
import com.dallaza.firstapp.posseCommon.Log
import com.dallaza.firstapp.posseCommon.NetworkConnectivityManager
import com.dallaza.firstapp.posseCommon.PosseConfigHolder
import com.dallaza.firstapp.posseCommon.PossePreferences
import com.dallaza.firstapp.utils.FirebaseEventUtils
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

/**
 * A [CoroutineWorker] which runs periodically in the background,
 * refreshing the remote config and syncing the FCM registration token.
 */
@HiltWorker
class SyncFcmTokenWorker @AssistedInject constructor(
    @Assisted private val context: Context,
    @Assisted workerParams: WorkerParameters,
    @DevicePreferences private val devicePreferences: PossePreferences,
    private val eventUtils: FirebaseEventUtils,
    private val connectivityManager: NetworkConnectivityManager,
    private val firebaseCrashlytics: FirebaseCrashlytics,
    private val posseConfigHolder: PosseConfigHolder
) : CoroutineWorker(context.applicationContext, workerParams) {

    /**
     * Runs on the IO dispatcher because fetchFcmToken blocks a thread while it waits.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        Log.debug("[$TAG] Job started")

        // Checked before any Firebase call, so an offline run asks WorkManager to retry rather
        // than fail.
        if (!connectivityManager.isNetworkConnected) {
            Log.warn("[$TAG] No network available. Retrying later.")
            return@withContext Result.retry()
        }

        try {
            Log.debug("[$TAG] Refreshing remote config...")
            val refreshTask = posseConfigHolder.refresh()
            // Suspends until the refresh task finishes; a failed refresh throws here and the token
            // step is skipped.
            refreshTask.await()

            Log.debug("[$TAG] Remote config refreshed successfully.")

            val token = fetchFcmToken()
            handleFcmTokenReceived(token)

            // Cancels the unique periodic work this worker belongs to, so no further runs are
            // scheduled after this success.
            cancel(context)
            Result.success()
        } catch (e: ExecutionException) {
            Log.error(
                "[$TAG] Failed to fetch remote config or FCM registration token",
                e,
            )
            firebaseCrashlytics.recordException(e)
            Result.failure()
        } catch (e: InterruptedException) {
            Log.warn("[$TAG] Fetching FCM registration token was interrupted")
            Result.retry()
        } catch (e: TimeoutException) {
            Log.warn("[$TAG] Fetching FCM registration token timed out")
            Result.retry()
        } catch (e: Exception) {
            Log.error("[$TAG] An unexpected error occurred", e)
            firebaseCrashlytics.recordException(e)
            Result.failure()
        }
    }

    // Blocks on the FCM token task, bounded by FCM_TOKEN_TIMEOUT_SECONDS
    private suspend fun fetchFcmToken(): String = withContext(Dispatchers.IO) {
        // Tasks.await blocks the calling thread for up to the timeout, then throws
        // TimeoutException.
        return@withContext Tasks.await(
            FirebaseMessaging.getInstance().token,
            FCM_TOKEN_TIMEOUT_SECONDS,
            TimeUnit.SECONDS
        )
    }

    @VisibleForTesting
    fun handleFcmTokenReceived(newToken: String) {
        // When no token has been stored, this is null, and the first branch handles it.
        val oldToken = devicePreferences.get("fcm_token") as String?

        when {
            oldToken.isNullOrEmpty() -> {
                Log.debug("[$TAG] New FCM token received: $newToken")
                storeAndNotifyTokenChange(newToken)
            }
            newToken != oldToken -> {
                Log.debug("[$TAG] FCM token changed from $oldToken to $newToken")
                storeAndNotifyTokenChange(newToken)
            }
            else -> {
                Log.debug("[$TAG] FCM token unchanged [$oldToken]")
                storeAndNotifyTokenChange(newToken)
            }
        }
    }

    private fun storeAndNotifyTokenChange(token: String) {
        // apply makes the value visible in memory at once, but writes it to disk asynchronously.
        devicePreferences.edit().put("fcm_token", token).apply()
        eventUtils.tokenChanged(token)
    }

    companion object {
        private const val TAG = "SyncFcmTokenWorker"
        private const val SYNC_FCM_TOKEN_WORK_NAME = "sync_fcm_token_work"
        /**
         * WorkManager requires periodic work to be at least 15 minutes apart, so 20 is above that
         * floor.
         */
        private const val INTERVAL_MINUTES = 20L
        private const val FCM_TOKEN_TIMEOUT_SECONDS = 120L

        fun start(context: Context) {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val workRequest =
                PeriodicWorkRequest.Builder(
                    SyncFcmTokenWorker::class.java, INTERVAL_MINUTES, TimeUnit.MINUTES
                ).setConstraints(constraints).build()

            WorkManager
                .getInstance(context)
                .enqueueUniquePeriodicWork(
                    SYNC_FCM_TOKEN_WORK_NAME,
                    ExistingPeriodicWorkPolicy.KEEP,
                    workRequest,
                )
        }

        /**
         * Cancels by the unique name, which covers both queued and running instances.
         */
        fun cancel(context: Context) {
            WorkManager.getInstance(context).cancelUniqueWork(SYNC_FCM_TOKEN_WORK_NAME)
        }
    }

}
