/*
 * Runs under WorkManager as a Hilt-injected coroutine worker. It reads its options from input
 * data, optionally waits, and picks either the fake or the real check on AgeCheckHelper. It then
 * reports the outcome twice: once as an analytics event after setting the launch source, and once
 * as output Data for whoever observes the work. All input and output keys are plain string
 * literals, so the code that enqueues or reads this work must use the same spellings.
 */
package com.welsavel.ignite.ageCheck.worker

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.welsavel.ignite.ageCheck.AgeCheckHelper
import com.google.gson.JsonObject
import com.dallaza.firstapp.posseCommon.LaunchSourceDataProvider
import com.dallaza.firstapp.posseCommon.Log
import com.dallaza.firstapp.posseCommon.events.EventUtils
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.delay

/**
 * Runs an age check, either faked from the input data or through the AgeSignals API,
 * reports the result as an event and returns it as output data.
 */
@HiltWorker
class AgeCheckWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParams: WorkerParameters,
    private val ageCheckHelper: AgeCheckHelper,
    private val eventUtils: EventUtils,
    private val launchSourceDataProvider: LaunchSourceDataProvider,
) : CoroutineWorker(context.applicationContext, workerParams) {

    companion object;

    override suspend fun doWork(): Result {

        // Each key falls back to a default when absent: not fake, reason and error 0, no delay and
        // no forced update.
        val isFake = inputData.getBoolean("KEY_IS_FAKE", false)
        val fakeReason = inputData.getInt("KEY_FAKE_REASON", 0)
        val fakeError = inputData.getInt("KEY_FAKE_ERROR", 0)

        val delay = inputData.getLong("KEY_DELAY_MS", 0)
        val forceUpdate = inputData.getBoolean("KEY_FORCE_UPDATE", false)

        Log.debug("[AgeCheckWorker] - Starting job. isFake=$isFake, fakeReason=$fakeReason, fakeError=$fakeError, delay=$delay, forceUpdate=$forceUpdate")

        // A delay of zero or less skips the wait, and delay suspends the coroutine instead of
        // blocking the worker thread.
        if (delay > 0) {
            Log.debug("[AgeCheckWorker] - Sleeping for $delay ms...")
            delay(delay)
        }

        val resultWrapper = if (isFake) {
            ageCheckHelper.performFakeAgeVerification(fakeReason, fakeError)
        } else {
            ageCheckHelper.performAgeSignalsAgeVerification(forceUpdate)
        }

        Log.debug("[AgeCheckWorker] - Check complete. Saving result: $resultWrapper")

        // The event takes the error code and reason as they come, without the 0 substitution
        // applied to the output below.
        val eventData = JsonObject().apply {
            addProperty("gateResult", resultWrapper.gateResult.value)
            addProperty("error", resultWrapper.errorCode)
            addProperty("reason", resultWrapper.reason)
        }
        launchSourceDataProvider.setLaunchSource("age_check")
        eventUtils.sendEvent("age_verification_result_sent", eventData)

        // A null error code or reason becomes 0 here, so readers of the output cannot tell a
        // missing value from a real 0.
        val output = workDataOf(
            "gateResult" to resultWrapper.gateResult.value,
            "error" to (resultWrapper.errorCode ?: 0),
            "reason" to (resultWrapper.reason ?: 0)
        )

        // The work reports success whatever the check returned, so failures travel only in the
        // error and reason values.
        return Result.success(output)
    }
}
