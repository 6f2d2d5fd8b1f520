/*
 * Provides the app's shared text styles as Compose TextStyle values that all draw from one font
 * family of four bundled faces. Each style fixes a size and a weight, and most also set a line
 * height. Compose matches each requested weight against the faces in that family.
 */
package com.dallaza.firstapp.native_content

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.dallaza.firstapp.R
import com.dallaza.firstapp.posseCommon.ExcludeFromJacocoGeneratedReport

// All fonts and text styles built on the IBM Plex Sans family
@ExcludeFromJacocoGeneratedReport
object Typography {

    /**
     * Faces exist only at W300, W500 and W700 upright, plus one bold italic (Bold equals W700), so
     * a requested W600 has no exact face and Compose's weight matching picks one of these.
     */
    private val fontFamilyIbmPlexSans = FontFamily(
        listOf(
            Font(
                R.font.ibmplexsans_light,
                FontWeight.W300,
            ),
            Font(
                R.font.ibmplexsans_medium,
                FontWeight.W500,
            ),
            Font(
                R.font.ibmplexsans_bold,
                FontWeight.W700,
            ),
            Font(
                R.font.ibmplexsans_bolditalic,
                FontWeight.Bold,
                FontStyle.Italic
            )
        )
    )

    /**
     * Asks for W600, which has no face of its own; its 24sp line height equals headline_M's even
     * though its size is 18sp rather than 20sp.
     */
    val Headline_S = TextStyle(
        fontSize = 18.sp,
        fontWeight = FontWeight.W600,
        fontFamily = fontFamilyIbmPlexSans,
        lineHeight = 24.sp
    )

    val headline_M = TextStyle(
        fontSize = 20.sp,
        fontWeight = FontWeight.W700,
        fontFamily = fontFamilyIbmPlexSans,
        lineHeight = 24.sp
    )

    val headline_L = TextStyle(
        fontSize = 24.sp,
        fontWeight = FontWeight.W700,
        fontFamily = fontFamilyIbmPlexSans,
        lineHeight = 31.sp
    )

    val headline_XL = TextStyle(
        fontSize = 30.sp,
        fontWeight = FontWeight.W700,
        fontFamily = fontFamilyIbmPlexSans,
        lineHeight = 36.sp
    )

    val paragraph_S = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.W500,
        fontFamily = fontFamilyIbmPlexSans,
        lineHeight = 18.sp
    )

    val paragraph_M = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.W500,
        fontFamily = fontFamilyIbmPlexSans,
        lineHeight = 20.sp
    )

    val label_S = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.W700,
        fontFamily = fontFamilyIbmPlexSans,
        lineHeight = 16.sp
    )

    /**
     * No line height is set, so unlike the other styles it stays unspecified.
     */
    val OnSurfacePrimary = TextStyle(
        fontSize = 10.sp,
        fontWeight = FontWeight.W700,
        fontFamily = fontFamilyIbmPlexSans
    )

    /**
     * copy keeps the 10sp size and the unset line height, and changes only the weight to W600.
     */
    val OnSurfaceSecondary = OnSurfacePrimary.copy(
        fontWeight = FontWeight.W600
    )
}
