/*
 * Drives the toolbar SDK end to end under Robolectric. initialize gives each run a placeholder
 * FirebaseApp, the test WorkManager and a new in-memory AppDB before ToolbarSdk.initialize, and
 * await runs main-looper tasks until a value appears. Services are built by hand from the intents
 * Robolectric records: the first test follows start, the posted bar and stop, and the others open
 * the customization screen and save a change there.
 */
package com.welsavel.toolbar

import com.dallaza.firstapp.AppTestRunner
import android.app.ActivityManager
import android.app.Application
import android.content.ComponentName
import android.content.pm.PackageManager
import android.app.NotificationManager
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.welsavel.softbox.server.LocalContentServer
import com.welsavel.toolbar.background.toolbar.AutoStartReceiver
import com.welsavel.toolbar.background.work.PingStatusHelper
import com.welsavel.toolbar.background.toolbar.ToolbarService
import com.welsavel.toolbar.common.ToolbarAppHelper
import com.welsavel.toolbar.common.ToolbarSdk
import com.welsavel.toolbar.data.db.AppDB
import com.welsavel.toolbar.presentation.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import kotlin.concurrent.thread

@RunWith(AppTestRunner::class)
class ToolbarServiceTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    private fun initialize(softboxUrl: String) {
        // Initializing the default FirebaseApp twice throws, so it is created only when none
        // exists yet.
        if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(
            context, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("none").setApiKey("none").build()
        )
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        // Each call gets empty tables; without allowMainThreadQueries its queries must run off the
        // main thread, hence the worker threads below.
        val db = Room.inMemoryDatabaseBuilder(context, AppDB::class.java).build()
        ToolbarSdk.initialize(context, "user-1", 1, 2, "1.0", 35, softboxUrl, db)
    }

    /**
     * Up to 800 tries 25 ms apart, about 20 seconds, each idling the main looper first; the first
     * non-null value is returned, and otherwise the test fails.
     */
    private fun <T> await(value: () -> T?): T {
        repeat(800) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun startAfterAnotherInitializationPostsTheBarWithTheConfiguredButtonsAndTheServersContent() = LocalContentServer(File("stubs/softbox")).start().use {
        initialize("http://127.0.0.1:${it.port}/content.json")
        ToolbarSdk.start(context)
        assertEquals(1, WorkManager.getInstance(context).getWorkInfosForUniqueWork(PingStatusHelper.WORK_NAME).get().size)
        val intent = shadowOf(context).nextStartedService
        // Robolectric only records the start intent, so the service is built from it by hand.
        val created = Robolectric.buildService(ToolbarService::class.java, intent).create()
        // The app's start initializes the SDK a second time; the start command ties the service to the new one.
        initialize("http://127.0.0.1:${it.port}/content.json")
        val service = created.startCommand(0, 1)
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        // Waits until the posted notification's expanded layout, inflated into a FrameLayout,
        // contains the content title.
        val view = await {
            notifications.getNotification(1)?.bigContentView?.apply(context, FrameLayout(context))
                ?.takeIf { v -> v.findViewById<TextView>(R.id.toolbar_content_title) != null }
        }
        // Labels of the first button row, then the second.
        val labels = listOf(R.id.buttons_placeholder, R.id.buttons_placeholder_2).flatMap { row ->
            val group = view.findViewById<android.view.ViewGroup>(row)
            (0 until group.childCount).map { i -> group.getChildAt(i).findViewById<TextView>(R.id.btn_label).text.toString() }
        }
        assertEquals(listOf("News", "Weather", "Sports", "Games", "Shopping", "Videos"), labels)
        assertEquals(
            "Local news: the town fair opens this weekend",
            view.findViewById<TextView>(R.id.toolbar_content_title).text.toString()
        )
        // Lists ToolbarService as running before stop is called, so that the stop request below
        // can be checked.
        shadowOf(context.getSystemService(ActivityManager::class.java)).setServices(
            listOf(ActivityManager.RunningServiceInfo().apply { this.service = ComponentName(context, ToolbarService::class.java) })
        )
        ToolbarSdk.stop(context, true)
        assertEquals(intent.component, shadowOf(context).nextStoppedService.component)
        service.destroy()
        // Destroying the service has removed the bar's notification.
        assertEquals(null, notifications.getNotification(1))
        assertEquals(
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            context.packageManager.getComponentEnabledSetting(ComponentName(context, AutoStartReceiver::class.java))
        )
    }

    @Test
    fun openCustomizeScreenReachesTheServiceWhichOpensTheCustomizationScreen() {
        // Nothing listens on loopback port 1, so no softbox content can load.
        initialize("http://127.0.0.1:1/none")
        shadowOf(context).clearStartedServices() // the app start has started the bar already
        ToolbarSdk.openCustomizeScreen(context)
        // Its start command is what opens HomeActivity, as checked below.
        Robolectric.buildService(ToolbarService::class.java, shadowOf(context).nextStartedService).create().startCommand(0, 1)
        assertEquals(HomeActivity::class.java.name, shadowOf(context).nextStartedActivity.component?.className)
    }

    @Test
    fun customizationScreenSavesARemovedButton() {
        initialize("http://127.0.0.1:1/none")
        val helper = ToolbarAppHelper
        helper.configProvider.initialize()
        val config = await { helper.configProvider.takeIf { it.isInitialized() }?.getToolbarConfig() }
        // Stores the buttons on a worker thread, with six visible and id 1 not replaceable, as in
        // the repository test.
        thread { helper.buttonConfigInteractor.saveNewRemoteData(config.customButtons!!, 6, listOf(1)) }.join()
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.main_recycler_view)
        // Deletes the main list's second button once it has been laid out.
        await { list.getChildAt(1) }.findViewById<View>(R.id.btn_delete).performClick()
        // Waits for the removed button to join the additional list, which then holds three items.
        await { activity.findViewById<RecyclerView>(R.id.additional_recycler_view).adapter!!.itemCount.takeIf { it == 3 } }
        activity.findViewById<View>(com.dallaza.firstapp.R.id.btn_save).performClick()
        var ids = emptyList<Long>()
        // Reads on a worker thread and retries until the save has stored five buttons.
        await { thread { ids = helper.buttonConfigInteractor.getButtonConfigs().map { it.id } }.join(); ids.takeIf { it.size == 5 } }
        // Id 2, the deleted second button, is gone.
        assertEquals(listOf(1L, 3L, 4L, 5L, 6L), ids)
    }
}
