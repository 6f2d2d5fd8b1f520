/*
 * Receives Firebase Cloud Messaging pushes and token changes. If a message's data holds
 * add_widget_prompt and the launcher can pin widgets, it becomes a notification that opens
 * MainActivity with that flag. Every other message passes through gates in order. An enabled and
 * restricted age check only refreshes the monitor, and disabled app activity drops the message.
 * Otherwise the data map is stamped with sender and latency, ping and pinpoint payloads are
 * skipped, and the rest go to fsdUtils.deliver. A new token is stored on the device object and
 * then reported as an event.
 */
package com.dallaza.firstapp

import android.appwidget.AppWidgetManager
import android.content.Intent
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.dallaza.firstapp.ageCheck.AgeCheckMonitor
import com.dallaza.firstapp.notifications.NotificationChannelManager
import com.dallaza.firstapp.notifications.Notifier
import com.dallaza.firstapp.posseCommon.CommonDevice
import com.dallaza.firstapp.posseCommon.Log
import com.dallaza.firstapp.posseCommon.Source
import com.dallaza.firstapp.posseCommon.events.EventUtils
import dagger.hilt.android.AndroidEntryPoint
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking

@AndroidEntryPoint(FirebaseMessagingService::class)
class PushListenerService : Hilt_PushListenerService() {

  @Inject
  lateinit var fsdUtils: FsdUtilsImpl

  @Inject
  lateinit var enableAppFunManager: EnableAppFuncManagerImpl

  @Inject
  lateinit var eventUtils: EventUtils

  @Inject
  lateinit var ageCheckMonitor: AgeCheckMonitor

  @Inject
  lateinit var notificationChannelManager: NotificationChannelManager

  @Inject
  lateinit var notifier: Notifier

  @Inject
  lateinit var device: CommonDevice

  override fun onMessageReceived(message: RemoteMessage) {
    super.onMessageReceived(message)
    // There are two types of messages data messages and notification messages. Data messages are handled
    // here in onMessageReceived whether the app is in the foreground or background. Data messages are the type
    // traditionally used with GCM. Notification messages are only received here in onMessageReceived when the app
    // is in the foreground. When the app is in the background an automatically generated notification is displayed.
    // When the user taps on the notification they are returned to the app. Messages containing both notification
    // and data payloads are treated as notification messages. The Firebase console always sends notification
    // messages.

    Log.debug(
      "[${this@PushListenerService::class.java.simpleName}] Notification message: " +
          "$message notification=${message.notification} data=${message.data}"
    )
    // Both conditions are needed; a widget prompt on a launcher that cannot pin widgets falls
    // through to the normal delivery path below.
    if (message.data.containsKey("add_widget_prompt") && AppWidgetManager.getInstance(this)
        .isRequestPinAppWidgetSupported
    ) {
      // Title and body come from the notification payload and are null for data-only messages.
      val title = message.notification?.title
      val body = message.notification?.body
      val intent = Intent(this, MainActivity::class.java)
      // NEW_TASK is required to start an activity from a service context; CLEAR_TOP brings an
      // existing MainActivity to the front instead of stacking another.
      intent.addFlags(
        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
      )
      intent.putExtra("add_widget_prompt", true)
      notifier.notify(
        this,
        2004996,
        title,
        body,
        null,
        intent,
        0,
        "dallaza-124322"
      )
    } else {
      if (ageCheckMonitor.isEnabledAndRestricted().value) {
        // When we receive a push, update the age check client to proceed on the disabled and restricted outcome.
        Log.debug("[${this@PushListenerService::class.java.simpleName}] -- age check enabled and restricted, ignoring.")
        ageCheckMonitor.update()
        return
      }

      // Checked after the age check, so a restricted device still gets its monitor update even
      // when app activity is off.
      if (!enableAppFunManager.isAppActivityEnabled(this)) {
        Log.debug("[${this@PushListenerService::class.java.simpleName}] Activity not enabled")
        return
      }

      // Wall-clock now minus the server send time in milliseconds: sent at 1000 and received at
      // 1350 gives "350". A skewed device clock can make it negative.
      val deliveryLatency = Date().time - message.sentTime
      // These keys are written into the message's own data map, so they travel with it into
      // deliver.
      message.data["from"] = message.from
      message.data["delivery_time"] = deliveryLatency.toString()

      Log.debug("checking if message should be loaded")

      // Ping and pinpoint messages fall out of this chain to the warning at the end; only the
      // delivering branch returns early.
      if (message.data["type"] == "ping") {
        Log.debug("ignoring ping message")
        // ignore ping message
      } else if (message.data.containsKey("pinpoint.jsonBody")) {
        Log.debug("ignoring pinpoint message")
      } else {
        // An explicit launch_source in the payload is kept; only a missing one defaults to the
        // fullscreen webview source.
        if (!message.data.containsKey("launch_source")) {
          message.data["launch_source"] = Source.FULLSCREEN_WEBVIEW.value
        }
        fsdUtils.deliver(this, message.data)
        Log.debug("[${this@PushListenerService::class.java.simpleName}] OnMessageReceived starting delay")
        // runBlocking holds this callback's thread for two seconds after deliver returns, so
        // onMessageReceived does not return before then.
        runBlocking {
          delay(TimeUnit.SECONDS.toMillis(2))
        }
        Log.debug("[${this@PushListenerService::class.java.simpleName}] OnMessageReceived Done")
        return
      }

      Log.warn("[${this@PushListenerService::class.java.simpleName}] - ignoring because shouldLoad returned false")
    }
  }

  /**
   * Called if the FCM registration token is updated. This may occur if
   * the security of the previous token had been compromised. Note that
   * this is called when the FCM registration token is initially generated
   * so this is where you would retrieve the token.
   */
  override fun onNewToken(token: String) {
    super.onNewToken(token)
    // The token is stored before the event is sent, so the device object already holds it when the
    // change is reported.
    device.fcmToken = token
    eventUtils.sendTokenChangedEvent(token)
  }
}
