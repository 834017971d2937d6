package app.data

/** The addon repository under the name that its lookup callers use (installed addons, fetchAddon). */
typealias AddonLookupService = storage.AddonRepositoryImpl
