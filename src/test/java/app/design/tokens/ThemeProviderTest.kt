/*
 * Composes ThemeProvider.ProvideAppTheme with a chosen theme, font and flags, and reads the
 * composition locals it provides from inside its content. The tests check that the picked palette
 * reaches the content and that the same palette reads as packed Long colours through ColorScheme.
 * They also check the extras' background, extended colours and the typography font when the fourth
 * flag is on, the masked defaults of the prebuilt schemes, and how custom colours map to primary,
 * focus ring and gradient.
 */
package app.design.tokens

import android.app.Application
import androidx.compose.runtime.Recomposer
import androidx.compose.ui.graphics.Color
import com.sysalin.tv.domain.model.AppFont
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.CustomThemeColors
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ThemeProviderTest {
    /**
     * Composes once, captures LocalAppColors from inside the content, then disposes the
     * composition; the !! fails the test if the content never ran.
     */
    private fun colorsOf(theme: AppTheme, custom: CustomThemeColors = CustomThemeColors.Default): ThemeColorPalette {
        var seen: ThemeColorPalette? = null
        Recomposer.compose { _, _ ->
            ThemeProvider.ProvideAppTheme(theme, AppFont.INTER, true, false, null, custom) { seen = LocalAppColors.current }
        }.dispose()
        return seen!!
    }

    @Test
    fun selectedThemeReachesScreens() {
        assertEquals(Color2.OceanSecondary, colorsOf(AppTheme.OCEAN).primary)
        val gold = colorsOf(AppTheme.GOLD)
        assertEquals(ThemeSchemes.goldScheme, gold)
        // Java-form screens read the same scheme as packed colours.
        assertEquals(gold.accent.value.toLong(), (gold as ColorScheme).accent)
        assertEquals(Color(0xFFE8A91CL), gold.accent)
    }

    @Test
    fun amoledFontAndExtendedColorsReachTheContent() {
        // Captured from inside the content so each is read under the provider rather than from
        // defaults.
        var extras: ThemeExtras? = null
        var extended: ExtendedColors? = null
        var font: Any? = null
        Recomposer.compose { _, _ ->
            ThemeProvider.ProvideAppTheme(AppTheme.EMERALD, AppFont.DM_SANS, true, true, null, CustomThemeColors.Default) {
                extras = ThemeProvider.LocalExtras.current
                extended = ThemeProvider.LocalExtendedColors.current
                font = androidx.tv.material3.MaterialTheme.typography.bodyLarge.fontFamily
            }
        }.dispose()
        assertEquals(Color.Black, extras!!.background)
        assertEquals(Color2.EmeraldFocusRing.value.toLong(), extended!!.focusRing)
        assertEquals(ThemePalettes2.emerald.backgroundCard.value.toLong(), extended!!.backgroundCard)
        // The typography's body font is the DM_SANS family, whose name reads back as "dm_sans".
        assertEquals("dm_sans", (font as androidx.compose.ui.text.font.FontFamily).name)
    }

    @Test
    fun schemesBuiltFromJavaKeepMaskedDefaults() {
        // Fields the Java-built schemes leave unset must still hold their defaults, e.g. gold's
        // onSecondary stays 0xFF121212 and arctic blue's overlay 0xD9000000.
        assertEquals(Color(0xFF121212L), ThemeSchemes.goldScheme.onSecondary)
        assertEquals(Color2.OnSecondary, ThemeSchemes.roseGoldScheme.onSecondaryVariant)
        assertEquals(Color(0xD9000000L), ThemeSchemes.arcticBlueScheme.overlay)
        assertEquals(5, ThemeSchemes.goldScheme.accentGradient.size)
    }

    @Test
    fun customThemeTakesItsColours() {
        // Custom colours come as RGB ints with no alpha, and the expected values add an opaque
        // 0xFF alpha. For example 0x4A148C reads back as 0xFF4A148C. The second entry becomes
        // primary and the third the focus ring.
        val custom = colorsOf(AppTheme.CUSTOM, CustomThemeColors(listOf(0x101318, 0x4A148C, 0xFFF59D)))
        assertEquals(Color(0xFF4A148CL), custom.primary)
        assertEquals(Color.White, custom.onPrimary)
        assertEquals(Color(0xFFFFF59DL), custom.focusRing)
        // With isSolid the gradient holds a single colour, the second entry 0xE53935 made opaque;
        // the entries 1 and 2 around it do not appear.
        assertEquals(listOf(Color(0xFFE53935L)), CustomThemeColors(listOf(1, 0xE53935, 2), isSolid = true).let { colorsOf(AppTheme.CUSTOM, it) }.accentGradient)
    }
}
