package app.ui

/** A choice of a picker: its click hands [value] on (CallbackInvoker 2). */
data class SelectableValue(val value: Any?)
