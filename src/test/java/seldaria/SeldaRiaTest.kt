/*
 * Tests how SeldaRia and TvChannelRefreshJobService publish continue-watching and next-up items
 * from ContinueWatchingCache to the launcher's preview channel and Watch Next rows. The rows are
 * read back through the content resolver from TvProviderStandIn, registered under
 * TvContract.AUTHORITY. Each test fills the cache, then runs the job or calls reconcile directly.
 * It compares row titles with either the weight or the Watch Next type column.
 */
package seldaria

import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.os.Looper
import app.flow.WatchProgressRepository
import com.sysalin.tv.MainActivity
import com.sysalin.tv.domain.model.WatchProgress
import java.time.Duration
import android.content.pm.ProviderInfo
import android.media.tv.TvContract
import android.media.tv.TvContract.PreviewPrograms
import android.media.tv.TvContract.WatchNextPrograms
import android.net.Uri
import android.os.Bundle
import android.os.PersistableBundle
import app.di.SingletonComponentImpl
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.core.sync.androidtv.TvChannelRefreshJobService
import com.sysalin.tv.data.local.CachedNextUpItem
import com.sysalin.tv.data.local.ContinueWatchingCache
import com.sysalin.tv.data.local.LocalWatchProgress
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tvhost.TvProviderStandIn
import testing.storeCall

@RunWith(RobolectricTestRunner::class)
class SeldaRiaTest {
    private val app = RuntimeEnvironment.getApplication() as SysalinApplication
    private val graph = app.b() as SingletonComponentImpl
    private val cache = graph.continueWatchingCacheProvider.get() as ContinueWatchingCache
    /**
     * One timestamp serves all helpers, so lastWatched values differ by whole days only.
     */
    private val now = System.currentTimeMillis()
    private val day = 86_400_000L

    /**
     * The TV launcher (the host) has its provider, once the start's reconcile (without it, "a" in continue watching: it
     * reaches Watch Next once the provider is there) is over.
     */
    @Before
    fun launcher() {
        // The reconcile runs with "a" in the cache and no provider registered; the cache is then
        // emptied, so no test starts with "a".
        storeCall {
            cache.saveProgressItems(listOf(progress("a", 1)), removeInactive = true)
            (graph.seldaRiaProvider.get() as SeldaRia).reconcile(null)
            cache.saveProgressItems(emptyList(), removeInactive = true)
        }
        // Registers the provider's info with the shadow package manager under TvContract.AUTHORITY
        // and this app's package, then creates and attaches the provider instance.
        shadowOf(app.packageManager).addOrUpdateProvider(ProviderInfo().apply {
            authority = TvContract.AUTHORITY; name = TvProviderStandIn::class.java.name; packageName = app.packageName
        })
        Robolectric.setupContentProvider(TvProviderStandIn::class.java, TvContract.AUTHORITY)
    }

    /**
     * A ten-minute s1e1 watched up to one minute, last watched daysAgo days before now.
     */
    private fun progress(id: String, daysAgo: Int) = LocalWatchProgress(contentId = id, contentType = "series", name = id,
        videoId = "$id:1:1", season = 1, episode = 1, position = 60_000, duration = 600_000, lastWatched = now - daysAgo * day)

    /**
     * Next-up item for s1e3, seeded from s1e2, with sort time and last watched both daysAgo days
     * back.
     */
    private fun nextUp(id: String, daysAgo: Int, aired: Boolean = true) = CachedNextUpItem(contentId = id, contentType = "series",
        name = id, videoId = "$id:1:3", season = 1, episode = 3, hasAired = aired, lastWatched = now - daysAgo * day,
        sortTimestamp = now - daysAgo * day, seedSeason = 1, seedEpisode = 2)

