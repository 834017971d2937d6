/*
 * Signs the started app into a local Trakt replacement and checks that its playback progress is
 * read when the activity starts and read again after a pause and resume. The trakt.api.url
 * property points the app at that server and is cleared at the end. The token is stored before the
 * activity is built, so the first refresh is already signed in. After the resume, a refresh
 * flagged as invalidated also syncs Simkl, which has no token and so reports NOT_SIGNED_IN.
 */
package app.player2

import android.os.Looper
import app.di.SingletonComponentImpl
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.PlaybackPreference
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.storeCall
import trackers.TraktServer

/** The activity's tasks (app.player2.SuspendTask) as the started app runs them. */
@RunWith(RobolectricTestRunner::class)
class ActivityResumeTest {
    @Test
    fun eachTimeTheAppComesToTheFrontTraktsProgressIsReadAgain() {
        TraktServer().use { trakt ->
            System.setProperty("trakt.api.url", trakt.baseUrl())
            val graph = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as SingletonComponentImpl
            storeCall {
                val api = graph.traktApiProvider.get() as trakt.TraktApi
                // The user code is approved on the server before polling, so pollDeviceToken gets
                // a token on its first call.
                val code = api.requestDeviceCode().also { trakt.approve(it.userCode) }
                (graph.playbackPreferenceProvider.get() as PlaybackPreference).saveToken(api.pollDeviceToken(code.deviceCode, "secret")!!.accessToken, null, 0L)
            }
            val progress = graph.traktCatalogRepositoryProvider.get() as app.data.CatalogRepository
            // The helper makes up to 600 rounds, each idling the main looper and then checking. It
            // sleeps 50 ms after each miss, about 30 s in all, and returns false on timeout, which
            // leaves the failure to the assert that follows.
            fun until(what: () -> Boolean) = (1..600).any { shadowOf(Looper.getMainLooper()).idle(); what() || run { Thread.sleep(50); false } }
            // This entry is queued before setup, so the first refresh on start finds exactly one
            // item.
            trakt.add("playback", """{"id":1,"type":"movie","progress":40.0,"movie":{"title":"Night Film","ids":{"imdb":"tt5"}}}""")
            val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
            until { progress.playback.value.size == 1 }
            assertEquals(1, progress.playback.value.size)
            // Paused elsewhere while the app was in the background: shown once the app is back.
            controller.pause()
            // This entry is added while the activity is paused, so only a refresh on resume can
            // show it.
            trakt.add("playback", """{"id":2,"type":"movie","progress":10.0,"movie":{"title":"Day Film","ids":{"imdb":"tt6"}}}""")
            // A refresh marked INVALIDATED syncs Simkl's library as well (SyncStateLambda.invalidate): signed out, it says so.
            controller.get().invalidateNextRefresh = true
            controller.resume()
            until { progress.playback.value.size == 2 }
            assertEquals(2, progress.playback.value.size)
            val simkl = graph.simklProfileRepositoryProvider.get() as app.core.ProfileRepository
            until { simkl.syncResult.value != app.core.SyncResult.Pending }
            // No Simkl token was ever saved, so the sync ends in Failed with NOT_SIGNED_IN rather
            // than staying Pending.
            assertEquals(app.core.SyncResult.Failed(app.core.PlaybackQueue.NOT_SIGNED_IN), simkl.syncResult.value)
            controller.destroy()
            System.clearProperty("trakt.api.url")
        }
    }
}
