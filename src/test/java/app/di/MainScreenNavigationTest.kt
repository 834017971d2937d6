package app.di

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.compose.runtime.Recomposer
import app.navigation.RouteNavAction
import app.navigation.SettingsRouteAction
import app.ui3.ContextView
import app.ui5.NavigationState
import com.sysalin.tv.domain.model.DiscoverLocation
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MainScreenNavigationTest {
    @Test
    fun sectionActionsChangeTheRouteShown() {
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        val nav = ContextView(activity)
        val s = { h1.i_2.s(null) }
        val content = MainScreenContent(
            activity, true, s(), activity, "", "", "", "", "", "", "", "", null, null, "", DiscoverLocation.entries[0],
            NavigationState(nav), ProfileBackgroundState(), s(), s(), s(), s(), s(), s(), s(), s(), s(), s(), s(), s(),
            app.state.r1_2(0), s(), null, "home", s(),
        )
        val composition = Recomposer.compose { composer, _ -> content.invoke(composer, 0) }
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
}
