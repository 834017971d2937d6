package app.cache

import kotlinx.coroutines.flow.MutableStateFlow

/** The collection rows' cache version (HomeFlowCombiner variant 0 combines it in): a bump works home's progress rows out again. */
object CollectionRowCacheService {
    val version = MutableStateFlow(0L)
    fun observe() = version
}
