package app.ui.settings

import android.os.Looper
import app.di.SingletonComponentImpl
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.AppearancePreferences
import com.sysalin.tv.domain.model.AppTheme
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import profile.ProfileManager
import testing.storeCall

/** The theme that settings store for the profile is the one the started activity's screens are themed with. */
@RunWith(RobolectricTestRunner::class)
class AppearanceAppliedTest {
    @Test
    fun theStartedActivityThemesItsScreensWithTheStoredTheme() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val graph = (activity.application as SysalinApplication).b() as SingletonComponentImpl
        val profile = (graph.profileManagerProvider.get() as ProfileManager).profiles.value.first()
        storeCall { (graph.appearancePreferencesProvider.get() as AppearancePreferences).setTheme(AppTheme.GRAPHITE) }
        // The profile background keeps the theme its screens have for the next start's splash.
        val splash = activity.getSharedPreferences("startup_splash", 0)
        repeat(3000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (splash.getString("theme_${profile.id}", null) == "GRAPHITE") return
            Thread.sleep(10)
        }
        throw AssertionError("theme not applied: ${splash.all}")
    }
}
