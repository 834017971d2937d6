package app.party2

import android.app.Application
import android.content.Context
import app.di.ComponentRegistry
import app.hilt.ComponentSupplier
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import syncserver.SyncBackendServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WatchPartyTest {
    private val backend = SyncBackendServer().also { System.setProperty("sync.api.url", it.baseUrl()) }

    @After
    fun close() = backend.close()

    /** One app instance's party manager, from the DI graph; each instance keeps its own device id. */
    private fun instance(): WatchPartyManager {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("sync_client", Context.MODE_PRIVATE).edit().clear().commit()
        val registry = cc.g_2(ComponentSupplier(app, 26)).b() as ComponentRegistry
        return (registry.watchPartyManagerProvider.get() as WatchPartyManager).also { it.clientIdentity.deviceId() }
    }

    @Test
    fun createJoinPlayPauseInStepLeaveAndEnd() = runBlocking {
        val host = instance()
        val guest = instance()
        val hostEvents = mutableListOf<PartyEvent>()
        val collecting = launch(start = CoroutineStart.UNDISPATCHED) { host.events.collect { hostEvents += it } }
        val media = PartyMedia("movie", "tt1", "movie", title = "A Film")
        assertNull(host.createParty(media, "Host", null, "#ff0000"))
        val code = host.partyState.value.party!!.code

        assertEquals(ErrorMessageModel.NotFound, guest.joinParty("NOPE", "Guest", null, null))
        assertNull(guest.joinParty(code, "Guest", null, null))
        assertEquals("A Film", guest.partyState.value.party!!.media.title)

        host.pushPlaybackState(true, 1_000, 1f, false, 5)
        guest.refresh()
        assertEquals(false, guest.playback.value!!.paused)
        host.pushPlaybackState(false, 4_000, 1f, false, 9)
        guest.refresh()
        assertEquals(true, guest.playback.value!!.paused)
        assertEquals(4_000L, guest.playback.value!!.positionMs)

        host.refresh()
        assertEquals(listOf<PartyEvent>(MemberJoined("Guest")), hostEvents)
        guest.leaveParty()
        assertNull(guest.partyState.value.party)
        host.endParty()
        assertEquals(0, backend.partyCount())
        assertTrue(host.partyState.value.party == null)
        collecting.cancel()
    }
}
