/*
 * Checks which label LibraryButtonContent shows: it composes the button by itself with the
 * application's context supplied and compares the shown text against string resources. The three
 * cases show that manageLists decides first, and inLibrary only matters when manageLists is false.
 */
package app.home

import android.app.Application
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Recomposer
import androidx.compose.ui.platform.LocalContext
import com.manitux.nuviotv.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LibraryButtonContentTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Returns the texts the composition shows for one pair of flags; LocalContext is provided
     * because the button's labels come from string resources.
     */
    private fun shown(manageLists: Boolean, inLibrary: Boolean): List<String> {
        val composition = Recomposer.compose { _, _ ->
            CompositionLocalProvider(LocalContext provides context) {
                Row { LibraryButtonContent(manageLists, inLibrary) }
            }
        }
        // The texts are copied into a list before dispose, so the result stays valid after the
        // composition is torn down.
        return composition.texts.toList().also { composition.dispose() }
    }

    @Test
    fun labelFollowsManageListsThenLibraryState() {
        // manageLists true wins even though inLibrary is also true.
        assertEquals(listOf(context.getString(R.string.library_manage_lists)), shown(manageLists = true, inLibrary = true))
        assertEquals(listOf(context.getString(R.string.hero_remove_from_library)), shown(manageLists = false, inLibrary = true))
        assertEquals(listOf(context.getString(R.string.hero_add_to_library)), shown(manageLists = false, inLibrary = false))
    }
}
