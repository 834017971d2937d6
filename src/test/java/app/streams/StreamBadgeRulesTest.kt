package app.streams

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class StreamBadgeRulesTest {
    private fun import(url: String) = BadgeImportParser.parseImport(
        url, """{"filters":[{"name":" 4K ","pattern":"2160p"},{"name":"","pattern":"x"},{"name":"HDR","pattern":"hdr","enabled":false}],"groups":[{"title":"Video"}]}""",
    )

    @Test
    fun importsKeepUsableFiltersAndTheLatestImportOfASourceIsTheDefault() {
        val first = import(" http://a/badges.json ")
        assertEquals("http://a/badges.json", first.name)
        assertEquals(listOf("4K", "HDR"), first.filters.map { it.name })
        assertTrue(runCatching { BadgeImportParser.parseImport("u", """{"filters":[{"name":"x"}]}""") }.isFailure)

        val rules = StreamSettings().upsertImport(first).upsertImport(import("http://b")).upsertImport(import("HTTP://A/badges.json"))
        // The same source (ignoring case) replaces its earlier import in place and becomes the default.
        assertEquals(listOf("HTTP://A/badges.json", "http://b"), rules.imports.map { it.name })
        assertEquals(listOf(true, false), rules.imports.map { it.isDefault })
        assertEquals(1, rules.activeFilterCount())
        // At most three imports are kept, and a new one over the cap is still kept as the default.
        val capped = listOf("c", "d", "e").fold(rules) { acc, url -> acc.upsertImport(import(url)) }.normalized()
        assertEquals(3, capped.imports.size)
        assertEquals("e", capped.imports.single { it.isDefault }.name)
    }
}
