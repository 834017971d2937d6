package app.ui

/** What a list picker is asked to show (AccountStats kinds 25/26: mode 2, no key, rows 5 or 6, unconfirmed). */
data class SelectionRequest(val mode: Int, val key: Any?, val index: Int, val confirmed: Boolean)

/** The field that a picker sorts or searches by (AccountStats kind 0: the title). */
enum class FieldType { TITLE }
