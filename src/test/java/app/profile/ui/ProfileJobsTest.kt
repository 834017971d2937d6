package app.profile.ui

import android.os.Looper
import android.view.KeyEvent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Recomposer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.lifecycle.ViewModelProvider
import app.design.tokens.ThemeProvider
import app.auth.AuthManager
import app.auth.SyncSession
import io.github.jan.supabase.postgrest.Postgrest
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import syncserver.SyncBackendServer
import app.di.SingletonComponentImpl
import app.flow.WatchProgressRepository
import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.flow.first
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.PlaybackKeys
import com.sysalin.tv.data.local.SettingsStoreFactory
import com.sysalin.tv.data.local.StoreWriteTask
import com.sysalin.tv.domain.model.AppFont
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.CustomThemeColors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.storeCall

@RunWith(RobolectricTestRunner::class)
class ProfileJobsTest {
    // The sync backend's replacement, for a profile picked while signed in.
    private val backend = SyncBackendServer().also { System.setProperty("sync.api.url", it.baseUrl()) }
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    // The profile screen's view model as the started app makes it.
    private val viewModel = ViewModelProvider(activity.viewModelStore, activity.defaultViewModelProviderFactory, activity.defaultViewModelCreationExtras)
        .get("profiles", CacheController::class.java) as CacheController
    private var chosen = 0

    // Ends the view model's collectors with the test.
    @After
    fun clear() {
        activity.viewModelStore.clear()
        backend.close()
        System.clearProperty("sync.api.url")
    }

