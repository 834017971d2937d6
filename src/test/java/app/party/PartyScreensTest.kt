package app.party

import addonserver.AddonServer
import android.os.Looper
import androidx.activity.compose.shownHandlers
import androidx.activity.compose.shownTexts
import app.di.ComponentRegistry
import app.di.SingletonComponentImpl
import app.flow.AddonRepository
import app.navigation.buildStreamRoute
import app.party2.PartyMedia
import app.party2.WatchPartyManager
import app.player.publishPlayback
import app.sync.OtherDevice
import app.ui3.ContextView
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.AddonPreferences
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import syncserver.SyncBackendServer
import testing.storeCall

/** The watch party from the started app's screens: started on the player, joined by its code from home's party panel, left. */
@RunWith(RobolectricTestRunner::class)
class PartyScreensTest {
    private val application = RuntimeEnvironment.getApplication() as SysalinApplication
    // The official server: what it can do comes from its discovery document.
    private val backend = SyncBackendServer().also { System.setProperty("sync.api.url", it.baseUrl()) }
    private val addon = AddonServer("""{"id":"films","name":"Films","version":"1","types":["movie"],"resources":["stream"]}""")
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val activity = controller.get()
    private val nav get() = activity.shownHandlers().last { it[0] == "NavHost" }[1] as ContextView
    private val manager = (application.b() as SingletonComponentImpl).watchPartyManagerProvider.get() as WatchPartyManager
    private val other = ComponentRegistry(dc.a_2(OtherDevice(application))).watchPartyManagerProvider.get() as WatchPartyManager
    // What fails in the app's coroutines fails the test.
    private val failures = mutableListOf<Throwable>().also { f -> Thread.currentThread().setUncaughtExceptionHandler { _, e -> f += e } }

