/*
 * Checks when AddonRepository reports a title as playable. An enabled addon whose stream resource
 * covers the type and id prefix gives true without asking the server. Otherwise the serverStreams
 * callback is asked, and here it always answers false.
 */
package app.streams

import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.AddonResource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class AddonRepositoryTest {
    private val streams = Addon("a", "A", baseUrl = "http://a", resources = listOf(AddonResource("stream", listOf("movie"), listOf("tt"))))

    @Test
    fun playableThroughAnAddonServingTheTypeAndIdPrefix() {
        val asked = ArrayList<String>()
        // The callback records each id it is asked about and answers false, so any true result
        // must come from the local checks.
        val availability = AddonRepository(addons = listOf(streams), serverStreams = { _, id -> asked.add(id); false })
        assertTrue(availability.isPlayable("movie", "tt1", "tt1", null))
        assertFalse(availability.isPlayable("movie", "kitsu:1", "kitsu:1", null))
        assertFalse(availability.isPlayable("series", "tt1", "tt1", null))
        assertFalse(AddonRepository(addons = listOf(streams.copy(enabled = false))).isPlayable("movie", "tt1", "tt1", null))
        // The server is asked only once every local check has failed.
        assertEquals(listOf("kitsu:1", "tt1"), asked)
    }
}
