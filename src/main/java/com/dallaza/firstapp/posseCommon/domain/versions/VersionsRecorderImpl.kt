/*
 * An injectable holder of the version code and name, plus the "versions" preferences file.
 */
package com.dallaza.firstapp.posseCommon.domain.versions

import android.content.Context
import android.content.SharedPreferences
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/** Holds the running version and the store PosseApplication records it in on every start. */
class VersionsRecorderImpl @Inject constructor(
    @ApplicationContext context: Context,
    @VersionCode val versionCode: Int,
    @VersionName val versionName: String,
) {
    /**
     * MODE_PRIVATE limits the file to this app, and the same name always gives the same instance
     * within the process.
     */
    val preferences: SharedPreferences = context.getSharedPreferences("versions", Context.MODE_PRIVATE)
}
