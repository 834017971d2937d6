package autosync

import androidx.compose.runtime.mutableStateOf
import app.alignment.SubtitleSyncSettings
import app.ui.settings.SyncSettingsAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AutoSyncSettingsTest {
    private val application = RuntimeEnvironment.getApplication()

    @Test
    fun theSettingsSwitchAndToleranceAreKeptWhereTheFirstCommitReadsThem() {
        try {
            // The settings' auto-sync switch (shown off) and tolerance row.
            SyncSettingsAction(application, mutableStateOf(false), 0)()
            AutoSyncSettings.setTolerance(application, 3)
            assertTrue(application.getSharedPreferences("sysalin_tv_autosync", 0).getBoolean("automatic_subtitle_sync_enabled", false))
            // ContextActionHandler's tolerance (in ms) reads the same value back.
            SubtitleSyncSettings.initialize(application)
            assertEquals(3000, SubtitleSyncSettings.toleranceFlow.value)
        } finally {
            AutoSyncSettings.setEnabled(application, false)
            AutoSyncSettings.setTolerance(application, 0)
        }
    }
}
