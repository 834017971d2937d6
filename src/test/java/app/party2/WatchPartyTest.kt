/*
 * Runs the watch party between two party managers against a local sync backend, one built for the
 * test application and one for OtherDevice, each as its own device. The backend's URL goes into
 * the "sync.api.url" property before any manager is built, and close() clears it after each test.
 * One test stores a server configuration that announces parties and waits for the manager's flag.
 * The other takes a party through lookup, a failed then a good join, presence, synced play and
 * pause, a media change, a leave, a rejoin and its end. It waits on each step by polling with a
 * time limit, because state arrives from server calls and heartbeats.
 */
package app.party2

import android.app.Application
import android.content.Context
import app.di.ComponentRegistry
import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.mutableStateOf
import app.party.SubmitAction
import app.party.TypingAnimation
import app.partysync.expectedPositionMs
import app.player.publishMedia
import app.sync.OtherDevice
import com.sysalin.tv.data.local.ServerConfigStore
import com.sysalin.tv.domain.model.ServerCapabilities
import com.sysalin.tv.domain.model.ServerConfiguration
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import syncserver.SyncBackendServer
import testing.storeCall

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WatchPartyTest {
    /**
     * The property has to be set while the fields are built, before instance() creates a manager
     * that reads the API address.
     */
    private val backend = SyncBackendServer().also { System.setProperty("sync.api.url", it.baseUrl()) }

    @After
    fun close() {
        // The server is closed and the property cleared after every test, so a later test class
        // that reads the property does not reach a stopped server.
        backend.close()
        System.clearProperty("sync.api.url")
    }

    /** One app instance's party manager, from the DI graph; each instance is its own device. */
    private fun instance(context: Context = RuntimeEnvironment.getApplication()): WatchPartyManager {
        // Each context gets its own registry and graph, so managers from different contexts do not
        // share state and count as different devices.
        val registry = ComponentRegistry(dc.a_2(context))
        // The device id is fetched as soon as the manager is built, before any party call.
        return (registry.watchPartyManagerProvider.get() as WatchPartyManager).also { it.clientIdentity.deviceId() }
    }

    /**
     * Polls every 20 ms. If the condition does not hold within 15 s, withTimeout throws and the
     * test fails.
     */
    private suspend fun awaitThat(condition: () -> Boolean) = withTimeout(15_000) { while (!condition()) delay(20) }

    @Test
    fun asksAServerThatCanRunPartiesWhetherItDoes() = storeCall {
        // The configuration names the backend for both addresses, with watchParty set to true
        // among its capabilities.
        ServerConfigStore(RuntimeEnvironment.getApplication())
            .save(ServerConfiguration(backend.baseUrl(), backend.baseUrl(), ServerCapabilities(true, true, watchParty = true)))
        val manager = instance()
        // The flag turns true only after the manager has read this stored configuration, so it is
        // awaited rather than asserted at once.
        awaitThat { manager.watchPartyEnabled.value }
    }

    @Test
    fun createJoinPlayPauseInStepLeaveAndEnd() = storeCall {
        val host = instance()
        // OtherDevice wraps the same application, so the guest runs in the same process but as a
        // second device.
        val guest = instance(OtherDevice(RuntimeEnvironment.getApplication()))
        val hostEvents = mutableListOf<PartyEvent>()
        val guestEvents = mutableListOf<PartyEvent>()
        // Both collectors start undispatched, so they are subscribed before createParty runs and
        // can record the first events.
        val collecting = listOf(
            launch(start = CoroutineStart.UNDISPATCHED) { host.events.collect { hostEvents += it } },
            launch(start = CoroutineStart.UNDISPATCHED) { guest.events.collect { guestEvents += it } },
        )
        // A successful create returns null; any non-null result would fail here.
        assertNull(host.createParty(PartyMedia("movie", "tt1", "movie", title = "A Film"), "Host", null, "#ff0000"))
        val code = host.partyState.value.party!!.code

        // The join screen types the code in and looks its party up (PlaylistLoader 2, SuspendWork 6).
        val found = mutableStateOf<Any?>(null)
        @Suppress("UNCHECKED_CAST")
        TypingAnimation(null, true, code.lowercase(), c2.a0_2(), mutableStateOf(""), this, found as androidx.compose.runtime.MutableState<ActiveParty?>,
            mutableStateOf(null), guest, c2.a0_2(), mutableStateOf(null), mutableStateOf(false), Animatable(0f)).run()
        // The lookup runs on this coroutine scope and fills `found` later, so the test polls for
        // it.
        awaitThat { found.value != null }
        // The preview shows the host's display name, "Host", and one member, since nobody has
        // joined yet.
        assertEquals("Host" to 1, (found.value as PartyPreview).let { it.host!!.displayName to it.members })
        // The guest types the code and submits it (the join screen's SubmitAction), as its active profile.
        val typed = mutableStateOf("NOPE")
        val shown = mutableStateOf<String?>(null)
        val submit = SubmitAction(null, this, typed, mutableStateOf(guest.partyState.value), guest, {}, shown, Animatable(0f))
        submit()
        awaitThat { shown.value == "NotFound" }
        typed.value = code
        // The same SubmitAction is used again after `typed` changes, so it reads the current text
        // on each call.
        submit()
        awaitThat { guest.partyState.value.party != null }
        assertEquals("A Film", guest.partyState.value.party!!.media.title)
        // The host hears "Profile 1", the guest's active profile name, and not a typed name,
        // because SubmitAction joins as that profile.
        awaitThat { hostEvents == listOf<PartyEvent>(MemberJoined("Profile 1")) }
        // The channel's presence (PartyLaunchFunction kind 1) adds the guest to the host's members present, and takes it out when it leaves.
        val guestId = guest.partyState.value.party!!.memberId
        awaitThat { guestId in host.partyState.value.party!!.presence }

        // True with position 1,000 ms, stamped at the host clock's current server time, marks the
        // party as playing.
        host.pushPlaybackState(true, 1_000, 1f, false, host.clock.getServerTimeMs())
        awaitThat { guest.playback.value?.paused == false }
        // expectedPositionMs goes past 1,000 as the guest's server clock moves on, so the guest
        // counts playback as still running.
        awaitThat { expectedPositionMs(guest.playback.value!!, guest.clock.getServerTimeMs(), 0) > 1_000 }
        // Paused at 4,000 ms; a paused state reports exactly that position, whatever its time
        // stamp.
        host.pushPlaybackState(false, 4_000, 1f, false, 9)
        awaitThat { guest.playback.value?.paused == true }
        assertEquals(4_000L, guest.playback.value!!.positionMs)
        // The host moves the party to another title; the guest's next heartbeat tells it so.
        host.publishMedia(PartyMedia("series", "tt9", "series", season = 1, episode = 2, title = "A Show"), 0)
        // publishMedia finishes its own update before this, but the host's party state is still
        // awaited before the guest refreshes.
        awaitThat { host.partyState.value.party!!.media.metaId == "tt9" }
        // refresh sends the guest's heartbeat, which is how it learns of the new media in this
        // test.
        guest.refresh()
        awaitThat { (guestEvents.lastOrNull() as? MediaChanged)?.media?.title == "A Show" }

        guest.leaveParty()
        // Leaving clears the guest's party at once, before the host has heard anything.
        assertNull(guest.partyState.value.party)
        awaitThat { hostEvents.last() == MemberLeft("Profile 1") && guestId !in host.partyState.value.party!!.presence }
        // A guest that has left can join again with the same code; a null result means success.
        assertNull(guest.joinParty(code, "Guest", null, null))
        host.endParty()
        // Ending the party is told to the guest as PartyEnded, and the backend holds no party
        // afterwards.
        awaitThat { guestEvents.lastOrNull() == PartyEnded }
        assertNull(guest.partyState.value.party)
        assertEquals(0, backend.partyCount())
        // The two collectors never end by themselves, so they are cancelled before the block
        // returns.
        collecting.forEach { it.cancel() }
    }
}
