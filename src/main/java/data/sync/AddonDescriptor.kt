package data.sync

/** The external services that sync an account's library, watched state and progress. */
enum class AddonDescriptor { TRAKT, SIMKL, PRIVAVIA }