    private fun <T> await(value: () -> T?): T {
        repeat(3000) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    private fun createKids(): ProfileCreated {
        var result: ProfileCreateResult? = null
        viewModel.createProfile("Kids", "#FF0000", "fox", null, false) { result = it }
        return await { result } as ProfileCreated
    }

    private fun compose(mode: UpdatePreferences) = Recomposer.compose { _, _ ->
        CompositionLocalProvider(LocalContext provides activity, LocalView provides android.view.View(activity)) {
            ThemeProvider.ProvideAppTheme(AppTheme.WHITE, AppFont.INTER, true, false, null, CustomThemeColors.Default) {
                ProfileScreen(onProfileSelected = { chosen++ }, mode = mode, viewModel = viewModel)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun Recomposer.Composition.handler(label: String?, index: Int = 0) =
        composer.handlers.filter { it[0] == label }.getOrNull(index)?.get(1)

    // A held select key on the second card opens its options.
    private fun Recomposer.Composition.options() {
        for (action in listOf(KeyEvent.ACTION_UP, KeyEvent.ACTION_DOWN)) {
            (handler("onKeyEvent", 1) as (p2.b_2) -> Boolean)(p2.b_2(KeyEvent(0, 0, action, KeyEvent.KEYCODE_DPAD_CENTER, 1)))
        }
    }

    // The profile cards' clicks are the screen's first unlabelled handlers, in list order.
    private fun Recomposer.Composition.clickCard(index: Int) = (handler(null, index) as () -> Unit)()

    @Test
    fun createsCopiesSettingsEditsChoosesAndDeletesAProfile() {
        val screen = Recomposer.compose { _, _ ->
            CompositionLocalProvider(LocalContext provides activity, LocalView provides android.view.View(activity)) {
                ThemeProvider.ProvideAppTheme(AppTheme.WHITE, AppFont.INTER, true, false, null, CustomThemeColors.Default) {
                    ManageProfilesRoute(onDone = { chosen++ }, viewModel = viewModel)
                }
            }
        }
        // The primary profile's theme, to be copied into the new one.
        val factory = ((activity.application as SysalinApplication).b() as SingletonComponentImpl).settingsStoreFactoryProvider.get() as SettingsStoreFactory
        storeCall { factory.dataStore(1, "appearance_settings").edit { it[stringPreferencesKey("app_theme")] = "GOLD" } }
        // An avatar of the catalog (the account backend's, which a signed-out app does not get).
        viewModel.avatarItems.value = listOf(com.sysalin.tv.data.remote.supabase.AvatarCatalogItem("fox", "#FF8800"))
        (await { screen.handler("Profile add") } as () -> Unit)()
        (await { screen.texts.takeIf { "Profile create title" in it }; screen.handler("text field") } as (String) -> Unit)("Kids")
        // The create screen's action buttons, counted from its scrim: create at 6, copy settings at 9.
        fun afterScrim(offset: Int) = screen.composer.handlers[screen.composer.handlers.indexOfFirst { it[0] == "onPreviewKeyEvent" } + offset][1] as () -> Unit
        await { screen.texts.takeIf { "Kids" in it } }
        // Picking the avatar in its grid (app.ui5.GridContentLambda) takes its colour too (ProfileEditorLambda kind 6).
        afterScrim(10)()
        afterScrim(9)()
        (await { screen.handler("Profile copy settings primary source: Profile 1") } as () -> Unit)()
        (await { screen.handler("Profile copy settings setup continue") } as () -> Unit)()
        await { screen.texts.takeIf { "Profile copy settings create source: Profile 1" in it } }
        afterScrim(6)()
        val kids = await { viewModel.profiles.value.getOrNull(1)?.takeIf { "Profile create title" !in screen.texts } }
        assertEquals(listOf("Kids", "fox", "#FF8800"), listOf(kids.name, kids.avatarId, kids.avatarColorHex))
        await { screen.texts.takeIf { "Profile copy settings created success: Profile 1" in it } }
        assertEquals("GOLD", storeCall { factory.dataStore(kids.id, "appearance_settings").data.first()[stringPreferencesKey("app_theme")] })

        // The card's options' Edit (the first commit's ClearSelectionAction kind 0) opens the editor.
        screen.options()
        (await { screen.handler("Profile edit") } as () -> Unit)()
        (await { screen.texts.takeIf { "Profile edit header" in it }; screen.handler("text field") } as (String) -> Unit)("Children")
        // The editor's save button: the click after its key handler, right after the editor's scrim.
        afterScrim(4)()
        await { screen.texts.takeIf { "Profile edit header" !in it && "Children" in it } }
        assertEquals(listOf("Profile 1", "Children"), viewModel.profiles.value.map { it.name })

        // A held select key opens the card's options (ProfileSettingsContent): copy settings takes the primary's again.
        storeCall { factory.dataStore(1, "appearance_settings").edit { it[stringPreferencesKey("app_theme")] = "WHITE" } }
        screen.options()
        val copySettings = await { screen.handler("Profile copy settings label") } as () -> Unit
        app.support.FocusRequester.focused = null
        copySettings()
        // It opens with its source focused.
        await { app.support.FocusRequester.focused }
        // The dialog is SourceSectionLambda's profile-dialog kind: its source is the primary profile at first; take its credentials too, copy.
        (await { screen.handler("Profile copy settings credentials off") } as () -> Unit)()
        // Signed out, a copy with credentials tells the credentials store (AuthController.notifyCopied).
        val credentialsNotified = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Unconfined)
            .async { viewModel.authController.keyedStore.events.updates.first() }
        // While the copy runs (held here on the sync service's lock), the dialog says it is copying.
        kotlinx.coroutines.runBlocking { viewModel.authController.mutex.lock() }
        (await { screen.texts.takeIf { "Profile copy settings credentials on" in it }; screen.handler("Profile copy settings action") } as () -> Unit)()
        await { screen.texts.takeIf { "Profile copy settings copying" in it } }
        // It is not dismissed while it copies (showCopySettingsDialog's rule).
        (screen.handler("dismiss") as () -> Unit)()
        await { screen.texts.takeIf { "Profile copy settings copying" in it } }
        viewModel.authController.mutex.unlock()
        await { "WHITE".takeIf { it == storeCall { factory.dataStore(kids.id, "appearance_settings").data.first()[stringPreferencesKey("app_theme")] } } }
        await { credentialsNotified.takeIf { it.isCompleted } }
        // The first commit's LazyScreenLambda kind 5 closes the dialog and says what was copied into which profile.
        await { screen.texts.takeIf { "Profile copy settings success: Profile 1 Children" in it && "Profile copy settings action" !in it } }
        // Delete asks once more.
        screen.options()
        (await { screen.handler("Profile delete") } as () -> Unit)()
        (await { screen.texts.takeIf { "Profile delete confirm title" in it }; screen.handler("Action delete") } as () -> Unit)()
        await { viewModel.profiles.value.takeIf { it.size == 1 } }
        // Its files went with it (BackgroundTask's last kind): its copied appearance settings' among them.
        await { java.io.File(activity.filesDir, "datastore").list()!!.none { it.endsWith("_p${kids.id}.preferences_pb") }.takeIf { it } }
        screen.dispose()

        val again = createKids().profile
        val chooser = compose(UpdatePreferences.Selection)
        await { chooser.texts.takeIf { "Kids" in it } }
        chooser.clickCard(1)
        assertEquals(1, chosen)
        assertEquals(again.id, viewModel.activeProfileId.value)
        chooser.dispose()
        // A member's background of no catalog item shows as the custom one (ScreenContentLambda kind 13).
        val picker = Recomposer.compose { _, _ ->
            CompositionLocalProvider(LocalContext provides activity) {
                ProfileBackgroundPicker(emptyList(), null, null, "http://127.0.0.1/bg.png", androidx.compose.ui.graphics.Color(0xFF0000), {}, {}, {})
            }
        }
        await { picker.texts.takeIf { "Profile background custom" in it } }
        picker.dispose()
    }

    @Test
    fun aLockedProfileOpensOnlyWithItsPin() {
        val kids = createKids().profile
        val screen = compose(UpdatePreferences.Selection)
        await { screen.texts.takeIf { "Kids" in it } }
        // The card's options (a held select key), then PIN: a new PIN is entered twice.
        screen.options()
        (await { screen.handler("PIN") } as () -> Unit)()
        (await { screen.texts.takeIf { "Profile pin overlay set heading: Kids" in it }; screen.handler("text field") } as (String) -> Unit)("1234")
        (await { screen.texts.takeIf { "Profile pin overlay confirm heading" in it }; screen.handler("text field") } as (String) -> Unit)("1234")
        await { viewModel.lockedProfileIds.value.takeIf { kids.id in it && screen.handler("text field") == null } }
        // Changing it asks the current PIN first; a wrong one is refused there.
        screen.options()
        (await { screen.handler("PIN") } as () -> Unit)()
        (await { screen.texts.takeIf { "Profile pin overlay change verify heading: Kids" in it }; screen.handler("text field") } as (String) -> Unit)("0000")
        await { screen.texts.takeIf { "Profile pin incorrect" in it && "Profile pin overlay change verify heading: Kids" in it } }
        (screen.handler("text field") as (String) -> Unit)("1234")
        (await { screen.texts.takeIf { "Profile pin overlay set heading: Kids" in it }; screen.handler("text field") } as (String) -> Unit)("1234")
        (await { screen.texts.takeIf { "Profile pin overlay confirm heading" in it }; screen.handler("text field") } as (String) -> Unit)("1234")
        await { Unit.takeIf { screen.handler("text field") == null } }
        // The unlock prompt is ProfileBackgroundContent's overlay; its PinVerifyCollector (SimklCollector variant 2) checks the PIN.
        screen.clickCard(1)
        val pin = await { screen.texts.takeIf { "Profile pin overlay unlock heading: Kids" in it }; screen.handler("text field") } as (String) -> Unit
        pin("4321")
        await { screen.texts.takeIf { "Profile pin invalid" in it } }
        assertEquals(0, chosen)
        assertEquals(1, viewModel.activeProfileId.value)
        // Back leaves the prompt, the first press only leaving its field (its EditorStateAction is the first commit's StateResetLambda mode 12); the card opens it again.
        await { Unit.takeIf { "Profile pin overlay unlock heading: Kids" !in screen.texts || (screen.handler("onPreviewKeyEvent") as (p2.b_2) -> Boolean)(p2.b_2(KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0))) && false } }
        screen.clickCard(1)
        (await { screen.texts.takeIf { "Profile pin overlay unlock heading: Kids" in it && "Profile pin invalid" !in it }; screen.handler("text field") } as (String) -> Unit)("1234")
        await { chosen.takeIf { it == 1 } }
        assertEquals(kids.id, viewModel.activeProfileId.value)
        screen.dispose()
    }

    @Test
    fun aRefusedNewPinsErrorGoesOnceTypingResumes() {
        val kids = createKids().profile
        assertEquals(null, storeCall { viewModel.profileManager.updatePin(kids.id, null, "1234") })
        val screen = compose(UpdatePreferences.Selection)
        await { screen.texts.takeIf { "Kids" in it } }
        screen.options()
        (await { screen.handler("PIN") } as () -> Unit)()
        fun entry(heading: String) = await { screen.handler("text field").takeIf { heading in screen.texts } } as (String) -> Unit
        entry("Profile pin overlay change verify heading: Kids")("1234")
        entry("Profile pin overlay set heading: Kids")
        // The PIN changed meanwhile, so the new one is refused with the screen's error ...
        assertEquals(null, storeCall { viewModel.profileManager.updatePin(kids.id, "1234", "5555") })
        entry("Profile pin overlay set heading: Kids")("1111")
        entry("Profile pin overlay confirm heading")("1111")
        await { screen.texts.takeIf { "Profile pin incorrect" in it && "Profile pin overlay change verify heading: Kids" !in it } }
        // ... which the next digit clears (the first commit's ProfilePinOverlay hands it to onClearError).
        (screen.handler("text field") as (String) -> Unit)("1")
        await { screen.texts.takeIf { "Profile pin incorrect" !in it } }
        screen.dispose()
    }

    @Test
    fun aLockedProfilesPinRemovalAndDeletionAskItsPin() {
        val kids = createKids().profile
        assertEquals(null, storeCall { viewModel.profileManager.updatePin(kids.id, null, "1234") })
        val screen = compose(UpdatePreferences.Selection)
        // The options' remove PIN runs the PIN prompt's removal (VerifyCurrentForRemove): a wrong PIN is refused, the right one removes it.
        await { screen.texts.takeIf { "Kids" in it } }
        screen.options()
        (await { screen.handler("Profile pin remove") } as () -> Unit)()
        for (pin in listOf("0000", "1234")) {
            (await { screen.texts.takeIf { "Profile pin overlay remove verify heading: Kids" in it }; screen.handler("text field") } as (String) -> Unit)(pin)
            await { screen.texts.takeIf { if (pin == "0000") "Profile pin incorrect" in it else kids.id !in viewModel.lockedProfileIds.value } }
        }
        await { Unit.takeIf { "${kids.id}:false" == storeCall { viewModel.catalogKeys.dispatcher.data.first()[viewModel.catalogKeys.stateKey] } } }
        // Deleting a locked profile asks its PIN before the confirmation.
        assertEquals(null, storeCall { viewModel.profileManager.updatePin(kids.id, null, "1234") })
        screen.options()
        (await { screen.handler("Profile delete") } as () -> Unit)()
        (await { screen.texts.takeIf { "Profile pin overlay delete verify heading: Kids" in it }; screen.handler("text field") } as (String) -> Unit)("1234")
        (await { screen.texts.takeIf { "Profile delete confirm title" in it }; screen.handler("Action delete") } as () -> Unit)()
        await { viewModel.profiles.value.takeIf { it.size == 1 } }
        screen.dispose()
    }

    @Test
    fun watchProgressFollowsTheChosenProfile() {
        val graph = (activity.application as SysalinApplication).b() as SingletonComponentImpl
        val progress = graph.watchProgressRepositoryProvider.get() as WatchProgressRepository
        storeCall { progress.pushProgress(listOf(WatchProgress("tt1", "movie", "Film", null, null, null, "tt1", null, null, null, 40, 100, 1))) }
        val kids = createKids().profile
        viewModel.selectProfile(kids, {}, {}, {}, {})
        assertEquals(emptySet<String>(), storeCall { progress.inProgressIds.first() })
        // The pick is kept in the profile's player settings (SuspendWork kind 0).
        val keys = graph.playbackKeysProvider.get() as PlaybackKeys
        await { storeCall { PlaybackKeys.keyOf(keys).data.first()[StoreWriteTask.SELECTED_PROFILE] }?.takeIf { it == kids.id.toString() } }
        viewModel.selectProfile(viewModel.profiles.value.first(), {}, {}, {}, {})
        assertEquals(setOf("tt1"), storeCall { progress.inProgressIds.first() })
    }

    @Test
    fun aProfilePickedWhileSignedInTakesItsSettingsAndProgressFromTheAccount() {
        val graph = (activity.application as SysalinApplication).b() as SingletonComponentImpl
        backend.addAccount("me@example.com", "secret")
        val kids = createKids().profile
        storeCall {
            (graph.authManagerProvider.get() as AuthManager).signInWithEmail("me@example.com", "secret").getOrThrow()
            val sync = graph.syncSessionProvider.get() as SyncSession
            withTimeout(15_000) { while (sync.watermark == 0L) delay(20) }
            // What another device left in the account for the profile: its theme and a title under way.
            val postgrest = graph.postgrestProvider.get() as Postgrest
            postgrest.rpc("sync_push_profile_settings_blob", buildJsonObject {
                put("p_profile_id", kids.id)
                put("p_settings_json", Json.parseToJsonElement("""{"appearance_settings":{"app_theme":{"type":"string","value":"JADE"}}}"""))
            })
            val film = WatchProgress("tt9", "movie", "Film", null, null, null, "tt9", null, null, null, 40, 100, 1)
            postgrest.rpc("sync_push_watch_progress", buildJsonObject {
                put("p_profile_id", kids.id)
                put("p_items", Json.encodeToJsonElement(ListSerializer(WatchProgress.serializer()), listOf(film)))
            })
            // The main profile syncs after that, so the film is older than the session's watermark.
            delay(5)
            sync.runSync(false)
        }
        // Picking it (BackgroundTask kind 4) reloads its settings through SuspendWork kinds 0 and 7, then syncs the rest half a second later (kind 5).
        viewModel.selectProfile(kids, {}, {}, {}, {})
        await { viewModel.profileThemes.value[kids.id]?.takeIf { it == AppTheme.JADE } }
        val progress = graph.watchProgressRepositoryProvider.get() as WatchProgressRepository
        await { storeCall { progress.inProgressIds.first() }.takeIf { "tt9" in it } }
    }
}
