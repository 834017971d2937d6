package app.alignment

/** A title that a search or list offers: its id and its media type ("movie", "series"). */
data class Candidate2(val id: String, val type: String)