    init {
        val graph = application.b() as SingletonComponentImpl
        addon.addStream("movie", "tt5", """{"name":"Films HD","url":"http://127.0.0.1:9/night.mkv"}""")
        storeCall {
            (graph.addonPreferencesProvider.get() as AddonPreferences).setAddonUrls(emptyList())
            (graph.addonRepositoryProvider.get() as AddonRepository).addAddon(addon.manifestUrl())
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun close() {
        assertEquals(emptyList<Throwable>(), failures)
        controller.destroy()
        addon.close()
        backend.close()
        System.clearProperty("sync.api.url")
    }

    private fun until(what: String, condition: () -> Boolean) {
        repeat(3000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("$what; screen shows ${activity.shownTexts()}")
    }

    @Suppress("UNCHECKED_CAST")
    private fun click(label: String) = (activity.shownHandlers().last { it[0] == label || it[0] == "$label Films" }[1] as () -> Unit)()

    @Test
    fun aPartyStartedOnThePlayerIsJoinedAndEndedByItsHost() {
        nav.navigate(buildStreamRoute("tt5", "movie", "Night Film", contentId = "tt5", contentName = "Night Film"))
        until("the streams") { "Films HD" in activity.shownTexts() }
        click("Films HD")
        // The controls' party control opens the party panel, which starts one (InactivePartyContent).
        until("the player's party control") { "Watch party" in activity.shownTexts() }
        click("Watch party")
        until("the panel's start") { "Party watch with party" in activity.shownTexts() }
        click("Party watch with party")
        until("in the party") { manager.partyState.value.party != null && "Watch party" in activity.shownTexts() }
        val party = manager.partyState.value.party!!
        assertEquals("tt5", party.media.metaId)
        // The controls' party control opens its panel (PartyPanel: the party's five actions, and the party's list with its invite:
        // UiLambda kind 3, the code under its QR code); Back closes it on the player, as its last action does.
        val panel = { activity.shownHandlers().any { it[0] == "Reconnect" } }
        click("Watch party")
        until("the party panel with its invite") { panel() && activity.shownTexts().containsAll(listOf("Party invite scan", party.code)) }
        activity.onBackPressedDispatcher.onBackPressed()
        until("the panel closed by Back") { !panel() && "Watch party" in activity.shownTexts() }
        click("Watch party")
        until("the party panel again") { panel() }
        click("Action close")
        until("the panel closed by its action") { !panel() }
        storeCall { other.joinParty(party.code, "Guest", null, null) }
        // The host's player tells of members coming and going (PartyEventToaster).
        until("the join told") { ShadowToast.getTextOfLatestToast() == application.getString(com.manitux.nuviotv.R.string.party_member_joined, "Guest") }
        storeCall { other.leaveParty() }
        until("the leave told") { storeCall { manager.refresh() }; ShadowToast.getTextOfLatestToast() == application.getString(com.manitux.nuviotv.R.string.party_member_left, "Guest") }
        storeCall { other.joinParty(party.code, "Guest", null, null) }
        // The host takes the party to another title elsewhere: its player tells what the party watches, and switches it back
        // to what plays here (UiLambda kind 4). Its change is awaited whole (publishMedia's body): one still out would race the switch back.
        storeCall { app.privavia.IndexingJob.syncWatchParty(manager, PartyMedia("movie", "tt9", "movie", title = "Day Film"), 0) }
        until("the party elsewhere") { "Party now watching: Day Film" in activity.shownTexts() }
        // The change reached the party (WatchPartyLambda's update, sent under this device's id): the guest is told of it.
        until("the guest told of the title") { storeCall { other.refresh() }; other.partyState.value.party?.media?.metaId == "tt9" }
        click("Party switch")
        until("the switch asked") { activity.shownHandlers().count { it[0] == "Party switch" } == 2 }
        click("Party switch")
        until("switched back") { manager.partyState.value.party!!.media.metaId == "tt5" }
        click("Watch party")
        until("the guest among the members") { storeCall { manager.refresh() }; "Guest" in activity.shownTexts() }
        // The host keeps control of playback to itself (its settings' ToggleInvoker kind 0).
        click("Party control everyone")
        until("host only") { manager.partyState.value.party!!.hostOnly && "Party control host only" in activity.shownTexts() }
        // The host removes the guest: its row's remove mark, then the confirmation (DialogContentLambda kind 0, CatalogActionLambda
        // kind 18); the guest's next call finds it removed.
        click("Party remove")
        until("the removal asked") { activity.shownHandlers().count { it[0] == "Party remove" } == 3 && "Action cancel" in activity.shownTexts() }
        click("Party remove")
        until("the guest removed") { "Guest" !in activity.shownTexts() && manager.partyState.value.party!!.members.size == 1 }
        until("the guest told") { storeCall { other.refresh() }; other.partyState.value.party == null }
        storeCall { other.joinParty(party.code, "Guest", null, null) }
        // The party route shows the party hosted here (AnimatedContentLambda2's hosted step), which ends it.
        nav.navigate("party_join")
        until("the hosted step") { "Party join action" !in activity.shownTexts() && party.code in activity.shownTexts() }
        click("Party remove")
        until("the party ended") { manager.partyState.value.party == null && "Party join action" in activity.shownTexts() }
        until("the guest told") { storeCall { other.refresh() }; other.partyState.value.party == null }
    }

    @Test
    fun aCodeTypedAfterHomesJoinJoinsAndOpensThePartysStreams() {
        storeCall { other.createParty(PartyMedia("movie", "tt5", "movie", title = "Night Film"), "Host", null, null) }
        val code = other.partyState.value.party!!.code
        until("home's party panel") { "Party join action" in activity.shownTexts() }
        click("Party join action")
        until("the keypad") { nav.currentBackStackEntry?.route?.startsWith("party_join") == true }
        // A wrong first character goes again with the erase key beside join (its backspace icon: ComposeLambdaDispatch kind 19).
        val wrong = app.helpers.CODE_ALPHABET.first { it != code[0] }.toString()
        click(wrong)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, activity.shownTexts().count { it == wrong })
        val keys = activity.shownHandlers()
        (keys[keys.indexOfLast { it[0] == "Party join action" } - 1][1] as () -> Unit)()
        shadowOf(Looper.getMainLooper()).idle()
        // Erased (TrimmedValueAction): its slot is empty again, only its key shows it.
        assertEquals(1, activity.shownTexts().count { it == wrong })
        // The code typed on a keyboard over the keys (the first commit's app.party.KeyEventHandler kind 0; a letter key gives lower case).
        code.forEach { c ->
            (activity.shownHandlers().last { it[0] == "onKeyEvent" && it[1]!!.javaClass.name == "app.party.KeyEventHandler" }[1] as (p2.b_2) -> Boolean)(
                p2.b_2(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.keyCodeFromString("KEYCODE_$c"))))
            shadowOf(Looper.getMainLooper()).idle()
        }
        until("the party found") { "Host" in activity.shownTexts() }
        // Each typed character shows in its slot (ComposableDestination 4) beside its key.
        assertTrue(code.all { c -> activity.shownTexts().count { it == c.toString() } == 1 + code.count { it == c } })
        click("Party join action")
        until("the party's streams") { "Films HD" in activity.shownTexts() }
        assertEquals(code, manager.partyState.value.party!!.code)
        // A guest leaves from the player's party panel; the host's party goes on without it.
        click("Films HD")
        until("on the player in the party") { "Watch party" in activity.shownTexts() }
        click("Watch party")
        until("the guest's party panel") { "Party remove" in activity.shownTexts() }
        click("Party remove")
        until("left") { manager.partyState.value.party == null }
        until("the host alone") { storeCall { other.refresh() }; other.partyState.value.party?.members?.size == 1 }
        // An invite's code types itself in (TypingAnimation) and its party shows; join is the first commit's SubmitAction.
        nav.navigate("party_join?code=${code.lowercase()}")
        until("the invite typed in") { "Host" in activity.shownTexts() && code.all { c -> activity.shownTexts().count { it == c.toString() } == 1 + code.count { it == c } } }
        click("Party join action")
        until("joined by the invite") { manager.partyState.value.party?.code == code }
        val status = { other.partyState.value.party?.let { p -> p.findMember(manager.partyState.value.party?.memberId)?.let(p::presenceOf)?.status } }
        until("the party's streams again") { "Films HD" in activity.shownTexts() }
        // The player left under the join screen doesn't follow the rejoined party: none tells of its notices off the player.
        val toasts = ShadowToast.shownToastCount()
        other.updateName(true)
        until("host only") { storeCall { manager.refresh() }; manager.partyState.value.party?.hostOnly == true }
        other.updateName(false)
        until("everyone again") { storeCall { manager.refresh() }; manager.partyState.value.party?.hostOnly == false }
        assertEquals(toasts, ShadowToast.shownToastCount())
        // Leaving the player (its markBrowsing) tells the party that this member browses again.
        click("Films HD")
        until("on the player") { status() != null && status() != app.party2.PartyStatus.Browsing }
        nav.popBackStack()
        until("browsing") { storeCall { other.refresh() }; status() == app.party2.PartyStatus.Browsing }
        click("Films HD")
        // The party plays on while this guest pauses (select): past the stall time its player is out of sync and shows how
        // far behind the party it is (setPartyOutOfSync, partyBehindMs).
        storeCall { other.publishPlayback(1.25f, 60_000L, false) }
        until("following the party") { manager.playback.value != null }
        // At the party's rate (applyPartySpeed).
        val host = androidx.lifecycle.ViewModelProvider(nav.currentBackStackEntry!!.viewModelStore, activity.defaultViewModelProviderFactory,
            activity.defaultViewModelCreationExtras)["androidx.lifecycle.ViewModelProvider.DefaultKey:" + app.player.PlayerHost::class.java.name, app.player.PlayerHost::class.java] as app.player.PlayerHost
        until("at the party's rate") { host.viewModel.player?.playbackSpeed == 1.25f }
        @Suppress("UNCHECKED_CAST")
        val select = { (activity.shownHandlers().first { it[0] == "onKeyEvent" && it[1]!!.javaClass.name.startsWith("app.player.PlayerHostContent") }[1]
            as (p2.b_2) -> Boolean)(p2.b_2(android.view.KeyEvent(0, 0, android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DPAD_CENTER, 0))) }
        until("behind the party") { if ("Play" !in activity.shownTexts()) select(); activity.shownTexts().any { it.startsWith("Party behind: ") } }
    }
}
