package app.data

/** The addon repository under the name that its lookup callers use (installed addons, fetchAddon). */
typealias AddonLookupService = storage.AddonRepositoryImpl

/** A source that loads what a query finds and keeps it itself (ui2.loadAll loads every one at once); no file names one yet. */
fun interface AddonSource {
    suspend fun load(query: String, first: Int?, second: Int?)
}
