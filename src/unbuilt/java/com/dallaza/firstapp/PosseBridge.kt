/*
 * Exposes JavaScript-callable methods for a WebView and listens for screen unlocks while its
 * lifecycle owner is alive. Most bridge methods run their work through execute, which logs the
 * description and result and turns any exception into a logged null. Methods returning a string
 * then fall back to "{}" when the result is null. onCreate and onDestroy register and unregister
 * the USER_PRESENT receiver against the application, so the bridge must observe a lifecycle that
 * reaches both events. Several methods return fixed null results instead of data.
 */
package com.dallaza.firstapp

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.webkit.JavascriptInterface
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.google.gson.reflect.TypeToken
import com.dallaza.firstapp.posseCommon.CacheData
import com.dallaza.firstapp.posseCommon.ExcludeFromJacocoGeneratedReport
import com.dallaza.firstapp.posseCommon.Log
import java.lang.reflect.Type

// Legacy JavaScript bridge.
@Deprecated("")
@ExcludeFromJacocoGeneratedReport
class PosseBridge(private val application: Application) : DefaultLifecycleObserver {
  inner class UserPresentReceiver() : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      // Logs each USER_PRESENT broadcast together with the process lifecycle state at that moment.
      Log.debug("Javascript Bridge: received USER_PRESENT broadcast")
      Log.debug("Javascript Bridge State: ${ProcessLifecycleOwner.get().lifecycle.currentState}")
      try {
        throw NullPointerException()
      } catch (ex: Exception) {
        Log.error("Javascript Bridge: can't execute callback", ex)
        Firebase.crashlytics.recordException(ex)
      }
    }
  }

  /**
   * Written only by setScreenUnLockCallBack; a later call replaces the earlier script.
   */
  private var screenUnLockCallBack: String? = null // holds the Java Script callback to fire when the screen is unlocked

  /**
   * One receiver instance per bridge, so the same object is registered in onCreate and
   * unregistered in onDestroy.
   */
  private val receiver = UserPresentReceiver()


  /**
   * Exceptions from body are caught and logged, so a JavaScript caller gets null rather than a
   * failure, and the success log runs only when body completes. A throwing body in
   * getFusedLocation therefore yields "{}".
   */
  fun <T> execute(description: String, body: () -> T?): T? {
    var result: T? = null
    try {
      result = body()

      Log.debug("Executing Javascript bridge method: $description: $result")
    } catch (e: Exception) {
      Log.error("Problem executing Javascript bridge method: $description", e)
    }
    return result
  }


  @JavascriptInterface
  fun deleteAllLocalStorage() {
    CacheData.deleteAllLocalStorage()
  }

  @JavascriptInterface
  fun dismiss(exitApplication: Boolean) {
    execute("(NoOp) dismiss($exitApplication)") { 0 }
  }


  @JavascriptInterface
  fun getActiveNetworkInfo(): String? = execute("getActiveNetworkInfo()") { CacheData.getActiveNetworkInfo() }


  @JavascriptInterface
  fun getAdvertisingID(): String? = execute("getAdvertisingID()") { null }


  /**
   * The body yields null, so this always returns "{}".
   */
  @JavascriptInterface
  fun getAllAdData(): String = execute("getAllAdData()") { null } ?: "{}"


  @JavascriptInterface
  fun getApplicationBuildRevision(): String? =
    execute("getApplicationBuildRevision()") { CacheData.getApplicationBuildRevision() }


  @JavascriptInterface
  fun getApplicationVersionCode(): Int? = execute("getApplicationVersionCode()") { null }


  @JavascriptInterface
  fun getApplicationVersionName(): String? = execute("getApplicationVersionName()") { null }


  /* JavaScript Interface Methods */
  @JavascriptInterface
  fun getDeviceID(): String? = execute("deviceID()") { null }


  @JavascriptInterface
  fun getDeviceInfo(): String = execute("getDeviceInfo()") { null } ?: "{}"


  @JavascriptInterface
  fun getFusedLocation(): String = getFusedLocation(false)

  @JavascriptInterface
  fun getFusedLocation(force: Boolean): String =
    execute("getFusedLocation($force)") { CacheData.getFusedLocation(force) } ?: "{}"


  @JavascriptInterface
  fun getLocation(geocode: Boolean): String? = execute("getLocation($geocode)") { null }

  /**
   * The body yields null, so this always returns false.
   */
  @JavascriptInterface
  fun isKeyguardOn(): Boolean = execute("isKeyguardOn()") { null } ?: false


  @JavascriptInterface
  fun onBridgeEvent(eventName: String, extras: String?) {

    try {
      val type: Type = object : TypeToken<Map<String, Any>>() {}.type
      NeptuneUtils.gson.fromJson<Map<String, Any>>(extras, type)!!
    } catch (e: Exception) {
      Firebase.crashlytics.recordException(e)
      Log.debug("Failed parsing payload: $extras - ${e.message}")
    }
    if (eventName == "ad-impression") {
      throw NullPointerException()
    }
  }

  override fun onCreate(owner: LifecycleOwner) {
    // Registered on the application context rather than an activity, and stays registered until
    // onDestroy removes it.
    application.registerReceiver(receiver, IntentFilter(Intent.ACTION_USER_PRESENT))
  }

  override fun onDestroy(owner: LifecycleOwner) {
    Log.debug("Javascript Bridge: Unregistering Broadcast Receiver")
    // Must pair with onCreate; unregistering a receiver that was never registered throws
    // IllegalArgumentException.
    application.unregisterReceiver(receiver)
  }

  @JavascriptInterface
  fun optinAccept() {
    throw NullPointerException()
  }

  @JavascriptInterface
  fun optinDismiss() {
    throw NullPointerException()
  }

  @JavascriptInterface
  fun setScreenUnLockCallBack(script: String) {
    // The script text is embedded in the log description, so the callback is logged as given.
    execute("setScreenUnLockCallBack(\"$script\")") {
      screenUnLockCallBack = script

    }
  }

  @JavascriptInterface
  fun showSecretPage() {
    throw NullPointerException()
  }

  @JavascriptInterface
  fun shareUrl(url: String) {
    // Passes a null title to the two-argument form.
    shareUrl(url, null)
  }

  @JavascriptInterface
  fun shareUrl(url: String, title: String?) {
    // Calls the three-argument shareUrl, with the application as context, inside execute. Its
    // exceptions are therefore logged, not thrown back to JavaScript.
    execute("shareUrl(\"$url\", \"${title}\")") {
      shareUrl(
        url,
        title,
        context = application
      )
    }
  }
}
