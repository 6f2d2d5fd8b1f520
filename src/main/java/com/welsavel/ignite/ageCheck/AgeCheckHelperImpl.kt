/*
 * Runs Play Age Signals checks and maps the returned user status to a GateResult using JSON read
 * from remote config. Each fresh outcome, real or fake, goes through saveAndNotifyResult. That
 * method persists it in the repository, pushes it into the StateFlow, notifies content observers,
 * and then schedules or cancels a periodic retry worker. triggerAgeCheck only enqueues a one-time
 * AgeCheckWorker carrying any stored override settings. Both config keys are read and parsed again
 * on every call. Read or parse failures are logged and sent to Crashlytics, then fall back to a
 * deny decision, false or null.
 */
package com.welsavel.ignite.ageCheck

import android.content.Context
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequest
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.welsavel.ignite.ageCheck.data.AgeCheckOverridePrefs
import com.welsavel.ignite.ageCheck.data.AgeCheckRepository
import com.welsavel.ignite.ageCheck.data.AgeRestrictedConfig
import com.welsavel.ignite.ageCheck.data.AgeStatusConfig
import com.welsavel.ignite.ageCheck.data.relaxedJson
import com.welsavel.ignite.ageCheck.model.AgeCheckResult
import com.welsavel.ignite.ageCheck.model.GateResult
import com.welsavel.ignite.ageCheck.provider.AgeCheckResultProvider
import com.welsavel.ignite.ageCheck.worker.AgeCheckWorker
import com.google.android.play.agesignals.AgeSignalsException
import com.google.android.play.agesignals.AgeSignalsManagerFactory
import com.google.android.play.agesignals.AgeSignalsRequest
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dallaza.firstapp.posseCommon.Log
import com.dallaza.firstapp.posseCommon.PosseConfigHolder
import com.dallaza.firstapp.posseCommon.events.EventUtils
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.tasks.await

