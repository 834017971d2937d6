package app.charset

import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test

class CharsetResolverTest {
    @Test
    fun namesResolveWhateverTheirSpellingAndTheDeviceLocale() {
        val saved = Locale.getDefault()
        Locale.setDefault(Locale.forLanguageTag("tr"))
        try {
            assertEquals("UTF-8", CharsetResolver.toCharset("utf_8").name())
            // "LATIN-1" is no JVM name: only its cleaned form "latin1" (not Turkish "lat\u0131n1") finds it.
            assertEquals("ISO-8859-1", CharsetResolver.toCharset("LATIN-1").name())
        } finally {
            Locale.setDefault(saved)
        }
    }
}
