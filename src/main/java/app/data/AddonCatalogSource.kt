package app.data

/** Where an addon's items of a type are fetched by id (StreamTimeoutBlock.fetchSeriesWithPermit; nothing built fetches through it yet). */
interface AddonCatalogSource {
    suspend fun fetchItems(id: String, type: String): Any?
}
