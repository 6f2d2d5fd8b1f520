/*
 * Shared base for both age-check providers. onCreate opens the private age_check_cache preferences
 * that both subclasses read and write. getType, insert, delete and update are fixed as no-ops.
 * checkCallingPackage is the access gate that each subclass calls first in query. Subclasses must
 * assign authority before calling super.onCreate().
 */
package com.welsavel.ignite.ageCheck.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.content.UriMatcher
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Binder
import android.os.Process
import com.dallaza.firstapp.posseCommon.Log

/**
 * Abstract base class for age-check content providers.
 */
abstract class BaseAgeCheckProvider : ContentProvider() {
    abstract val path: String
    abstract val authority: String

    /**
     * Assigned in onCreate; a query that ran before it would throw
     * UninitializedPropertyAccessException.
     */
    lateinit var prefs: SharedPreferences

    /**
     * These are final, so neither subclass can add writes: insert returns null, and delete and
     * update report 0 rows.
     */
    final override fun getType(uri: Uri): String? = null
    final override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    final override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String?>?) = 0
    override fun onCreate(): Boolean {
        prefs = context!!.getSharedPreferences("age_check_cache", Context.MODE_PRIVATE)
        val matcher =
            UriMatcher(UriMatcher.NO_MATCH).apply {
                addURI(authority, path, 1)
            }
        return true
    }
    final override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String?>?
    ) = 0

    /**
     * Checks run in order: calls from the same process, then the app's own package, then the
     * permission, then the allowlist. Any other caller must pass both of the last two. For
     * example, a listed package without the permission fails at the permission check. It returns
     * without checking when context is null.
     */
    fun checkCallingPackage() {
        val context = context ?: return
        val callingPackage = callingPackage
        if (callingPackage == null) {
            // Calls made from within this app's own process carry no package
            if (Binder.getCallingUid() == Process.myUid()) {
                return
            }
            Log.error("[BaseAgeCheckProvider] - Calling package could not be determined")
            throw SecurityException("Calling package could not be determined")
        }

        // Allow the app to access its own provider
        if (callingPackage == context.packageName) {
            return
        }

        // Check if the calling package has the required permission
        val requiredPermission = "${context.packageName}.READ_PERMISSION_TELECOM"
        // checkCallingPermission tests the IPC caller and reports denied when no IPC call is being
        // handled, which is why same-process calls return before this point.
        val hasPermission = context.checkCallingPermission(requiredPermission)

        if (hasPermission != PackageManager.PERMISSION_GRANTED) {
            Log.error("[BaseAgeCheckProvider] - Calling package $callingPackage does not have permission $requiredPermission")
            throw SecurityException(
                "Calling package $callingPackage does not have permission $requiredPermission"
            )
        }

        // Check if the calling package is in the allowed list
        if (!IGNITE_PACKAGES.contains(callingPackage)) {
            Log.error("[BaseAgeCheckProvider] - Calling package $callingPackage not authorized")
            throw SecurityException(
                "Calling package $callingPackage not authorized"
            )
        }
    }

    /**
     * Exact package names allowed after the permission check; a name that is not listed fails even
     * when it holds the permission.
     */
    companion object {
        /**
         * All Ignite enabled apps.
         */
        val IGNITE_PACKAGES = setOf(
            "com.LogiaGroup.LogiaDeck",
            "com.dti.att",
            "com.dti.cricket",
            "com.dti.samsung",
            "com.dti.telefonica",
            "com.dti.uscc",
            "com.dti.amx",
            "com.dti.amx",
            "com.dti.attmx",
            "com.dti.blu",
            "com.dti.bouygues",
            "com.dti.gateway",
            "com.dti.gionee",
            "com.dti.globe",
            "com.dti.intex",
            "com.dti.itel",
            "com.dti.karbonn",
            "com.dti.lava",
            "com.dti.lenovo",
            "com.dti.lenovo.tablet",
            "com.dti.lg",
            "com.dti.medion",
            "com.dti.millicom",
            "com.dti.myPhone",
            "com.dti.hmdglobal",
            "com.dti.positivo",
            "com.dti.xw",
            "com.jio.mobileservices",
            "com.dti.sliide",
            "com.dti.tcl",
            "com.dti.tracfone",
            "com.dti.transsion",
            "com.dti.unimax",
            "com.dti.wiko",
            "com.dti.zte",
            "com.dti.tv",
            "com.dti.tmobiletv",
            "com.dti.phoenix"
        )
    }

}
