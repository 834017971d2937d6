package data.sync

/** Why a provider sync runs: on its own schedule, because the user asked, or because the remote data was invalidated. */
enum class SyncMode { AUTOMATIC, USER_INITIATED, INVALIDATED }
