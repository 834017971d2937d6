package app.home

/** The rows of a list by the index of their first item (ActionRunner kind 4 finds the row that holds an index). */
class RowGroup(@JvmField val keys: List<Int>, @JvmField val entries: Map<Int, RowEntry>)

/** One row of a [RowGroup]. */
class RowEntry(@JvmField val row: Any?)
