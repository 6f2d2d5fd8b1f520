/*
 * Calls ButtonClickUtils.handleCategoryClick with a fixed ButtonClickInfoModel and reads the URI
 * of the activity Robolectric records as started. The tests check the tracking parameters appended
 * to a web link and the Play Store fallback for an intent link whose package is not installed.
 */
package com.welsavel.toolbar

import com.dallaza.firstapp.AppTestRunner
import android.app.Application
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.dallaza.firstapp.posseCommon.LaunchSourceDataProvider
import com.welsavel.toolbar.common.model.ButtonClickInfoModel
import com.welsavel.toolbar.common.util.ButtonClickUtils
import com.welsavel.toolbar.common.util.StartComponentsUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class ButtonClickUtilsTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    private fun click(link: String): Uri {
        val info = ButtonClickInfoModel(
            "discover_bar", "button_2", "News", "user-1", "session-1", link, false,
            "exp", "b", "1.0", null, "2.5", null
        )
        ButtonClickUtils.handleCategoryClick(context, info, StartComponentsUtil(), LaunchSourceDataProvider())
        // The started activity's data is the URI that the click opened.
        return shadowOf(context).nextStartedActivity.data!!
    }

    @Test
    fun webLinkCarriesTheClickParametersThatHaveValues() {
        // The link's own a=1 stays first, and the model's null fields add no parameter.
        assertEquals(
            "https://www.example.com/news?a=1&utm_source=discover_bar&mpid=user-1&sessionid=session-1&utm_medium=button_2" +
                "&fb_experiment=exp&fb_variant=b&app_version=1.0&lng=2.5&darkMode=false",
            click("https://www.example.com/news?a=1").toString()
        )
    }

    @Test
    fun intentLinkOfAnAppThatIsNotInstalledOpensItsPlayStorePage() {
        val uri = click("intent://open#Intent;scheme=other;package=com.other.app;end")
        // Only the text before the first & is compared, since the referrer parameter follows the
        // id.
        assertEquals("market://details?id=com.other.app", uri.toString().substringBefore("&"))
        assertEquals("utm_source=discover_bar&utm_medium=button_2&utm_content=News", uri.getQueryParameter("referrer"))
    }
}
