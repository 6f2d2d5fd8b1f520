/*
 * Checks three steps of the toolbar's button setup: parsing a config and choosing light or dark
 * styling by the ui mode stored in PreferencesProvider, placing a button index in one of three
 * rows, and merging remote button configs with the user's order in an in-memory Room database,
 * where each save builds on what earlier calls stored.
 */
package com.welsavel.toolbar

import com.dallaza.firstapp.AppTestRunner
import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.welsavel.toolbar.common.model.config.notificationButtons.ButtonConfigModel
import com.welsavel.toolbar.common.provider.PreferencesProvider
import com.welsavel.toolbar.common.provider.ToolbarConfigProviderHelper
import com.welsavel.toolbar.common.provider.ToolbarConfigProviderStylingHelper
import com.welsavel.toolbar.common.uncategorized.notificationBuilder.MultiRowHelper
import com.welsavel.toolbar.data.db.AppDB
import com.welsavel.toolbar.data.repository.impl.ButtonConfigRepositoryImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import java.util.Locale

@RunWith(AppTestRunner::class)
class ButtonConfigRulesTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    private fun parse(config: String, uiMode: Int = 0) = PreferencesProvider().let { prefs ->
        prefs.setUiMode(context, uiMode)
        ToolbarConfigProviderHelper(ToolbarConfigProviderStylingHelper(prefs))
            .parseConfig(context, config, """{"light":{"textColor":"#111111"},"dark":{"textColor":"#EEEEEE"}}""", "", "e", "v")
    }

    @Test
    fun configParsingOrdersButtonsAndPicksLanguageAndColorsForTheMode() {
        val config = parse(
            """{"fallbackLocale":"de","buttons":[{"id":7,"position":1,"localized":{"de":{"label":"Wetter"},"en":{"label":"Weather"}}},
            {"id":3,"position":0,"localized":{"de":{"label":"Nachrichten"}}}]}""", uiMode = 2
        )
        val buttons = config.customButtons!!
        assertEquals(listOf(3L, 7L), buttons.map { it.id })
        // Id 3 has only a German label, so the fallback locale de supplies it; id 7 has an English
        // one. The list is sorted by position, which puts id 3 first.
        assertEquals(listOf("Nachrichten", "Weather"), buttons.map { it.getLabel(Locale.ENGLISH, config.fallbackLocale) })
        assertEquals("#EEEEEE", config.appStyling?.colorSet?.textColor)
        assertEquals(2, config.visibleButtonsCount)
        // An empty config object still gets styling; uiMode 1 picks the light text colour, as 2
        // picked the dark one.
        assertEquals("#111111", parse("{}", uiMode = 1).appStyling?.colorSet?.textColor)
        assertEquals(IllegalArgumentException::class.java, runCatching { parse("") }.exceptionOrNull()?.javaClass)
    }

    @Test
    fun expandedBarFillsRowsOfSixAndTheCollapsedOneStaysInTheFirst() {
        val rows = mutableListOf<Int>()
        // Each callback appends its row number, so rows records where every index went.
        listOf(0 to false, 5 to false, 6 to false, 12 to false, 20 to false, 9 to true).forEach { (index, collapsed) ->
            MultiRowHelper().addButtonViewToCorrectRow(index, collapsed, { rows += 1 }, { rows += 2 }, { rows += 3 })
        }
        // Indexes 0 and 5 land in row 1, 6 in row 2, and 12 and 20 in row 3; the collapsed flag
        // sends index 9 to row 1.
        assertEquals(listOf(1, 1, 2, 3, 3, 1), rows)
    }

    @Test
    fun buttonsBeyondTheVisibleCountWaitInCustomizationAndTheUsersOrderOutlivesNewConfig() {
        val db = Room.inMemoryDatabaseBuilder(context, AppDB::class.java).allowMainThreadQueries().build()
        val repository = ButtonConfigRepositoryImpl(db.buttonConfigDao())
        val config = { (1..4L).map { ButtonConfigModel(it, positionIndex = it.toInt()) } }
        // Four buttons with three visible: id 4 waits as a customization option, and id 1, the one
        // named in the list, is not replaceable.
        repository.saveNewRemoteData(config(), 3, listOf(1))
        assertEquals(listOf(1L, 2L, 3L), repository.getButtonConfigs().map { it.id })
        assertEquals(listOf(false, true, true), repository.getButtonConfigs().map { it.buttonReplaceable })

        // The user's order puts 4 first and 1 second, and moves 2 to the customization options.
        repository.updateButtonPosition(
            listOf(ButtonConfigModel(4, positionIndex = 0), ButtonConfigModel(1, positionIndex = 1),
                ButtonConfigModel(2, isOptionForCustomization = true, positionIndex = 2))
        )
        repository.saveNewRemoteData(config(), 3, listOf(1))
        // The same config again keeps the user's 4 and 1 ahead, and 3 fills the third slot because
        // 2 stays an option.
        assertEquals(listOf(4L, 1L, 3L), repository.getButtonConfigs().map { it.id })
        repository.saveNewRemoteData(config().take(3), 3, null)
        // Id 4 is no longer in the config and drops out; 2 is still an option, so only 1 and 3
        // remain.
        assertEquals(listOf(1L, 3L), repository.getButtonConfigs().map { it.id })
    }
}
