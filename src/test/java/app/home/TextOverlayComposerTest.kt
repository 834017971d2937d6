package app.home

import android.os.Looper
import androidx.activity.compose.setContent
import androidx.activity.compose.shownTexts
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import app.design.tokens.ThemeProvider
import app.player.SubtitleSyncCue
import com.sysalin.tv.MainActivity
import com.sysalin.tv.domain.model.AppFont
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.CustomThemeColors
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A subtitle cue shown over the started app has its markup and line breaks cleaned away. */
@RunWith(RobolectricTestRunner::class)
class TextOverlayComposerTest {
    @Test
    fun cueTextIsShownClean() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val cue = SubtitleSyncCue(0, 1000, "{\\an8}<i>Hello</i>\\Nthere  \n friend")
        activity.setContent {
            ThemeProvider.ProvideAppTheme(AppTheme.WHITE, AppFont.INTER, true, false, null, CustomThemeColors.Default) {
                TextOverlayComposer(cue, 0xFFFFFFFFL, mutableStateOf(true) as h1.k1_2<*>).invoke(currentComposer, 0)
                TextOverlayComposer("Label", i3.r0_2(), 0xFFFFFFFFL, 0).invoke(currentComposer, 0)
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        val shown = activity.shownTexts()
        assertTrue(shown.toString(), "Hello there friend" in shown && "Label" in shown)
    }
}
