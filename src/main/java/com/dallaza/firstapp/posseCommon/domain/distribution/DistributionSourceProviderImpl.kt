/*
 * An injectable holder of the flavor's partner id and a private preferences file for distribution
 * data.
 */
package com.dallaza.firstapp.posseCommon.domain.distribution

import android.content.Context
import android.content.SharedPreferences
import com.dallaza.firstapp.posseCommon.domain.versions.DistroPartner
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/** Holds the flavor's partner and the store PosseApplication registers it in once. */
class DistributionSourceProviderImpl @Inject constructor(
    @ApplicationContext context: Context,
    @DistroPartner val flavorPartner: String,
) {
    /**
     * getSharedPreferences returns one shared instance per file name within the process.
     */
    val preferences: SharedPreferences = context.getSharedPreferences("distribution", Context.MODE_PRIVATE)
}
