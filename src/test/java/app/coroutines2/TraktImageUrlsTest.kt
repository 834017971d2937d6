package app.coroutines2

import com.sysalin.tv.data.remote.dto.trakt.TraktImagesDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The rules by which Trakt image lists become https URLs. */
class TraktImageUrlsTest {
    @Test
    fun schemesAndFallbacks() {
        assertEquals("https://a.example/p.jpg", TraktImageUrls.getPosterUrl(TraktImagesDto(poster = listOf(" ", " http://a.example/p.jpg "))))
        assertEquals("https://cdn.example/f.jpg", TraktImageUrls.getFallbackPosterUrl(TraktImagesDto(fanart = listOf("//cdn.example/f.jpg"))))
        assertEquals("https://walter.trakt.tv/b.jpg", TraktImageUrls.getBackdropUrl(TraktImagesDto(banner = listOf("walter.trakt.tv/b.jpg"))))
        assertEquals("media/l.png", TraktImageUrls.getLogoUrl(TraktImagesDto(clearart = listOf("media/l.png"))))
        assertNull(TraktImageUrls.getBackdropUrl(null))
    }
}
