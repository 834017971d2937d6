package app.ui

import app.mediaserver.ServerTitle
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.AddonResource
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.MetaPreview
import data.sync.ExternalIds
import org.junit.Assert.assertEquals
import org.junit.Test

class SelectionMapperTest {
    private val preview = MetaPreview(id = "srv1:home:9", type = ContentType.MOVIE, name = "Film")
    private val title = ServerTitle(preview, ExternalIds(imdb = "TT1", tmdb = 5))

    private fun addon(prefix: String) =
        Addon("a", "A", baseUrl = "http://a", resources = listOf(AddonResource("meta", listOf("movie"), listOf(prefix))))

    @Test
    fun aServerTitleTakesAnIdThatAnAddonServesMetaForElseItsTmdbId() {
        val served = SelectionMapper(listOf(addon("tt")), 5)(title) as MetaPreview
        assertEquals("tt1" to "tt1", served.id to served.sourceKey)
        assertEquals("tmdb:5", (SelectionMapper(listOf(addon("kitsu:")), 5)(title) as MetaPreview).id)
        assertEquals(preview, SelectionMapper(emptyList<Addon>(), 5)(ServerTitle(preview, ExternalIds(imdb = "tt1"))))
    }
}
