package app.ui.settings

import android.app.Application
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Recomposer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.runtime.mutableStateOf
import com.sysalin.tv.data.local.TmdbSettingsDataStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsRowsTest {
    @Test
    fun debugSwitchRowDispatchesItsCodedEvent() {
        val viewModel = DebugSettingsViewModel()
        val composition = Recomposer.compose { composer, _ ->
            CompositionLocalProvider(LocalContext provides org.robolectric.RuntimeEnvironment.getApplication()) {
                DebugSettingsItems(viewModel, mutableStateOf(viewModel.uiState.value) as h1.e3_2<*>, 4).invoke(object : g0.c_2 {}, composer as h1.o_2, 0)
            }
        }
        @Suppress("UNCHECKED_CAST")
        (composition.composer.handlers[0][1] as () -> Unit)()
        assertTrue(viewModel.uiState.value.syncCodeEnabled)
        assertFalse(viewModel.uiState.value.accountTabEnabled)
        composition.dispose()
    }

    @Test
    fun tmdbPageRowsWriteTheirFlagsToTheStore() {
        val store = TmdbSettingsDataStore()
        val viewModel = DefaultSettingsState(store)
        val composition = Recomposer.compose { composer, _ -> DialogHelpers.defaultSettingsContent(viewModel, null, composer as app.state.Composer, 0, 0) }
        @Suppress("UNCHECKED_CAST")
        fun click(label: String) = (composition.composer.handlers.first { (it[0] as String?).orEmpty().startsWith(label) }[1] as () -> Unit)()
        click("TMDB")
        click("Details")
        assertEquals(true, store.settings.value.enabled)
        assertEquals(false, store.settings.value.useDetails)
        assertTrue(viewModel.uiState.value.enabled)
        composition.dispose()
    }
}
