/*
 * Checks VersionParser ordering. A release ranks above its pre-releases, and pre-release parts
 * compare numerically, so 10 ranks above 7. A leading v is accepted, and text that is not a
 * version parses to null.
 */
package app.update

import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class VersionParserTest {
    private fun v(text: String) = VersionParser.parse(text)!!

    @Test
    fun releaseRanksAbovePreReleasesAndPreReleasePartsCompareAsNumbers() {
        assertTrue(v("1.1.0") > v("1.1.0-beta.7"))
        assertTrue(v("1.1.0-beta.10") > v("1.1.0-beta.7"))
        assertTrue(v("v1.2.0") > v("1.1.9"))
        assertNull(VersionParser.parse("latest"))
    }
}
