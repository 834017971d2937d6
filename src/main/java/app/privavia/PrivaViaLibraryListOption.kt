package app.privavia

/** One of the account's library lists in the settings: its [key], [name] and whether it is [visible] (toggled there). */
data class PrivaViaLibraryListOption(val key: String, val name: String, val visible: Boolean)
