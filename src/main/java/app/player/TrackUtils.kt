package app.player

/** A player state update as the player's callbacks hand it on (MenuLambdas kind 21 takes one). */
class PlayerUpdate

/** Tracks as the player's logs tell them apart. */
object TrackUtils {
    /** One line: the track's id, then its type, codecs, bitrate, size and language, each when known. */
    fun describe(track: Track): String = listOfNotNull(
        "id=${track.id}",
        track.sampleMimeType?.let { "mimeType=$it" },
        track.codecs?.let { "codecs=$it" },
        track.bitrate.takeIf { it > 0 }?.let { "bitrate=$it" },
        if (track.width > 0 && track.height > 0) "res=${track.width}x${track.height}" else null,
        track.language?.let { "language=$it" },
    ).joinToString(", ")
}
