/*
 * Declares an empty NewsPopWidgetProvider subclass whose behavior comes entirely from the parent
 * class.
 */
package com.dallaza.client.mp5.lib.newsreader.ui

import com.welsavel.android.apps.widget_presentation.NewsPopWidgetProvider
import com.dallaza.firstapp.posseCommon.ExcludeFromJacocoGeneratedReport

@ExcludeFromJacocoGeneratedReport
class WidgetProviderResizable: NewsPopWidgetProvider()
