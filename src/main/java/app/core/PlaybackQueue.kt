package app.core

/** Why a Simkl sync failed: no account signed in, the server refused or failed the call, or its answer could not be read. */
enum class PlaybackQueue { NOT_SIGNED_IN, REQUEST_FAILED, INVALID_RESPONSE }
