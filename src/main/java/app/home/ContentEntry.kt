package app.home

/** One entry of a home section as MultiLambda kind 3 compares two of them (its items by count). */
data class ContentEntry(
    val type: String,
    val title: String,
    val label: String?,
    val mode: String?,
    val state: String?,
    val order: Int,
    val position: Int,
    val extra: String?,
    val items: List<Any?>,
)
