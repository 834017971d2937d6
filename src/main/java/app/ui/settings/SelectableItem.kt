package app.ui.settings

/** One choice of a multi-select list: its [id] and the [value] that picking it hands on. */
data class SelectableItem(val id: Any?, val value: Any?)
