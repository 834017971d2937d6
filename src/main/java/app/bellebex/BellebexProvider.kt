package app.bellebex

/** How a debrid service is signed in to: a pasted API key, or a code confirmed on another device. */
enum class BellebexAuthMode { ApiKey, DeviceCode }

/** What a debrid service can do for the client. */
enum class ListEditor { LocalTorrentCacheCheck }

/** A debrid service: its id (the settings' service id), the name shown, and how it is signed in to. */
data class BellebexProvider(
    val id: String,
    val name: String,
    val authMode: BellebexAuthMode,
    val capabilities: Set<ListEditor> = setOf(ListEditor.LocalTorrentCacheCheck),
)

/** The debrid services, in the order their keys are stored. */
object ApiKeyParser {
    val providers: List<BellebexProvider> = listOf(
        BellebexProvider("torbox", "TorBox", BellebexAuthMode.ApiKey),
        BellebexProvider("premiumize", "Premiumize", BellebexAuthMode.ApiKey),
        BellebexProvider("realdebrid", "Real-Debrid", BellebexAuthMode.ApiKey),
    )

    fun providerOf(id: String?): BellebexProvider? = providers.firstOrNull { it.id == id }
}
