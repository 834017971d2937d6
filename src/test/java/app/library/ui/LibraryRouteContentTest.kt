package app.library.ui

import android.os.Looper
import androidx.activity.compose.setContent
import androidx.activity.compose.shownHandlers
import androidx.activity.compose.shownTexts
import androidx.compose.runtime.currentComposer
import app.data.LibraryRepository
import app.design.tokens.ThemeProvider
import app.di.MainScreenContent
import app.di.ProfileBackgroundState
import app.di.SingletonComponentImpl
import app.ui3.ContextView
import app.ui5.NavigationState
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.domain.model.AppFont
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.CustomThemeColors
import com.sysalin.tv.domain.model.DiscoverLocation
import com.sysalin.tv.domain.model.LibraryEntry
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The library route in the app's host: the saved titles, sorted and filtered by type and genre. */
@RunWith(RobolectricTestRunner::class)
class LibraryRouteContentTest {
    private val application = RuntimeEnvironment.getApplication() as SysalinApplication

    private fun until(what: String, condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError(what)
    }

    @Test
    fun listsTheSavedTitlesSortsAndFiltersThem() {
        val graph = application.b() as SingletonComponentImpl
        val library = graph.userLibraryRepositoryProvider.get() as LibraryRepository
        runBlocking {
            library.addEntry(LibraryEntry("tt1", "movie", "Cosmos", releaseInfo = "1999", genres = listOf("Drama"), addedAt = 1))
            library.addEntry(LibraryEntry("tt2", "series", "Atlas", releaseInfo = "2010–2012", genres = listOf("Drama", "War"), addedAt = 2))
            library.addEntry(LibraryEntry("tt3", "movie", "Beacon", releaseInfo = "2005", genres = listOf("War"), addedAt = 3))
        }
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val nav = ContextView(activity)
        val s = { h1.i_2.s(null) }
        val content = MainScreenContent(
            activity, true, s(), activity, "", "", "", "", "", "", "", "", null, null, "", DiscoverLocation.entries[0],
            NavigationState(nav), ProfileBackgroundState(), s(), s(), s(), s(), s(), s(), s(), s(), s(), s(), s(), s(),
            app.state.r1_2(0), s(), null, "library", s(),
        )
        activity.setContent {
            ThemeProvider.ProvideAppTheme(AppTheme.WHITE, AppFont.INTER, true, false, null, CustomThemeColors.Default) {
                content.invoke(currentComposer, 0)
            }
        }
        fun click(label: String) {
            @Suppress("UNCHECKED_CAST")
            (activity.shownHandlers().first { it[0] == label }[1] as () -> Unit)()
        }
        // The entries follow the sort, type and genre tabs.
        fun titles() = activity.shownTexts().drop(activity.shownTexts().indexOfLast { it.endsWith(")") } + 1)
        // Newest added first, with the type and genre tabs counted (equal counts in first-seen order).
        until("the library shows") { titles() == listOf("Beacon", "Atlas", "Cosmos") }
        assertEquals(listOf("Library type all (3)", "Movie (2)", "Series (1)", "War (2)", "Drama (2)"),
            activity.shownTexts().dropWhile { it != "Library type all (3)" }.take(5))
        click(LibrarySortOption.NAME_ASC.key)
        until("sorted by name") { titles() == listOf("Atlas", "Beacon", "Cosmos") }
        click("Movie (2)")
        until("movies only") { titles() == listOf("Beacon", "Cosmos") }
        click("Drama (1)")
        until("drama movies only") { titles() == listOf("Cosmos") }
        controller.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
