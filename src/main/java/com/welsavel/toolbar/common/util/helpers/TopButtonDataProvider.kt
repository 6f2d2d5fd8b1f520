/*
 * Describes one top notification button: its layout ids, icon resource, visibility, accessibility
 * text and tap action, all of which RemoteViewTopButtonsHelper applies.
 */
package com.welsavel.toolbar.common.util.helpers

import android.app.PendingIntent
import android.content.Context

/** One of the two buttons at the top of the expanded bar. */
interface TopButtonDataProvider {
    val rootViewId: Int
    val iconViewId: Int
    val iconRes: Int
    fun isVisible(): Boolean
    fun getContentDescription(context: Context): String
    fun getPendingIntent(context: Context, requestCode: Int): PendingIntent?
}