class AgeCheckHelperImpl @Inject constructor(
    val context: Context,
    val eventUtils: EventUtils,
    val firebaseCrashlytics: FirebaseCrashlytics,
    val ageCheckRepository: AgeCheckRepository,
    val posseConfigHolder: PosseConfigHolder,
    val workManager: WorkManager,
    val ageCheckOverridePrefs: AgeCheckOverridePrefs
) : AgeCheckHelper {

    /**
     * Seeded from the repository's stored result, so collectors see the last persisted outcome
     * before any new check runs. Only saveAndNotifyResult writes to it afterwards.
     */
    val _ageCheckResult = MutableStateFlow(ageCheckRepository.getStoredResult())
    override val ageCheckResult: StateFlow<AgeCheckResult> = _ageCheckResult.asStateFlow()

    /**
     * Determines the [GateResult] based on the Play Store user status.
     */
    fun determineDecisionFromStatus(status: Int?): GateResult {
        val jsonString = posseConfigHolder.getString("age_status_config")
        // A missing or blank status config denies access. The same deny fallback applies when
        // parsing fails below.
        if (jsonString.isBlank()) {
            Log.error("[AgeCheckHelper] - 'age_status_config' is not defined in remote config.")
            return GateResult.NO
        }
        return try {
            val config: AgeStatusConfig = relaxedJson.decodeFromString(AgeStatusConfig.serializer(), jsonString)
            fromAgeSignalsStatus(status, config)
        } catch (e: Exception) {
            Log.error("[AgeCheckHelper] - Failed to parse 'age_status_config' from remote config.", e)
            firebaseCrashlytics.recordException(e)
            GateResult.NO
        }
    }

    override fun isEnabled(): Boolean {
        // A config that fails to parse comes back as null and counts as disabled.
        return getAgeRestrictedConfig()?.enabled ?: false
    }

    /**
     * Unlike the status-config readers, this does not check for a blank string first. Whatever the
     * holder returns goes straight to the decoder, and any exception becomes null.
     */
    fun getAgeRestrictedConfig(): AgeRestrictedConfig? {
        val configJson = posseConfigHolder.getString("age_verification_config")
        return try {
            relaxedJson.decodeFromString(AgeRestrictedConfig.serializer(), configJson)
        } catch (e: Exception) {
            Log.error("[AgeCheckHelper] - Failed to parse 'age_verification_config' from remote config.", e)
            firebaseCrashlytics.recordException(e)
            null
        }
    }

    /**
     * Returns true only for a non-null code listed in retryableErrors. A null code, a blank config
     * or a parse failure all give false.
     */
    override fun isRetryableError(errorCode: Int?): Boolean {
        if (errorCode == null) return false
        val jsonString = posseConfigHolder.getString("age_status_config")
        if (jsonString.isBlank()) {
            Log.error("[AgeCheckHelper] - 'age_status_config' is not defined in remote config.")
            return false
        }
        return try {
            val config: AgeStatusConfig = relaxedJson.decodeFromString(AgeStatusConfig.serializer(), jsonString)
            config.retryableErrors.contains(errorCode)
        } catch (e: Exception) {
            Log.error("[AgeCheckHelper] - Failed to parse 'age_status_config' from remote config.", e)
            firebaseCrashlytics.recordException(e)
            false
        }
    }

    /**
     * Same rule as isRetryableError, but the reason is checked against retryableStatuses instead.
     */
    override fun isRetryableStatus(reason: Int?): Boolean {
        if (reason == null) return false
        val jsonString = posseConfigHolder.getString("age_status_config")
        if (jsonString.isBlank()) {
            Log.error("[AgeCheckHelper] - 'age_status_config' is not defined in remote config.")
            return false
        }
        return try {
            val config: AgeStatusConfig = relaxedJson.decodeFromString(AgeStatusConfig.serializer(), jsonString)
            config.retryableStatuses.contains(reason)
        } catch (e: Exception) {
            Log.error("[AgeCheckHelper] - Failed to parse 'age_status_config' from remote config.", e)
            firebaseCrashlytics.recordException(e)
            false
        }
    }

    /**
     * When the cache is not used, a fresh Age Signals call is made and its result is saved and
     * broadcast. A cached hit returns the stored result without saving, notifying or touching the
     * retry worker.
     */
    override suspend fun performAgeSignalsAgeVerification(forceRefresh: Boolean): AgeCheckResult {
        val config = getAgeRestrictedConfig()
        // Falls back to 0 when the verification config cannot be read, and that value is what
        // isCacheValid receives.
        val cacheTtlMillis = config?.ageCheckCacheTtlMillis ?: 0L
        // Check if we should use cached results. This is skipped if forceRefresh is true.
        if (!forceRefresh && ageCheckRepository.isCacheValid(cacheTtlMillis)) {
            Log.debug("[AgeCheckHelper] - Cache is valid, returning stored result.")
            return ageCheckRepository.getStoredResult()
        }

        // Wraps the manager creation, the request and the await, so any exception they throw ends
        // up in onFailure below.
        val outcome = runCatching {
            Log.debug("[AgeCheckHelper] - Age verification triggered")

            val ageSignalsRequest = AgeSignalsRequest.builder().build()
            val ageSignalsManager = AgeSignalsManagerFactory.create(context)
            // Suspends until the Play task completes. A failed task surfaces here as its
            // exception.
            ageSignalsManager.checkAgeSignals(ageSignalsRequest).await()
        }
        // A success keeps the raw userStatus as reason with errorCode 0. Every non-cancellation
        // failure becomes a NO result with reason 0.
        val result = outcome.fold(
            onSuccess = { ageCheckResult ->
                Log.debug("[AgeCheckHelper] - Age check successful: result=$ageCheckResult")
                val decision = determineDecisionFromStatus(ageCheckResult.userStatus())
                Log.debug("[AgeCheckHelper] - Age check successful: decision=$decision")
                AgeCheckResult(
                    gateResult = decision,
                    errorCode = 0,
                    reason = ageCheckResult.userStatus(),
                )
            },
            onFailure = { e ->
                val errorCode = when (e) {
                    is CancellationException -> {
                        // Rethrowing keeps coroutine cancellation propagating. In that case no
                        // result is built or saved, and the retry worker is left untouched.
                        Log.error("[AgeCheckHelper] -  Age verification cancelled", e)
                        throw e
                    }

                    is AgeSignalsException -> {
                        Log.error("[AgeCheckHelper] -  Age verification failed with ${e.errorCode}", e)
                        // Only error code -9 also sends an analytics event and a Crashlytics
                        // report. Other Age Signals codes are just logged and passed through as
                        // errorCode.
                        if (e.errorCode == -9) {
                                eventUtils.sendEvent("age_verification_error")
                                firebaseCrashlytics.recordException(e)
                        }

                        e.errorCode
                    }

                    else -> {
                        // Exceptions that are not from Age Signals are reported to Crashlytics and
                        // stored with the fixed code -50.
                        Log.error("[AgeCheckHelper] -  Age verification failed", e)
                        firebaseCrashlytics.recordException(e)
                        -50 // Using Int for internal error code
                    }
                }

                AgeCheckResult(
                    gateResult = GateResult.NO,
                    errorCode = errorCode,
                    reason = 0
                )
            }
        )
        // Runs for every non-cancelled fresh check, so an error result with errorCode e and reason
        // 0 also decides whether retries are scheduled.
        saveAndNotifyResult(result)
        return result
    }

    /**
     * Builds a result without calling Play. For example, fakeError 3 with fakeReason 1 gives NO
     * with errorCode 3. With fakeError 0, the status config decides from fakeReason. The result is
     * then saved and broadcast like a real one.
     */
    override fun performFakeAgeVerification(fakeReason: Int, fakeError: Int): AgeCheckResult {
        Log.debug("[AgeCheckHelper] - performFakeAgeVerification(fakeReason=$fakeReason, fakeError=$fakeError)")

        val decision = when {
            fakeError != 0 -> GateResult.NO // For errors, always deny.
            else -> determineDecisionFromStatus(fakeReason) // For statuses, determine based on remote config.
        }

        val result = AgeCheckResult(
            gateResult = decision,
            errorCode = fakeError,
            reason = fakeReason
        )
        Log.debug("[AgeCheckHelper] - Fake age verification returning: $result")
        saveAndNotifyResult(result)
        return result
    }

    /**
     * Order matters: the repository save comes first. If it throws, the flow is not updated,
     * observers are not notified and the worker is not changed. The error is only logged, recorded
     * and sent as an event.
     */
    fun saveAndNotifyResult(result: AgeCheckResult) {
        Log.debug("[AgeCheckHelper] - saveAndNotifyResult($result)")
        try {
            ageCheckRepository.saveResult(result)
            // Atomically update the state.
            _ageCheckResult.update { result }
            // Notify content observers of the change.
            context.contentResolver.notifyChange(AgeCheckResultProvider.getContentUri(context), null)

            // Retries are scheduled if either the error code or the status is configured as
            // retryable. For example, errorCode 0 with a reason listed in retryableStatuses still
            // schedules them. Any other outcome cancels the unique retry work, so a settled result
            // stops further retries.
            if (isRetryableError(result.errorCode) || isRetryableStatus(result.reason)) {
                schedulePeriodicWorker()
            } else {
                Log.debug("[AgeCheckHelper] - Cancelling periodic retry worker.")
                workManager.cancelUniqueWork("RETRY_AGE_CHECK_WORKER")
            }
        } catch (e: Exception) {
            Log.error("[AgeCheckHelper] - Failed to save verification result.", e)
            firebaseCrashlytics.recordException(e)
            eventUtils.sendEvent("age_verification_error")
        }
    }

    fun schedulePeriodicWorker() {
        // Defaults to 24 hours when the verification config cannot be read.
        val intervalMillis = getAgeRestrictedConfig()?.retryWorkerIntervalMillis ?: TimeUnit.HOURS.toMillis(24)
        Log.debug("[AgeCheckHelper] - Scheduling periodic retry worker with interval: $intervalMillis ms")
        // Every periodic run receives KEY_FORCE_UPDATE = true as its input.
        val retryInputData: Data = workDataOf("KEY_FORCE_UPDATE" to true)
        val periodicWorkRequest: PeriodicWorkRequest = PeriodicWorkRequestBuilder<AgeCheckWorker>(intervalMillis, TimeUnit.MILLISECONDS)
            .setInputData(retryInputData)
            .build()
        // KEEP leaves an already scheduled retry worker as it is. Repeated retryable results
        // therefore do not reset its timing, and a changed interval only takes effect once the
        // work has been cancelled and scheduled again.
        workManager.enqueueUniquePeriodicWork("RETRY_AGE_CHECK_WORKER", ExistingPeriodicWorkPolicy.KEEP, periodicWorkRequest)
    }

    /**
     * Does not check immediately. It reads any stored override and hands it to a one-time
     * AgeCheckWorker.
     */
    override fun triggerAgeCheck() {
        val overrideConfig = ageCheckOverridePrefs.getOverrideConfig(context)
        Log.debug("[AgeCheckHelper] - triggerAgeCheck, overrideConfig=$overrideConfig)")

        // Without a stored override every key is null, so the worker runs a real check.
        val inputData: Data = workDataOf(
            "KEY_IS_FAKE" to overrideConfig?.isFake,
            "KEY_FAKE_REASON" to overrideConfig?.reason,
            "KEY_FAKE_ERROR" to overrideConfig?.error,
            "KEY_DELAY_MS" to overrideConfig?.delayMs
        )
        val workRequest = OneTimeWorkRequestBuilder<AgeCheckWorker>().setInputData(inputData).build()
        // REPLACE cancels any pending or running check with the same unique name before enqueuing
        // this one, so rapid triggers collapse into the latest request.
        workManager.enqueueUniqueWork("INTERNAL_AGE_CHECK_WORKER", ExistingWorkPolicy.REPLACE, workRequest)
    }

    companion object {
        /**
         * Determines the [GateResult] based on the Play Store user status.
         */
        fun fromAgeSignalsStatus(status: Int?, config: AgeStatusConfig): GateResult {
            // yesStatuses is checked before the null case. With yesStatuses [1, 2], status 2 gives
            // YES and status 4 gives NO. A null status gets defaultForNull unless null itself is
            // listed in yesStatuses.
            val result = when {
                status in config.yesStatuses -> GateResult.YES
                status == null -> config.defaultForNull
                else -> GateResult.NO
            }
            Log.debug("[AgeCheckHelper] - fromAgeSignalsStatus: status=$status, config=$config, result=$result")
            return result
        }
    }

}
