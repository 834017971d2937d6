package app.alignment

/**
 * Members keep the order in which they were listed.
 */
data class ReferenceTimingGroup(val members: List<ReferenceProfile>)
