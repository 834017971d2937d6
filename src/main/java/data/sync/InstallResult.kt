package data.sync

/** A provider action that failed: the provider's [label] and the [error] it failed with. */
data class InstallResult(val label: String, val error: Throwable)
