package app.account

import android.os.Looper
import androidx.datastore.preferences.core.edit
import com.manitux.nuviotv.R
import com.sysalin.tv.MainActivity
import com.sysalin.tv.data.local.AuthSessionDataStore
import com.sysalin.tv.data.local.AuthSessionDataStores
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testing.storeCall

@RunWith(RobolectricTestRunner::class)
class SignedOutNoticeTest {
    @Test
    fun aSysalinSignedOutNoticeShowsAtTheStartAndIsCleared() {
        val app = RuntimeEnvironment.getApplication()
        val keys = AuthSessionDataStore(app)
        val store = AuthSessionDataStores.dataStore(app)
        storeCall { store.edit { it[keys.sysalinNoticeKey] = true } }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val text = activity.getString(R.string.auth_notice_sysalin_logged_out)
        (1..600).firstOrNull { shadowOf(Looper.getMainLooper()).idle(); ShadowToast.getTextOfLatestToast() == text || run { Thread.sleep(50); false } }
        assertEquals(text, ShadowToast.getTextOfLatestToast())
        assertEquals(false, storeCall { store.data.first()[keys.sysalinNoticeKey] })
    }
}
