package app.cloud

/** A checkable row of a list picker (ContentLambda kind 5 checks it by [key]; the library sorts such rows by [label]). */
data class ClickEvent(val key: String, val label: String)
