package app.di

import android.os.Looper
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Recomposer
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.sysalin.tv.MainActivity
import app.backdrop.BackdropHolder
import app.navigation.NavigationAction
import app.navigation.RouteNavAction
import app.navigation.SettingsRouteAction
import app.ui.content.SidebarContent
import app.ui3.ContextView
import app.ui5.NavigationState
import com.sysalin.tv.domain.model.DiscoverLocation
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainScreenNavigationTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val nav = ContextView(activity)

    private fun composeMainScreen(): Recomposer.Composition {
        val s = { h1.i_2.s(null) }
        val content = MainScreenContent(
            activity, true, s(), activity, "", "", "", "", "", "", "", "", null, null, "", DiscoverLocation.entries[0],
            NavigationState(nav), ProfileBackgroundState(), s(), s(), s(), s(), s(), s(), s(), s(), s(), s(), s(), s(),
            app.state.r1_2(0), s(), null, "home", s(),
        )
        // The home route's screen reads the activity's locals, as setContent provides them.
        return Recomposer.compose { composer, _ ->
            CompositionLocalProvider(LocalContext provides activity, LocalLifecycleOwner provides activity) { content.invoke(composer, 0) }
        }
    }

    @Test
    fun sectionActionsChangeTheRouteShown() {
        val composition = composeMainScreen()
        fun routes() = nav.currentBackStack.value.map { it.route }
        assertEquals(listOf("home"), routes())
        RouteNavAction(nav, 27).invoke()
        SettingsRouteAction(nav, 1).invoke()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("home", "search", "addon_manager"), routes())
        // Back to home from settings leaves home alone on the stack.
        SettingsRouteAction(nav, 9).invoke()
        assertEquals(listOf("home"), routes())
        composition.dispose()
    }

    @Test
    fun openingATitleTakesThePendingBackdropToItsDetail() {
        val composition = composeMainScreen()
        BackdropHolder.pendingHeroBackdropUrl = "http://img/b c.jpg"
        NavigationAction(nav, 4).invoke("tt1", "movie", "http://addon")
        val entry = nav.currentBackStackEntry!!
        assertEquals(SidebarContent.routes.last(), entry.route)
        assertEquals(listOf("tt1", "movie", "http://addon", "http://img/b c.jpg"),
            listOf("itemId", "itemType", "addonBaseUrl", "heroBackdropUrl").map { entry.arguments!!.getString(it) })
        assertEquals(null, BackdropHolder.pendingHeroBackdropUrl)
        composition.dispose()
    }
}
