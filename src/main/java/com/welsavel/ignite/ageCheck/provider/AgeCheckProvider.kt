/*
 * Starts a fresh age check whenever it is queried. After the caller passes checkCallingPackage, it
 * stores PENDING with the current time and notifies observers of AgeCheckResultProvider's URI. It
 * then enqueues AgeCheckWorker as unique work, with test parameters taken from the query string,
 * and returns a one-row PENDING cursor without waiting for the worker. Consumers observe the
 * result provider's URI to learn the final outcome that the worker stores later.
 */
package com.welsavel.ignite.ageCheck.provider

import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.welsavel.ignite.ageCheck.data.AgeCheckResultStorageUtils
import com.welsavel.ignite.ageCheck.model.AgeCheckResult
import com.welsavel.ignite.ageCheck.utils.TimestampedAgeCheckResultProviderImpl
import com.welsavel.ignite.ageCheck.worker.AgeCheckWorker
import com.dallaza.firstapp.posseCommon.Log

class AgeCheckProvider : BaseAgeCheckProvider() {
    override val path = "empire"

    override lateinit var authority: String

    override fun onCreate(): Boolean {
        // This must be set before super.onCreate(), whose UriMatcher reads authority; reading the
        // lateinit earlier would throw. The ".age" suffix keeps it apart from the result
        // provider's ".result" authority.
        authority = context!!.packageName + ".age"

        super.onCreate()
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        Log.debug("[AgeCheckProvider] - Query received for URI: $uri")

        // Throws SecurityException for rejected callers before storage or work is touched, so a
        // refused query changes nothing.
        checkCallingPackage()
        val context = context!!

        // Set result to PENDING before enqueuing work
        val pendingResult = AgeCheckResult.PENDING
        Log.debug("[AgeCheckProvider] - Worker enqueued. Setting storage to PENDING.")
        // Overwrites any earlier stored result, so a read through AgeCheckResultProvider while the
        // worker runs sees PENDING rather than a stale outcome.
        AgeCheckResultStorageUtils.saveResult(
            prefs,
            AgeCheckResult.PENDING,
            TimestampedAgeCheckResultProviderImpl(),
            System.currentTimeMillis()
        )


        // Notify result consumers that the PENDING result is stored.
        val contentUri = AgeCheckResultProvider.getContentUri(context)
        // A null observer means every registered observer of the result URI is told to re-query.
        context.contentResolver.notifyChange(contentUri, null)

        // Extract test parameters from the query URI
        val isFake = uri.getQueryParameter("isFake")?.toBoolean() ?: false
        val fakeReason = uri.getQueryParameter("fakeReason")?.toIntOrNull() ?: 0
        val fakeError = uri.getQueryParameter("fakeError")?.toIntOrNull() ?: 0
        val delayMs = uri.getQueryParameter("delayMs")?.toLongOrNull() ?: 0L

        // Enqueue worker with test parameters
        val inputData = workDataOf(
            "KEY_IS_FAKE" to isFake,
            "KEY_FAKE_REASON" to fakeReason,
            "KEY_FAKE_ERROR" to fakeError,
            "KEY_DELAY_MS" to delayMs,
            "KEY_FORCE_UPDATE" to true
        )

        Log.debug("[AgeCheckProvider] - Enqueuing AgeCheckWorker with: isFake=$isFake, fakeReason=$fakeReason, fakeError=$fakeError, delayMs=$delayMs")

        val request = OneTimeWorkRequestBuilder<AgeCheckWorker>()
            .setInputData(inputData)
            .build()

        // REPLACE cancels any queued or running AGE_CHECK_WORKER, so only the parameters from the
        // latest query take effect.
        WorkManager.getInstance(context)
            .enqueueUniqueWork("AGE_CHECK_WORKER", ExistingWorkPolicy.REPLACE, request)

        Log.debug("[AgeCheckProvider] - Worker enqueued. Returning PENDING status.")

        // Return PENDING immediately while the worker runs in the background
        val cursor = MatrixCursor(arrayOf("gateResult", "error", "reason"))
        // Column order is gateResult value, error, reason, the same layout AgeCheckResultProvider
        // returns, so one reader can parse both cursors.
        cursor
            .newRow()
            .add(pendingResult.gateResult.value)
            .add(pendingResult.errorCode)
            .add(pendingResult.reason)

        return cursor
    }
}
