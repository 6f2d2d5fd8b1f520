/*
 * Read-only provider that answers every query, whatever the URI, projection or selection, with one
 * row built from the stored result. That row holds PENDING during a check and the worker's outcome
 * afterwards. getContentUri rebuilds the URI that AgeCheckProvider notifies, so consumers can
 * register an observer on it and re-query after each change.
 */
package com.welsavel.ignite.ageCheck.provider

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import com.welsavel.ignite.ageCheck.data.AgeCheckResultStorageUtils
import com.welsavel.ignite.ageCheck.utils.TimestampedAgeCheckResultProviderImpl
import com.dallaza.firstapp.posseCommon.Log

/**
 * A read only content provider to retrieve the age check value when request is triggered or being set.
 * Always returns a cursor. The result is based on the contents of storage.
 *
 */
class AgeCheckResultProvider : BaseAgeCheckProvider() {
    override val path = "empire"

    override lateinit var authority: String

    override fun onCreate(): Boolean {
        // This must be set before super.onCreate(), which reads it; it has to stay equal to the
        // authority built in getContentUri.
        authority = context!!.packageName + ".result"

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
        // Rejected callers get a SecurityException and never reach the stored result.
        checkCallingPackage()
        // This reads the same age_check_cache preferences that AgeCheckProvider writes, since both
        // get prefs from the base class.
        val result = AgeCheckResultStorageUtils.getStoredResult(
            prefs,
            TimestampedAgeCheckResultProviderImpl(),
        )

        Log.debug("[AgeCheckResultProvider] - Query received. Returning: result=$result")

        val cursor = MatrixCursor(arrayOf("gateResult", "error", "reason"))
        cursor
            .newRow()
            .add(result.gateResult.value)
            .add(result.errorCode)
            .add(result.reason)
        return cursor
    }

    companion object {
        fun getContentUri(context: Context): Uri {
            val authority = context.packageName + ".result"
            return Uri.parse("${ContentResolver.SCHEME_CONTENT}://$authority/empire")
        }
    }
}
