package app.streams

import kotlinx.serialization.Serializable

/** One badge filter: a pattern matched against a stream's text, and the badge shown when it matches. */
@Serializable
data class BadgeFilter(
    val key: String = "",
    val tag: String = "",
    val name: String,
    val pattern: String,
    val note: String = "",
    val enabled: Boolean = true,
    val color: String = "",
    val icon: String = "",
    val title: String = "",
    val hint: String = "",
)

/** A group of badge filters, shown under its title. */
@Serializable
data class BadgeGroup(
    val key: String = "",
    val title: String = "",
    val hint: String = "",
    val enabled: Boolean = true,
)

/** Badge filters imported from one source (named after it); one import is the default. */
@Serializable
data class BadgeImport(
    val name: String,
    val filters: List<BadgeFilter> = emptyList(),
    val groups: List<BadgeGroup> = emptyList(),
    val isDefault: Boolean = false,
)

/** A badge import as its JSON gives it, every field optional (see BadgeImportParser). */
@Serializable
data class BadgeImportJson(
    val filters: List<Filter> = emptyList(),
    val groups: List<Group> = emptyList(),
) {
    @Serializable
    data class Filter(
        val key: String? = null,
        val tag: String? = null,
        val name: String? = null,
        val pattern: String? = null,
        val note: String? = null,
        val enabled: Boolean? = null,
        val color: String? = null,
        val icon: String? = null,
        val title: String? = null,
        val hint: String? = null,
    )

    @Serializable
    data class Group(val key: String? = null, val title: String? = null, val hint: String? = null, val enabled: Boolean? = null)
}
