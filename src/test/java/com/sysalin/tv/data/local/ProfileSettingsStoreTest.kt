/*
 * Exercises the per-profile settings stores against DataStore files in the Robolectric
 * application's files directory. The tests cover card depth order and surfaces, ambient settings
 * after a damaged file with and without a .bak copy, watched marks, player settings defaults and
 * their one-time migration, and collections. Switching the active profile changes which file the
 * profile-bound stores read. Each test uses its own profile ids, so files written by one test do
 * not feed another.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.edit
import app.di.ComponentRegistry
import com.sysalin.tv.domain.model.AddonCatalogCollectionSource
import com.sysalin.tv.domain.model.AmbientModeSettings
import com.sysalin.tv.domain.model.CardDepthSurface
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.TmdbCollectionMediaType
import com.sysalin.tv.domain.model.TmdbCollectionSource
import com.sysalin.tv.domain.model.TmdbCollectionSourceType
import com.sysalin.tv.domain.model.TraktCollectionSource
import com.sysalin.tv.domain.model.WatchedItem
import java.io.File
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import profile.ProfileManager
import testing.storeCall

/**
 * Settings are kept per profile: what one store writes, a new store over the same profile reads,
 * and another profile keeps its own values. The factory, the profile manager and the layout store
 * come from the app's DI graph.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProfileSettingsStoreTest {
    private val context = RuntimeEnvironment.getApplication()
    private val graph = ComponentRegistry(dc.a_2(context))
    /**
     * resetDataStoreNames on this factory lists the stores that were started empty; the corruption
     * tests check that list.
     */
    private val factory = graph.settingsStoreFactoryProvider.get() as SettingsStoreFactory
    private val profiles = graph.profileManagerProvider.get() as ProfileManager

    @Test
    fun settingWrittenIsReadBackPerProfile() = storeCall {
        val writer = graph.cardDepthStoreProvider.get() as CardDepthStore
        writer.setCatalogOrder(listOf("addon_movie_top", "addon_series_top"))
        writer.setCardDepthEnabled(CardDepthSurface.CAST, false)

        // A second CardDepthStore over the same factory and profile manager, so the values it
        // returns come through the store, not from the writer object.
        val reader = CardDepthStore(factory, profiles)
        assertEquals(listOf("addon_movie_top", "addon_series_top"), reader.catalogOrder.first())
        assertFalse(reader.depth.first().isSurfaceEnabled(CardDepthSurface.CAST))

        // Profile 2 was never written: the catalog order is empty and CAST depth falls back to
        // enabled.
        profiles.setActiveProfile(2)
        assertEquals(emptyList<String>(), reader.catalogOrder.first())
        assertTrue(reader.depth.first().isSurfaceEnabled(CardDepthSurface.CAST))
        // Written under profile 2 only; the check after switching back shows that profile 1's
        // order is unchanged.
        reader.setCatalogOrder(listOf("addon_series_top"))

        profiles.setActiveProfile(1)
        assertEquals(listOf("addon_movie_top", "addon_series_top"), CardDepthStore(factory, profiles).catalogOrder.first())
    }

    @Test
    fun corruptStoreStartsEmptyIsRecordedAndWritableAgain() = storeCall {
        val name = ProfileDataStoreFactory.storeName(3, "ambient_mode_settings")
        File(context.filesDir, "datastore").mkdirs()
        // The bytes overwrite profile 3's ambient store file, and the test expects that file to be
        // treated as corrupt.
        File(context.filesDir, "datastore/$name.preferences_pb").writeBytes(byteArrayOf(0x0A, 0x7F, 0x01))

        profiles.setActiveProfile(3)
        val ambient = AmbientSettingsRepository(factory, profiles)
        assertEquals(AmbientModeSettings(), ambient.settingsFlow.first())
        // The reset is recorded under the same name that storeName(3, ...) produced.
        assertTrue(name in factory.resetDataStoreNames)

        // A write after the reset must succeed and be read back, so the store stays usable after
        // it has dropped the damaged file.
        ambient.currentSettings().edit { it[ambient.enabledKey] = true; it[ambient.timeoutMinutesKey] = 15 }
        assertEquals(AmbientModeSettings(enabled = true, timeoutMinutes = 15), ambient.settingsFlow.first())
    }

    @Test
    fun corruptStoreWithAShadowCopyOpensWithTheCopysSettings() = storeCall {
        val name = ProfileDataStoreFactory.storeName(4, "ambient_mode_settings")
        profiles.setActiveProfile(5)
        val source = AmbientSettingsRepository(factory, profiles)
        source.currentSettings().edit { it[source.enabledKey] = true; it[source.timeoutMinutesKey] = 7 }
        val dir = File(context.filesDir, "datastore")
        // Profile 5's good file becomes profile 4's .bak copy, and then profile 4's main file is
        // damaged.
        File(dir, ProfileDataStoreFactory.storeName(5, "ambient_mode_settings") + ".preferences_pb").copyTo(File(dir, "$name.preferences_pb.bak"))
        File(dir, "$name.preferences_pb").writeBytes(byteArrayOf(0x0A, 0x7F, 0x01))

        profiles.setActiveProfile(4)
        assertEquals(AmbientModeSettings(enabled = true, timeoutMinutes = 7), AmbientSettingsRepository(factory, profiles).settingsFlow.first())
        // The settings came from the copy, so this store is not among the reset ones.
        assertFalse(name in factory.resetDataStoreNames)
    }

    @Test
    fun watchedMarksAreReplacedAndUnmarkedPerEpisode() = storeCall {
        val watched = WatchedItemsPreferences(factory)
        fun episode(number: Int, at: Long) = WatchedItem("tt1", "series", "Show", 1, number, at)
        watched.setWatchedItems(listOf(episode(1, 10), episode(2, 10)), 1)
        // Only episode 2 is passed again: episode 1 keeps its mark at 10 and episode 2's mark
        // moves to 20, giving [10, 20] rather than three entries.
        watched.setWatchedItems(listOf(episode(2, 20)), 1)
        assertEquals(listOf(10L, 20L), watched.watchedItemsFlow(1).first().map { it.watchedAt })

        // Unmarks season 1 episode 1 for profile 1, so only (1, 2) is left; profile 2 never had
        // marks for tt1.
        watched.setWatchedEpisodes("tt1", listOf(1 to 1), 1)
        assertEquals(setOf(1 to 2), watched.watchedKeys(1, "tt1").first())
        assertEquals(emptySet<Pair<Int, Int>>(), watched.watchedKeys(2, "tt1").first())
    }

    @Test
    fun playerSettingsReadEngineRendererAndBufferingWithDefaultsForUnknownValues() = storeCall {
        val keys = PlaybackKeys(context, factory, profiles)
        // The raw values are written straight into the store behind these keys, so reading them
        // goes through the full mapping into player settings.
        PlaybackKeys.keyOf(keys).edit {
            it[keys.internalPlayerEngineKey] = PlayerEngine.MVP_PLAYER.name
            // No renderer has this name, so reading must fall back to OVERLAY_OPEN_GL instead of
            // failing.
            it[keys.libassRenderTypeKey] = "NO_SUCH_RENDERER"
            it[keys.minBufferMsKey] = 20000
            it[keys.backBufferMsKey] = 8000
            it[keys.disableBackBufferKey] = true
        }
        val settings = PlayerSettingsDataStore(keys).playerSettings.first()
        assertEquals(PlayerEngine.MVP_PLAYER, settings.internalPlayerEngine)
        assertEquals(LibassRenderType.OVERLAY_OPEN_GL, settings.libassRenderType)
        // Only some buffering keys were written, so the expected value combines the stored 20000
        // with defaults for fields left unset.
        assertEquals(BufferSettings(20000, 45000, false, 5000, 3000, 50, 0), settings.bufferSettings)
    }

    @Test
    fun playerSettingsStoredUnderOldDefaultsMoveToTheCurrentOnesOnce() = storeCall {
        val keys = PlaybackKeys(context, factory, profiles)
        PlaybackKeys.keyOf(keys).edit {
            it[keys.minBufferMsKey] = 50000
            it[keys.maxBufferMsKey] = 50000
            it[keys.bufferForPlaybackMsKey] = 2500
            it[keys.bufferForPlaybackAfterRebufferMsKey] = 5000
            it[keys.targetBufferMbKey] = 0
            it[keys.subtitleLanguageKey] = "forced"
            it[keys.secondarySubtitleLanguageKey] = "de"
        }
        val store = PlayerSettingsDataStore(keys)
        // Reading the settings applies the migration, so the stored old buffer values come back as
        // the current BufferSettings defaults.
        assertEquals(BufferSettings(), store.playerSettings.first().bufferSettings)
        val migrated = PlaybackKeys.keyOf(keys).data.first()
        // The forced marker moves into forcedSubtitlesKey, and the secondary language de becomes
        // the primary one, so no secondary language is left.
        assertEquals(listOf("de", null, true), listOf(migrated[keys.subtitleLanguageKey], migrated[keys.secondarySubtitleLanguageKey], migrated[keys.forcedSubtitlesKey]))
        // Done once: the old values written again stay.
        PlaybackKeys.keyOf(keys).edit { it[keys.minBufferMsKey] = 50000; it[keys.maxBufferMsKey] = 50000 }
        assertEquals(50000, store.playerSettings.first().bufferSettings.maxBufferMs)
    }

    @Test
    fun collectionsWithEverySourceKindAreReadBack() = storeCall {
        val store = CollectionsStore(factory, profiles)
        val folder = CollectionFolder(
            "f1", "Picks", sources = listOf(
                AddonCatalogCollectionSource("addon", "movie", "top", "Top"),
                TraktCollectionSource("Watchlist", "42", TmdbCollectionMediaType.TV),
                TmdbCollectionSource(TmdbCollectionSourceType.COLLECTION, "Saga", 10),
            ),
        )
        store.saveCollections(listOf(Collection("c1", "Mine", listOf(folder))))
        // Reads the raw string under collectionsKey from the store's own data, then parses it
        // back.
        val stored = CollectionsStore.ioContext(store).data.first()[store.collectionsKey]
        assertEquals(listOf(folder), store.parseCollections(stored).single().folders)
        // Text that is not JSON parses to an empty list instead of throwing.
        assertEquals(emptyList<Collection>(), store.parseCollections("not json"))
    }
}
