/*
 * Builds explicit intents for ToolbarService, one for each reason the service is started, and the
 * action constants are the values onStartCommand switches on.
 */
package com.welsavel.toolbar.background.toolbar

import android.content.Context
import android.content.Intent

/** The intents that reach [ToolbarService]; the action tells the service why it is started. */
class ToolbarServiceStarter {
    /**
     * This intent has no action, so the service treats it as a normal start and reloads the
     * config; stopService also uses it.
     */
    fun getServiceIntent(context: Context): Intent = Intent(context, ToolbarService::class.java)

    private fun intent(context: Context, action: String) = getServiceIntent(context).setAction(action)

    fun getCustomizeBtnClickedStartServiceIntent(context: Context) = intent(context, ACTION_CUSTOMIZE)

    fun getAppSdkLaunchStartServiceIntent(context: Context) = intent(context, ACTION_APP_LAUNCH)

    fun getUiModeSetStartServiceIntent(context: Context) = intent(context, ACTION_UI_MODE_SET)

    fun getContentTickerNextBtnClickedStartServiceIntent(context: Context) = intent(context, ACTION_CONTENT_NEXT)

    fun getNotificationSwipedAwayStartServiceIntent(context: Context) = intent(context, ACTION_SWIPED_AWAY)

    /**
     * APP_LAUNCH and UI_MODE_SET have no branch of their own in the service and lead to a config
     * reload there.
     */
    companion object {
        const val ACTION_CUSTOMIZE = "com.welsavel.toolbar.CUSTOMIZE"
        const val ACTION_APP_LAUNCH = "com.welsavel.toolbar.APP_LAUNCH"
        const val ACTION_UI_MODE_SET = "com.welsavel.toolbar.UI_MODE_SET"
        const val ACTION_CONTENT_NEXT = "com.welsavel.toolbar.CONTENT_NEXT"
        const val ACTION_SWIPED_AWAY = "com.welsavel.toolbar.SWIPED_AWAY"
    }
}
