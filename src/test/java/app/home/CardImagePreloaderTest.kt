package app.home

import android.content.Context
import android.content.ContextWrapper
import android.os.Looper
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Recomposer
import androidx.compose.ui.platform.LocalContext
import app.design.tokens.ThemeProvider
import coil3.ImageLoader
import coil3.ImageLoaderFactory
import coil3.memory.MemoryCache
import coil3.request.ImageRequest
import com.sysalin.tv.domain.model.AppFont
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.CustomThemeColors
import com.sysalin.tv.domain.model.WatchProgress
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CardImagePreloaderTest {
    /** A context whose application makes [loader], as the app makes the process's image loader. */
    private class LoaderContext(base: Context, val loader: ImageLoader) : ContextWrapper(base), ImageLoaderFactory {
        override fun getApplicationContext(): Context = this
        override fun newImageLoader(context: Context) = loader
    }

    @Test
    fun theGridsContinueWatchingImagesAreLoadedAheadUnlessTheMemoryCacheHoldsThem() {
        // A loader whose loaded images stay in its memory cache under the request's key.
        val requests = ArrayList<ImageRequest>()
        val loaded = mutableSetOf("http://img/own.jpg_240x131")
        val loader = object : ImageLoader {
            override val memoryCache = object : MemoryCache {
                override fun get(key: MemoryCache.Key): Any? = synchronized(requests) { key.key.takeIf { it in loaded } }
            }

            override fun enqueue(request: ImageRequest): Any? = synchronized(requests) { loaded += request.memoryCacheKey!!; requests.add(request) }
        }
        fun progress(id: String) = WatchProgress(id, "series", "Show $id", "http://img/$id-poster.jpg", null, null, "$id:1:1", 1, 1, null, 50, 100, 1)
        val entries = listOf(
            InProgress(progress("tt1"), episodeThumbnail = "http://img/still.jpg", genres = emptyList()),
            InProgress(progress("tt2"), genres = emptyList(), customLandscapePoster = "http://img/own.jpg"),
            NextUp(MetaItem("tt3", "series", "Next", poster = "http://img/poster.jpg", backdrop = "http://img/backdrop.jpg")),
            NextUp(MetaItem("tt4", "series", "Posterless")),
        )
        val state = HomeUiState(isLoading = false, continueWatchingItems = entries)
        val grid = Recomposer.compose { _, _ ->
            CompositionLocalProvider(LocalContext provides LoaderContext(RuntimeEnvironment.getApplication(), loader)) {
                ThemeProvider.ProvideAppTheme(AppTheme.WHITE, AppFont.INTER, true, false, null, CustomThemeColors.Default) {
                    HomeGridContent(state, GridFocusState(), { _, _, _ -> }, {}, null, null, true, { _, _, _ -> }, null, { _, _, _, _ -> }, null, null, null, null, { _, _, _ -> }, null, 0)
                }
            }
        }
        for (attempt in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        grid.dispose()
        // Each image once: the still at the card's size less the progress bar, the title's wide artwork under a key
        // sized for the card; the user's own image is already in memory, and a title with no artwork has nothing to load.
        assertEquals(
            listOf(Triple("http://img/still.jpg", "http://img/still.jpg_240x131", 240), Triple("http://img/backdrop.jpg", "http://img/backdrop.jpg_240x135", 240)),
            synchronized(requests) { requests.map { Triple(it.data, it.memoryCacheKey, it.width) } },
        )
    }
}
