package app.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.IntState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.MetaCompany
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The detail's company and network rows' remembered actions (CompanySectionItem builds them and hands
// them to DetailComponents.CompanyRowSection).

/** The detail screen's key state (Repository) under the name the company rows' loaders keep it by. */
typealias TvMediaRepository = Repository

/**
 * A company or network clicked (kinds 2 and 3 are the network rows, 0 and 1 the production rows): the
 * detail list's position, the section and the company's index are kept so that focus comes back to it,
 * then [onItemClick] gets its kind, its TMDB id, its name and the titles' type (the order RouteScreen kind 12 takes them in).
 */
class CompanyItemClick(
    val onItemClick: Function4<*, *, *, *, Unit>, val meta: Meta, val lifecycleOwner: LifecycleOwner,
    val lazyState: LazyListState, val companyTitleState: IntState, val networkTitleState: IntState,
    val sectionTitleState: MutableState<Any?>, val sectionModeState: MutableState<ContentType2>,
    val countState: MutableState<Any?>, val selectedState: MutableState<Any?>, val filterState: MutableState<Any?>,
    val loadingState: MutableState<Any?>, val selectedCountState: MutableState<Int?>, val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(item: Any?) {
        val company = item as MetaCompany
        val network = kind >= 2
        (companyTitleState as? MutableIntState)?.intValue = lazyState.firstVisibleItemIndex
        (networkTitleState as? MutableIntState)?.intValue = lazyState.firstVisibleItemScrollOffset
        sectionModeState.value = ContentType2.COMPANY_OR_NETWORK
        selectedCountState.value = (if (network) meta.networks else meta.productionCompanies).indexOf(company)
        val id = company.tmdbId ?: return
        @Suppress("UNCHECKED_CAST")
        (onItemClick as Function4<Any?, Any?, Any?, Any?, Unit>)(if (network) "network" else "company", id, company.name,
            if (network || meta.type != ContentType.MOVIE) "tv" else "movie")
    }
}

/** Writes the value it is handed into [state] (a focused company's index, the hero's loading flag). */
class StateValueSetter(val kind: Int, val state: MutableState<*>) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        (state as MutableState<Any?>).value = value
    }
}

/** The row has taken its focus back: the kept company is dropped, then [onRetry]. */
class CompanySelectionRetry(
    val onRetry: Function0<Unit>, val companyTitleState: IntState, val networkTitleState: IntState,
    val sortState: MutableState<Any?>, val sectionModeState: MutableState<ContentType2>, val countState: MutableState<Any?>,
    val selectedState: MutableState<Any?>, val filterState: MutableState<Any?>, val loadingState: MutableState<Any?>,
    val selectedCountState: MutableState<Int?>, val intStateD: IntState, val intStateE: IntState,
    val sectionTitleState: MutableState<Any?>, val kind: Int,
) : () -> Unit {
    override fun invoke() {
        selectedCountState.value = null
        onRetry()
    }
}

/** Whether the row took its focus back: when not, the detail list goes back to the kept position. */
class CompanyPageLoader(
    val repository: TvMediaRepository, val scope: CoroutineScope, val lazyState: LazyListState,
    val index: IntState, val offset: IntState, val sectionModeState: MutableState<ContentType2>, val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(restored: Any?) {
        if (restored == true) return
        scope.launch { lazyState.scrollToItem(index.intValue, offset.intValue) }
    }
}

/** A network row asks for the root focus: the detail list goes back to its top. */
open class NetworkRowRefresh(val repository: TvMediaRepository, val lazyState: LazyListState) : () -> Unit {
    override fun invoke() = lazyState.requestScrollToItem(0)
}

/** The same for a network row that always takes the entry focus. */
class NetworkOnlyRowRefresh(repository: TvMediaRepository, lazyState: LazyListState) : NetworkRowRefresh(repository, lazyState)

/** The same for a production row. */
class ProductionRowRefresh(repository: TvMediaRepository, lazyState: LazyListState) : NetworkRowRefresh(repository, lazyState)

/** The same for a production row that always takes the entry focus. */
class ProductionOnlyRowRefresh(repository: TvMediaRepository, lazyState: LazyListState) : NetworkRowRefresh(repository, lazyState)
