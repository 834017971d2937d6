/*
 * Decodes DiscoveryCapabilities from JSON that omits emailPasswordAuth and checks that the missing
 * field reads as false. Re-encoding then writes all three boolean fields. The constructor's first
 * argument, 7, is expected after decoding yet is not written to the JSON.
 */
package app.discovery

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

class DiscoveryCapabilitiesTest {
    @Test
    fun fieldsLeftOutReadAsFalse() {
        val serializer = DiscoveryCapabilities.Companion.serializer() as DiscoveryCapabilitiesSerializer
        val read = Json.decodeFromString(serializer, """{"tvLogin":true,"watchParty":true}""")
        assertEquals(DiscoveryCapabilities(7, false, true, true), read)
        assertEquals("""{"emailPasswordAuth":false,"tvLogin":true,"watchParty":true}""", Json.encodeToString(serializer, read))
    }
}
