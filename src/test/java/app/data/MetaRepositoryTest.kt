/*
 * Checks that the meta repository tries each installed addon in turn for a title's meta. It keeps
 * the answer from the addon that has it and caches it. When no addon gives the title, it ends with
 * one error code. The repository comes from the component registry, with the stored addon list
 * emptied first so only the two servers added here take part.
 */
package app.data

import addonserver.AddonServer
import android.app.Application
import org.robolectric.RuntimeEnvironment
import app.di.ComponentRegistry
import app.flow.AddonRepository
import app.hilt.ComponentSupplier
import com.sysalin.tv.data.local.AddonPreferences
import com.sysalin.tv.domain.model.Meta
import kotlinx.coroutines.flow.last
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.storeCall

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MetaRepositoryTest {
    /**
     * Builds a manifest whose only resource is series meta for ids starting with "tt", so both
     * servers differ only in their id and name.
     */
    private fun manifest(id: String) =
        """{"id":"$id","name":"$id","types":["series"],"resources":[{"name":"meta","types":["series"],"idPrefixes":["tt"]}]}"""

    @Test
    fun metaFallsBackAcrossAddons() = storeCall {
        val registry = cc.g_2(ComponentSupplier(RuntimeEnvironment.getApplication(), 26)).b() as ComponentRegistry
        (registry.addonPreferencesProvider.get() as AddonPreferences).setAddonUrls(emptyList())
        val addons = registry.addonRepositoryProvider.get() as AddonRepository
        val meta = registry.metaRepositoryProvider.get() as MetaRepository
        // The servers are added in this order and only the second one holds the meta, so a loaded
        // result shows the lookup moved past the first addon.
        AddonServer(manifest("first")).use { first ->
            AddonServer(manifest("second")).use { second ->
                addons.addAddon(first.manifestUrl())
                addons.addAddon(second.manifestUrl())
                second.putMeta("series", "tt1", """{"id":"tt1","type":"series","name":"Show","videos":[{"id":"tt1:1:2","season":1,"episode":2}]}""")
                // last() waits for the flow to complete and takes its final state, skipping any
                // loading state before it.
                val loaded = (meta.observe("series", "tt1", null).last() as MetaLoaded<Meta>).data
                assertEquals(2, loaded.videos.single().episode)
                // The cached copy must equal the loaded one.
                assertEquals(loaded, meta.getCachedMeta("series", "tt1"))
                // Both addons answer 404, so the error says every one lacks it.
                assertEquals(-9998, (meta.observe("series", "tt2", null).last() as MetaError).code)
                // A type that neither manifest lists ends with the same code as an id neither
                // addon has.
                assertEquals(-9998, (meta.observe("movie", "tt1", null).last() as MetaError).code)
            }
        }
    }
}
