package app.alignment

/** A title that a search or list offers: its id and its media type ("movie", "series"); a related title carries its [preview]. */
data class Candidate2(val id: String, val type: String, val preview: com.sysalin.tv.domain.model.MetaPreview? = null)
