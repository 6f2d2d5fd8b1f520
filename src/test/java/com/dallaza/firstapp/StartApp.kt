/*
 * Builds a start intent from system properties and launches the activity it resolves to under
 * Robolectric. It then advances real time and the looper clock together, runs any services that
 * were started, and follows up to four hops while the current activity finishes after starting
 * another. During each wait it replays page callbacks for WebViews. The loaded set persists across
 * ticks, so each WebView gets those callbacks once. Finally it lists active notifications, prints
 * the visible view tree with Compose semantics text, and renders the window to a PNG.
 */
package com.dallaza.firstapp

import android.app.Activity
import android.app.NotificationManager
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer

/**
 * The start command (README): the app as Android starts it, under Robolectric. The Application comes from the
 * manifest; then the launcher activity, or -Dstart.component / start.action / start.data / start.extras
 * ("k=v;k2=v2", "true"/"false" and whole numbers typed), runs with the main looper, following the activities it
 * starts; what the window shows is printed, and drawn to target/start.png.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        println("[start] application: ${app.javaClass.name}")
        // This is a var because a hop replaces it with the intent the finishing activity started.
        var intent = Intent(System.getProperty("start.action") ?: Intent.ACTION_MAIN)
        val component = System.getProperty("start.component")
        if (component != null) {
            // An explicit component wins. Otherwise a MAIN/LAUNCHER query limited to this package
            // lets resolveActivity pick the launcher entry.
            intent.component = ComponentName(app, component)
        } else {
            intent.addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        }
        System.getProperty("start.data")?.let { intent.data = Uri.parse(it) }
        // Entries without '=' are skipped, and limit 2 keeps any later '=' in the value. "true"
        // and "false" become booleans and Int-sized whole numbers become Ints; for example, "n=42"
        // puts 42, while "n=99999999999" stays a string.
        System.getProperty("start.extras")?.split(';')?.filter { '=' in it }?.forEach {
            val (key, value) = it.split('=', limit = 2)
            when {
                value == "true" || value == "false" -> intent.putExtra(key, value.toBoolean())
                value.toIntOrNull() != null -> intent.putExtra(key, value.toInt())
                else -> intent.putExtra(key, value)
            }
        }
        // the device is online, as a phone would be (nothing is fetched: Robolectric has no network)
        setOnline(app)
        var activity: Activity? = null
        // frames run as the clock moves, so a splash screen that holds its frame cannot hold the looper
        ShadowChoreographer.setPaused(true)
        // At most four activities are followed, so activities that keep starting each other cannot
        // loop forever.
        for (hop in 1..4) {
            // The loop stops as soon as nothing resolves the intent.
            val info = app.packageManager.resolveActivity(intent, 0)?.activityInfo ?: break
            // For an activity-alias the loadable class is targetActivity, because the alias name
            // itself is not a class.
            val target = info.targetActivity ?: info.name
            intent.component = ComponentName(app, target)
            println("[start] activity: $target ${intent.extras?.let { e -> e.keySet().associateWith { k -> e.get(k) } } ?: ""}")
            @Suppress("UNCHECKED_CAST")
            activity = Robolectric.buildActivity(Class.forName(target) as Class<Activity>, intent).setup().get()
            // Each of the 30 rounds gives worker threads 100 ms of real time and moves the looper
            // clock by 100 ms, about 3 s of each in all. WebViews that have newly been given a URL
            // get their callbacks here.
            repeat(30) { // background work lands
                Thread.sleep(100); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                activity?.let { loadPages(it.window.decorView) }
            }
            // services the app started run, as Android runs them
            generateSequence { shadowOf(app).nextStartedService }.take(8).forEach { service ->
                println("[start] service: ${service.component?.className}")
                // Each queued service is created and given one start command. At most eight are
                // taken, and a failure is printed instead of ending the run.
                @Suppress("UNCHECKED_CAST")
                runCatching { Robolectric.buildService(Class.forName(service.component!!.className) as Class<Service>, service).create().startCommand(0, 1) }
                    .onFailure { println("[start] service failed: $it") }
            }
            // A further second lets whatever the services posted run before deciding whether to
            // hop.
            repeat(10) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
            // A hop needs both a newly started activity and a finishing current one. Otherwise the
            // current activity is the one shown.
            val next = shadowOf(app).nextStartedActivity ?: break
            if (activity?.isFinishing != true) break
            intent = next
        }
        // Nothing is shown when no activity ever resolved.
        val shown = activity ?: return
        println("[start] showing ${shown.javaClass.name}${if (shown.isFinishing) " (finishing)" else ""}")
        app.getSystemService(NotificationManager::class.java).activeNotifications.forEach {
            println("[start] notification ${it.id}: ${it.notification.extras.getCharSequence("android.title") ?: it.notification.channelId}")
        }
        val root = shown.window.decorView
        print(root, "")
        // Drawing is best effort: runCatching swallows any failure silently. Sizes are kept at
        // least 1 because createBitmap rejects a zero width or height.
        runCatching {
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(android.graphics.Canvas(bitmap))
            File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("[start] drawn to target/start.png")
        }
    }

    /**
     * Holds the WebViews whose page callbacks have already run. add() returns false for repeats,
     * so each WebView is replayed once even though loadPages runs on every tick.
     */
    private val loaded = mutableSetOf<WebView>()

    /** Robolectric's WebView loads nothing: each page a WebView is given starts and shows, as on a device. */
    private fun loadPages(view: View) {
        // Only a WebView that has been given a URL counts. Because the set holds views and not
        // URLs, a later URL in the same WebView is not replayed.
        val url = (view as? WebView)?.let { shadowOf(it).lastLoadedUrl }
        if (url != null && loaded.add(view)) shadowOf(view).webViewClient?.run {
            onPageStarted(view, url, null); onPageCommitVisible(view, url); onPageFinished(view, url)
        }
        // Walks every descendant, depth first.
        if (view is ViewGroup) for (i in 0 until view.childCount) loadPages(view.getChildAt(i))
    }

    /**
     * Prints one line per visible view: its class, then "#" and the id's entry name if that
     * resolves, then its non-empty text or a WebView's URL. Each level adds two spaces of indent.
     * A view that is not visible hides its whole subtree.
     */
    private fun print(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id != View.NO_ID) runCatching { "#" + view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" }
            ?: (view as? WebView)?.url?.let { " <$it>" } ?: ""
        println("$indent${view.javaClass.simpleName}$id$text")
        // Compose content has no child Views, so a Compose root's semantics tree is printed
        // instead.
        if (view is RootForTest) print(view.semanticsOwner.unmergedRootSemanticsNode, "$indent  ")
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), "$indent  ")
    }

    /**
     * Prints only the nodes that have text or a content description, and indents their children
     * under them. Children of a skipped node stay at that node's depth.
     */
    private fun print(node: SemanticsNode, indent: String) {
        val text = node.config.getOrNull(SemanticsProperties.Text)?.joinToString()
        val description = node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString()
        val next = if (text != null || description != null) {
            println("$indent[compose]${text?.let { " \"$it\"" } ?: ""}${description?.let { " ($it)" } ?: ""}")
            "$indent  "
        } else indent
        node.children.forEach { print(it, next) }
    }
}
