/*
 * Suspending block with two modes fixed by the constructor used. Kind 0 may start a pager refresh
 * through CatalogPager.refreshPager with the Compose state it holds. Kind 1 loads three catalog
 * sections at the same time from a CatalogRepository and returns them as a Triple. Each
 * constructor fills only the fields its mode reads and sets the rest to null or zero. So the
 * non-null assertions in invoke hold only for the kind that built the object.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import app.data.CatalogRepository
import app.data.QuerySectionLoader
import app.data.SectionLoader
import app.state.r1_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class ContentLoader : suspend (CoroutineScope) -> Any? {
    val kind: Int
    val count: Int
    val forceRefresh: Boolean
    val scope: CoroutineScope?
    val firstState: MutableState<Any?>?
    val secondState: MutableState<Any?>?
    val thirdState: r1_2?
    val fourthState: r1_2?
    val screenState: LazyListState?
    val fifthState: r1_2?
    val sixthState: r1_2?
    val repository: CatalogRepository?
    val query: String?

    constructor(
        count: Int,
        forceRefresh: Boolean,
        scope: CoroutineScope,
        firstState: MutableState<Any?>,
        secondState: MutableState<Any?>,
        thirdState: r1_2,
        fourthState: r1_2,
        screenState: LazyListState,
        fifthState: r1_2,
        sixthState: r1_2,
    ) {
        kind = 0
        this.count = count
        this.forceRefresh = forceRefresh
        this.scope = scope
        this.firstState = firstState
        this.secondState = secondState
        this.thirdState = thirdState
        this.fourthState = fourthState
        this.screenState = screenState
        this.fifthState = fifthState
        this.sixthState = sixthState
        repository = null
        query = null
    }

    /**
     * Query mode stores no scope; its loads run on the scope passed to invoke.
     */
    constructor(repository: CatalogRepository, forceRefresh: Boolean, query: String) {
        kind = 1
        count = 0
        this.forceRefresh = forceRefresh
        scope = null
        firstState = null
        secondState = null
        thirdState = null
        fourthState = null
        screenState = null
        fifthState = null
        sixthState = null
        this.repository = repository
        this.query = query
    }

    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (kind) {
            0 -> {
                // Nothing happens unless count is positive and forceRefresh is false.
                if (count > 0) {
                    val refresh = forceRefresh
                    if (!refresh) {
                        // refresh is always false at this point, so the pager gets a non-forced
                        // refresh, and the stored scope is passed rather than the one given to
                        // invoke.
                        CatalogPager.refreshPager(
                            refresh,
                            this.scope!!,
                            firstState!!,
                            secondState!!,
                            thirdState!!,
                            fourthState!!,
                            screenState!!,
                            fifthState!!,
                            sixthState!!
                        )
                    }
                }
                // Kind 0 returns Unit in every case, also when nothing was refreshed (for example
                // count 0 or forceRefresh true).
                return Unit
            }

            else -> {
                val repository = repository!!
                val query = query!!
                // All three deferreds are started before the first await, so the loads overlap
                // instead of running one after another.
                val firstDeferred = scope.async(block = SectionLoader(repository, 4))
                val secondDeferred = scope.async(block = QuerySectionLoader(repository, forceRefresh, query, 1))
                val thirdDeferred = scope.async(block = QuerySectionLoader(repository, forceRefresh, query, 0))
                // A failing section yields null instead of failing the whole load.
                val first = try {
                    // A result that is not a List throws ClassCastException, which the catch also
                    // turns into null.
                    firstDeferred.await() as List<*>?
                } catch (e: Exception) {
                    null
                }
                val second = try {
                    secondDeferred.await() as List<*>?
                } catch (e: Exception) {
                    null
                }
                val third = try {
                    thirdDeferred.await() as List<*>?
                } catch (e: Exception) {
                    null
                }
                // The order follows the launch order: the SectionLoader result first, then the
                // QuerySectionLoader results built with 1 and 0. Any element may be null.
                return Triple(first, second, third)
            }
        }
    }
}