    /** Each row's title and the given column, in the launcher's order. */
    private fun rows(uri: Uri, column: String) = app.contentResolver.query(uri, arrayOf(PreviewPrograms.COLUMN_TITLE, column), null, null, null)!!
        .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) to c.getLong(1) else null }.toList() }

    private fun runJob() {
        val job = Robolectric.buildService(TvChannelRefreshJobService::class.java).create().get()
        // Starts the job by hand, not through the scheduler, with job id 1 and empty bundles.
        job.onStartJob(JobParameters(null, null, 1, PersistableBundle(), Bundle(), null, 0, false, false, false, null, null, null))
        // Waits up to 3000 × 10 ms, about 30 s, for the job to report itself finished; the
        // assertion fails if it never does.
        repeat(3000) { if (!shadowOf(job).isJobFinished) Thread.sleep(10) }
        assertEquals(true, shadowOf(job).isJobFinished)
    }

    @Test
    fun theRefreshJobPublishesContinueWatchingAndNextUpAndAFinishedTitleLeaves() {
        storeCall {
            cache.saveProgressItems(listOf(progress("a", 1)), removeInactive = true)
            cache.saveNextUpItems(listOf(nextUp("b", 2)))
        }
        runJob()
        val channel = PreviewPrograms.CONTENT_URI
        // The newest weighs most; the next-up episode starts unwatched.
        assertEquals(listOf("a" to Int.MAX_VALUE.toLong(), "b" to Int.MAX_VALUE - 1L), rows(channel, PreviewPrograms.COLUMN_WEIGHT))
        assertEquals(listOf("a" to WatchNextPrograms.WATCH_NEXT_TYPE_CONTINUE.toLong(), "b" to WatchNextPrograms.WATCH_NEXT_TYPE_NEXT.toLong()),
            rows(WatchNextPrograms.CONTENT_URI, WatchNextPrograms.COLUMN_WATCH_NEXT_TYPE))
        // "a" is finished: home's continue-watching rows no longer hold it.
        storeCall { cache.saveProgressItems(emptyList(), removeInactive = true) }
        // The second run also removes the rows the cache no longer backs.
        runJob()
        assertEquals(listOf("b"), rows(channel, PreviewPrograms.COLUMN_WEIGHT).map { it.first })
        assertEquals(listOf("b"), rows(WatchNextPrograms.CONTENT_URI, WatchNextPrograms.COLUMN_WATCH_NEXT_TYPE).map { it.first })
    }

    @Test
    fun aFilmInProgressOnTheStartedHomeReachesTheChannelAndWatchNextThroughTheJobThatHomeSchedules() {
        // The progress goes in through WatchProgressRepository, not the cache; the started
        // activity must bring it into the cache and schedule the job.
        storeCall { (graph.watchProgressRepositoryProvider.get() as WatchProgressRepository).pushProgress(
            listOf(WatchProgress("tt1", "movie", "Film", null, null, null, "tt1", null, null, null, 40_000, 100_000, now))) }
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val scheduler = app.getSystemService(JobScheduler::class.java)!!
        // Runs the main looper in 10 ms steps, up to 3000 times, until a job is pending and the
        // cache holds progress.
        for (attempt in 0 until 3000) {
            if (scheduler.allPendingJobs.isNotEmpty() && storeCall { cache.loadProgressEntries() }.isNotEmpty()) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
        // Exactly one job is pending, and it is the refresh service.
        assertEquals(TvChannelRefreshJobService::class.java.name, scheduler.allPendingJobs.single().service.className)
        runJob()
        assertEquals(listOf("Film"), rows(PreviewPrograms.CONTENT_URI, PreviewPrograms.COLUMN_WEIGHT).map { it.first })
        assertEquals(listOf("Film" to WatchNextPrograms.WATCH_NEXT_TYPE_CONTINUE.toLong()), rows(WatchNextPrograms.CONTENT_URI, WatchNextPrograms.COLUMN_WATCH_NEXT_TYPE))
        // Destroys the activity so it does not outlive the test.
        controller.destroy()
    }

    @Test
    fun theRowsFollowTheAgeLimitAndTheDismissedNextUp() = storeCall {
        cache.saveProgressItems(listOf(progress("a", 1), progress("old", 40)), removeInactive = true)
        cache.saveNextUpItems(listOf(nextUp("a", 3), nextUp("b", 2), nextUp("dismissed", 1), nextUp("unaired", 1, aired = false)))
        val seldaRia = graph.seldaRiaProvider.get() as SeldaRia
        // 30 days: "old" is too old; "dismissed" was dismissed at s1e2; "a" is already in progress.
        seldaRia.reconcile(AuthResponse(30, setOf("dismissed_s1e2"), false))
        // Watch Next keeps "a" from progress and "b" from next-up; the "unaired" item, not yet
        // aired, is left out along with the ones named above.
        assertEquals(listOf("a", "b"), rows(WatchNextPrograms.CONTENT_URI, WatchNextPrograms.COLUMN_WATCH_NEXT_TYPE).map { it.first })
    }
}
