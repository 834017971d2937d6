package data.sync

/** How a provider's action runs; NONE for providers that have none. */
enum class ActionMode { NONE }
