package app.playback

/** A track embedded in the played stream: its title, its index among the tracks of its type and in the stream, and its selection score. */
data class EmbeddedTrackInfo(val title: String, val trackIndex: Int, val streamIndex: Int, val selectionScore: Int)
