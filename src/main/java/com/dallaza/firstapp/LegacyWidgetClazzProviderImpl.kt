/*
 * Supplies the widget provider classes that widget code asks WidgetsClazzProvider for.
 */
package com.dallaza.firstapp

import android.appwidget.AppWidgetProvider
import com.dallaza.client.mp5.lib.newsreader.ui.WidgetProviderFullPage
import com.dallaza.client.mp5.lib.newsreader.ui.WidgetProviderResizable
import com.dallaza.client.mp5.lib.newsreader.ui.WidgetProviderSmall
import com.dallaza.firstapp.widgets.essentials.WidgetsClazzProvider
import com.welsavel.android.apps.widget_presentation.news.widget2rows.Widget2RowsProvider
import com.welsavel.android.apps.widget_presentation.widget3rows_sti.Widget3RowsStiProvider
import javax.inject.Inject

/** The news widget providers, registered under their legacy class names. */
class LegacyWidgetClazzProviderImpl @Inject constructor() : WidgetsClazzProvider {
    /**
     * Order matters: MainActivity's pin prompt takes the first entry, so with this list it asks to
     * pin WidgetProviderFullPage. A provider that is missing from this list is not offered through
     * this provider.
     */
    override fun getWidgetClasses(): List<Class<out AppWidgetProvider>> = listOf(
        WidgetProviderFullPage::class.java, WidgetProviderResizable::class.java, WidgetProviderSmall::class.java,
        Widget2RowsProvider::class.java, Widget3RowsStiProvider::class.java,
    )
}
