package tabs

/** A tab of a tab row: the key that its content and the row's slide direction go by. */
data class TabItem(val key: Any?)
