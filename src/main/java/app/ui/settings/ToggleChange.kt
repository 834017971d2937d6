package app.ui.settings

/** A toggle's new value as BooleanToggleAction hands it on: the value, its target (if any) and the change's mode. */
data class ToggleChange(val value: Boolean, val target: Any?, val mode: Int)
