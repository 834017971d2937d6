package seldaria

import android.app.Application
import android.app.NotificationManager
import app.hilt.ComponentSupplier
import app.di.ComponentRegistry
import com.sysalin.tv.data.local.CachedNextUpItem
import com.sysalin.tv.data.local.ContinueWatchingCache
import com.sysalin.tv.data.local.LocalWatchProgress
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SeldaRiaTest {
    private val app = RuntimeEnvironment.getApplication()
    private val graph = cc.g_2(ComponentSupplier(app, 26)).b() as ComponentRegistry
    private val now = System.currentTimeMillis()
    private val day = 86_400_000L

    private fun progress(id: String, daysAgo: Int) = LocalWatchProgress(contentId = id, contentType = "series", name = id,
        videoId = "$id:1:1", season = 1, episode = 1, position = 60_000, duration = 600_000, lastWatched = now - daysAgo * day)

    private fun nextUp(id: String, daysAgo: Int, aired: Boolean = true) = CachedNextUpItem(contentId = id, contentType = "series",
        name = id, videoId = "$id:1:3", season = 1, episode = 3, hasAired = aired, lastWatched = now - daysAgo * day,
        sortTimestamp = now - daysAgo * day, seedSeason = 1, seedEpisode = 2)

    @Test
    fun theRecommendationsRowFollowsContinueWatching() = runBlocking {
        val cache = graph.continueWatchingCacheProvider.get() as ContinueWatchingCache
        cache.saveProgressItems(listOf(progress("a", 1), progress("old", 40)), removeInactive = true)
        cache.saveNextUpItems(listOf(nextUp("a", 3), nextUp("b", 2), nextUp("dismissed", 1), nextUp("unaired", 1, aired = false)))
        val seldaRia = graph.seldaRiaProvider.get() as SeldaRia
        // 30 days: "old" is too old; "dismissed" was dismissed at s1e2; "a" is already in progress.
        seldaRia.reconcileChannel(AuthResponse(30, setOf("dismissed_s1e2"), false))
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            .sortedBy { it.sortKey }.map { it.extras.getString("android.title") }
        assertEquals(listOf("a", "b"), shown)
    }
}
