package com.welsavel.android.apps.widget_presentation

import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import com.dallaza.client.mp5.lib.newsreader.ui.WidgetProviderSmall
import com.dallaza.firstapp.LegacyWidgetClazzProviderImpl
import com.dallaza.firstapp.R
import com.dallaza.firstapp.widgets.essentials.info.EssentialsWidgetInfo
import com.dallaza.firstapp.widgets.essentials.info.EssentialsWidgetInfoStore.essentialsWidgetInfoDataStore
import com.dallaza.firstapp.widgets.widgetCommon.domain.IntentCreator
import com.welsavel.softbox.data.content.WidgetContentEvent
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Hands the widgets their entry points as the Hilt component would. */
class WidgetTestApp : Application(), GeneratedComponentManager<Any>, Configuration.Provider {
    override fun generatedComponent(): Any = Component()
    override val workManagerConfiguration get() = Configuration.Builder().build()
}

class Component : NewsPopWidgetProvider.NewsEntryPoint, dagger.hilt.internal.GeneratedComponent {    override fun widgetsClazzProvider() = LegacyWidgetClazzProviderImpl()
    override fun intentCreator() = object : IntentCreator {
        override fun getActivityIntent(context: Context) = Intent("main")
        override fun getShowArticleIntent(context: Context, mediaId: String?, url: String?) =
            Intent("article").putExtra("appWidgetArticleKey", "0:$mediaId").putExtra("url", url)
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = WidgetTestApp::class)
class NewsPopWidgetProviderTest {
    @Test
    fun updateDrawsStoredNewsAndTapOpensArticle() {
        val app = ApplicationProvider.getApplicationContext<WidgetTestApp>()
        val event = WidgetContentEvent(7, "Headline", "", "https://news.example/a", "", "", "", "", "", "", "", true, "", "", false)
        runBlocking { app.essentialsWidgetInfoDataStore.updateData { EssentialsWidgetInfo(marqueeEvents = listOf(event)) } }
        val manager = shadowOf(AppWidgetManager.getInstance(app))
        val id = manager.createWidget(WidgetProviderSmall::class.java, R.layout.initial_layout)
        val view = manager.getViewFor(id)
        val title = view.findViewById<TextView>(R.id.app_name_shadow)
        assertEquals("Headline", title.text)
        view.findViewById<android.view.View>(R.id.overlay).performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals("0:7", opened.getStringExtra("appWidgetArticleKey"))
        assertEquals("https://news.example/a", opened.getStringExtra("url"))
    }
}
