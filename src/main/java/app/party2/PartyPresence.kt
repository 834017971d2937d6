/*
 * Presence of one party member; only member_id is required, and status falls back to Browsing when
 * it is absent.
 */
package app.party2

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer
import kotlin.Lazy
import kotlin.LazyThreadSafetyMode

@Serializable
data class PartyPresence(
    @SerialName("member_id")
    val memberId : String,
    val status : PartyStatus = PartyStatus.Browsing,
    @SerialName("media_key")
    val mediaKey : String? = null,
    @SerialName("behind_ms")
    val behindMs : Long? = null,
) {
    /**
     * PUBLICATION mode lets concurrent callers run the initializer more than once, but all readers
     * get the first value stored; PartyPresenceSerializer reads index 1 here.
     */
    companion object {
        // Element serializers that are created lazily; only status needs one
        val lazySerializers = arrayOf<Lazy<KSerializer<*>>?>(
            null,
            lazy(mode = LazyThreadSafetyMode.PUBLICATION, initializer = { serializer<PartyStatus>() }),
            null,
            null
        )
    }
}
