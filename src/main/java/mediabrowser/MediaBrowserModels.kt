package mediabrowser

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

/** A server user, as the user list and the sign-in answer give it. */
@Serializable(with = UserInfoSerializer::class)
data class UserInfo(val id: String, val name: String? = null)

/** One page of items with the server's total count. */
@Serializable(with = ItemsResultSerializer::class)
data class ItemsResult(val items: List<Item2> = emptyList(), val totalRecordCount: Int? = null) {
    companion object {
        val serializers: Array<Lazy<KSerializer<*>>> = arrayOf(lazy { ListSerializer(Item2.serializer()) })
    }
}

/** A library folder, title or episode; field names are the server's, first letter lowered. */
@Serializable
data class Item2(
    val id: String,
    val name: String? = null,
    val type: String? = null,
    val collectionType: String? = null,
    val overview: String? = null,
    val productionYear: Int? = null,
    val premiereDate: String? = null,
    val runTimeTicks: Long? = null,
    val seriesId: String? = null,
    val parentIndexNumber: Int? = null,
    val indexNumber: Int? = null,
    val providerIds: Map<String, String> = emptyMap(),
    val userData: UserItemData? = null,
)

/** The signed-in user's state of one item; positions are in ticks of 100 ns. */
@Serializable
data class UserItemData(
    val playbackPositionTicks: Long = 0,
    val played: Boolean = false,
    val lastPlayedDate: String? = null,
)

/** A stream of a media source. */
@Serializable(with = MediaStreamSerializer::class)
data class MediaStream(
    val type: String? = null,
    val index: Int? = null,
    val codec: String? = null,
    val language: String? = null,
    val displayTitle: String? = null,
    val width: Int? = null,
    val height: Int? = null,
    val isExternal: Boolean = false,
    val deliveryMethod: String? = null,
    val deliveryUrl: String? = null,
)

/** The sign-in answer. */
@Serializable
data class AuthenticationResult(
    val user: UserInfo,
    val accessToken: String,
    val serverId: String? = null,
)

/** The server's public system info, read before sign-in to tell the product and version. */
@Serializable
data class AlignmentOutcome(
    @SerialName("Id") val serverId: String? = null,
    val serverName: String? = null,
    val productName: String? = null,
    val version: String? = null,
)

/** What the server answers to a playback info request. */
@Serializable
data class PlaybackInfoResult(
    val mediaSources: List<MediaSource> = emptyList(),
    val playSessionId: String? = null,
)
