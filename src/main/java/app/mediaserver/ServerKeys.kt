package app.mediaserver

import data.sync.ExternalIds
import mediabrowser.Item2

/** The item ref that a "srv1:connection:item" key names (see [ServerItemRef.toServerKey]), or null for another id. */
fun String.parseItemRef(): ServerItemRef? {
    if (!startsWith("srv1:")) return null
    val parts = split(':')
    if (parts.size != 3 || parts[1].isEmpty() || parts[2].isEmpty()) return null
    return ServerItemRef(parts[1], parts[2].replace("%3A", ":").replace("%25", "%"))
}

/** The index of these library items by the ids that the server lists for them ("Imdb", "Tmdb", "Tvdb"). */
fun List<Item2>.buildServerIndex(connectionId: String): ServerIndex = ServerIndex(
    map { item ->
        ServerIndexEntry(
            item.id,
            ExternalIds(
                imdb = item.providerIds["Imdb"],
                tmdb = item.providerIds["Tmdb"]?.toLongOrNull(),
                tvdb = item.providerIds["Tvdb"]?.toLongOrNull(),
            ),
        )
    },
)
