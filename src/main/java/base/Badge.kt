package base

import ambient.AmbientSettingsViewModel
import ambient.AutoShowLambda
import ambient.KeyPressTracker
import ambient.LocalKeyPressTracker
import ambient.ObserveKeyDismiss
import ambient.motionPresets
import ambient.pickOtherPreset
import androidx.compose.foundation.layout.Box
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.tv.material3.Text
import coil3.compose.AsyncImage
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

object Badge {
    /** The check mark that a supporters row shows (ComposeSectionRenderer). */
    @JvmStatic
    fun icon() = Icons.Filled.Check

    /**
     * The ambient screen: once the tracker has seen no key for the settings' idle minutes it shows
     * the chosen catalogs' backdrops one after another, each moving by a preset; any key hides it
     * and calls [onClick].
     */
    @JvmStatic
    @Composable
    fun AmbientBadge(tracker: KeyPressTracker, enabled: Boolean, onClick: () -> Unit, viewModel: AmbientSettingsViewModel) {
        val settings by viewModel.settings.collectAsState()
        val visible by tracker.visible.collectAsState()
        val slides by viewModel.catalogs.collectAsState()
        LaunchedEffect(tracker, enabled && settings.enabled, settings.timeoutMinutes) {
            // Each interaction restarts the wait.
            if (enabled && settings.enabled) {
                tracker.lastInteraction.collectLatest(AutoShowLambda(settings.timeoutMinutes * 60_000L, tracker))
            }
        }
        // Shown, the slides reshuffle, or load afresh once 30 minutes old or for other catalogs (StateBranchCoroutine kind 22).
        val shown = remember { mutableStateOf(false) }
        shown.value = visible
        LaunchedEffect(visible, settings.catalogKeys) {
            app.player.StateBranchCoroutine({}, viewModel, shown, 22).invoke(this)
        }
        if (!visible) return
        var index by remember { mutableStateOf(0) }
        var preset by remember { mutableStateOf(motionPresets.first()) }
        LaunchedEffect(slides) {
            // Each slide stays for its move, and the next one moves differently.
            while (slides.isNotEmpty()) {
                delay(preset.durationSeconds * 1_000L)
                index = (index + 1) % slides.size
                preset = pickOtherPreset(preset)
            }
        }
        CompositionLocalProvider(LocalKeyPressTracker provides tracker) {
            ObserveKeyDismiss(onClick)
        }
        Box(Modifier.onPreviewKeyEvent { tracker.handleKeyEvent(it.nativeKeyEvent) }) {
            slides.getOrNull(index % slides.size.coerceAtLeast(1))?.let {
                AsyncImage(it.backdropUrl, it.title, Modifier.fillMaxSize().scale(preset.startScale).rotate(preset.rotation))
                Text(it.title)
            }
        }
    }
}
