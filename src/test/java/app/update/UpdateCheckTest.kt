/*
 * Runs the update check against a local feed server. Each view model gets a fresh preferences
 * store, a repository pointed at the feed URL and an APK downloader, all sharing one OkHttp
 * client. A view model starts with automatic release notifications off and, optionally, a chosen
 * channel. A check is forced, and the main looper is pumped until the checking flag clears. One
 * test expects a newer beta with its notes and then downloads its bytes. The other expects the
 * stable waiting message, both for an empty channel and for a release equal to the installed
 * version.
 */
package app.update

import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.edit
import com.manitux.nuviotv.R
import java.io.File
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.storeCall

@RunWith(RobolectricTestRunner::class)
class UpdateCheckTest {
    /**
     * A new feed server for each test instance, stopped after each test.
     */
    private val feed = UpdateFeedServer().start()
    private val context = RuntimeEnvironment.getApplication()
    private val client = OkHttpClient()

    @After
    fun stop() = feed.stop()

    // Automatic notifications off, so only the manual check below runs.
    private fun viewModel(channel: SubscriptionUpdate? = null): UpdateViewModel {
        // System.nanoTime gives each store its own file, so no two DataStore instances are ever
        // active over the same file.
        val store = SubscriptionStore(PreferenceDataStoreFactory.create {
            File(context.filesDir, "update_${System.nanoTime()}.preferences_pb")
        })
        // A null channel writes nothing under activeKey, which leaves the build's own channel in
        // effect.
        storeCall { store.dataStore.edit { prefs -> prefs[store.notificationsKey] = false; channel?.let { prefs[store.activeKey] = it.id } } }
        val viewModel = UpdateViewModel(context, UpdateRepository(client, feed.url), store, ApkDownloader(client))
        // Waiting until the state shows notifications off ensures the stored preferences were read
        // before any check starts.
        await(viewModel) { !it.automaticReleaseNotifications }
        return viewModel
    }

    /**
     * Polls for up to 1500 rounds with 20 ms sleeps, about 30 seconds. It returns the first state
     * that satisfies done; otherwise it fails with the last state seen.
     */
    private fun await(viewModel: UpdateViewModel, done: (PlaybackUiState) -> Boolean): PlaybackUiState {
        repeat(1500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done(viewModel.stateFlow.value)) return viewModel.stateFlow.value
            Thread.sleep(20)
        }
        throw AssertionError("state never reached: ${viewModel.stateFlow.value}")
    }

    private fun check(viewModel: UpdateViewModel): PlaybackUiState {
        viewModel.checkForUpdate(force = true, showResult = true)
        return await(viewModel) { !it.isChecking }
    }

    // With no channel chosen the check follows the build's own (TextHelper.releaseChannel: beta for 1.1.0-beta.7).
    @Test
    fun newerReleaseShowsItsNotesAndDownloads() {
        // Stable 1.1.5 and beta 1.2.0 are both newer than the installed version. The expected
        // notes show that the beta entry is chosen.
        feed.putRelease("stable", "1.1.5", "Stable only", byteArrayOf())
        feed.putRelease("beta", "1.2.0", "Faster start", byteArrayOf(1, 2, 3))
        val viewModel = viewModel()
        val state = check(viewModel)
        assertTrue(state.showUpdateDialog)
        assertEquals("Faster start", state.availableUpdate!!.releaseNotes)
        // runBlocking lets the download finish before the progress and file checks. The file must
        // hold the 1, 2, 3 bytes the feed served.
        runBlocking { viewModel.downloadUpdate(state.availableUpdate!!.downloadUrl!!) }
        // The download's share done reaches the state (SwitchingFunction2 kind 24): all of it.
        assertEquals(1f, viewModel.stateFlow.value.progress)
        assertArrayEquals(byteArrayOf(1, 2, 3), File(viewModel.stateFlow.value.pendingApkPath!!).readBytes())
    }

    @Test
    fun noNewerReleaseSaysSo() {
        val viewModel = viewModel(SubscriptionUpdate.STABLE)
        // No release on the channel at all, then the installed version itself.
        assertEquals(context.getString(R.string.update_waiting_for_stable), check(viewModel).checkResultMessage)
        // A release equal to the installed version counts as no update and gives the same message
        // as an empty channel.
        feed.putRelease("stable", "1.1.0-beta.7", "Same", byteArrayOf())
        val state = check(viewModel)
        assertNull(state.availableUpdate)
        assertEquals(context.getString(R.string.update_waiting_for_stable), state.checkResultMessage)
    }
}
