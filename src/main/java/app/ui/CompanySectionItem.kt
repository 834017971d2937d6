/*
 * Supplies the body of one company row on the detail screen as a lazy list item lambda. invoke
 * picks a branch by caseIndex and reads the shared Compose states. It then builds or reuses four
 * callback objects through the composer's remembered slots and passes them, with the chosen list,
 * title and focus requesters, to DetailComponents.CompanyRowSection. The fields are states and
 * helpers shared with the rest of the detail screen, and this class only reads their values and
 * forwards them. The branches differ in the list and title shown, how the first item's focus
 * requester is picked, which refresh class is built and the integer each callback receives.
 */
package app.ui

import androidx.compose.runtime.Composer
import app.home2.stringResource
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.MetaCompany

/**
 * Renders one company row of the detail screen as a lazy list item.
 * [caseIndex] 0 and 1 show the networks, any other value the production companies.
 * Each callback is kept in the composition and only rebuilt when one of its inputs changed.
 */
class CompanySectionItem(
    val meta: com.sysalin.tv.domain.model.Meta,
    val isCompact: Boolean,
    val preferSecondaryWhenEmpty: Boolean,
    val primaryPlaceholder: androidx.compose.ui.focus.FocusRequester,
    val secondaryPlaceholder: androidx.compose.ui.focus.FocusRequester,
    val scrollState: androidx.compose.foundation.lazy.LazyListState,
    val companyTitleState: androidx.compose.runtime.IntState,
    val lazyState: androidx.compose.foundation.lazy.LazyListState,
    val networkTitleState: androidx.compose.runtime.IntState,
    val sectionTitleState: androidx.compose.runtime.MutableState<Any?>,
    val lifecycleOwner: androidx.lifecycle.LifecycleOwner,
    val sectionModeState: androidx.compose.runtime.MutableState<ContentType2>,
    val countState: androidx.compose.runtime.MutableState<Any?>,
    val selectedState: androidx.compose.runtime.MutableState<Any?>,
    val filterState: androidx.compose.runtime.MutableState<Any?>,
    val loadingState: androidx.compose.runtime.MutableState<Any?>,
    val selectedCountState: androidx.compose.runtime.MutableState<Int?>,
    val onItemClick: Function4<*, *, *, *, Unit>,
    val valueState: androidx.compose.runtime.MutableState<Int?>,
    val sortState: androidx.compose.runtime.MutableState<Any?>,
    val intStateD: androidx.compose.runtime.IntState,
    val intStateE: androidx.compose.runtime.IntState,
    val onRetry: Function0<Unit>,
    val repository: TvMediaRepository,
    val coroutineScope: kotlinx.coroutines.CoroutineScope,
    val fallbackPlaceholder: androidx.compose.ui.focus.FocusRequester,
    val onLoadMore: androidx.compose.runtime.IntState,
    val onRefresh: androidx.compose.runtime.IntState,
    val caseIndex: Int
) : Function3<androidx.compose.foundation.lazy.LazyItemScope, Composer, Int, Unit> {
    // Called by the lazy list for this item, with changed carrying Compose's change bits for the
    // item scope. Each branch either emits the full row or skips, so every path through the same
    // branch opens and closes the same group shape.
    override fun invoke(itemScope: androidx.compose.foundation.lazy.LazyItemScope, composer: Composer, changed: Int) {
        // Only 0, 1 and 2 have their own branches. Any other value, including negatives or values
        // above 2, falls into the else branch and renders production companies.
        when (caseIndex) {
            0 -> {
                // Passing 16 means the caller marked the parameters unchanged, so shouldExecute
                // may skip. For example, changed = 0x10 or 0x12 gives 0x11 masked to 16 and allows
                // skipping, while changed = 0x01 gives 1, which forces execution because the
                // lowest bit is also passed as the flags argument.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // The title is resolved through the composer, so it is only read while the
                    // body executes and not on a skipped pass.
                    val title = stringResource(R.string.detail_section_network, composer)
                    val items = meta.networks
                    // The selection is shown only on a non-compact layout in COMPANY_OR_NETWORK
                    // mode. For example, with isCompact true the result is null even in that mode,
                    // and with isCompact false and the mode matching it is
                    // selectedCountState.value, which may itself be null.
                    val selectedId = if (!isCompact && sectionModeState.value == ContentType2.COMPANY_OR_NETWORK) selectedCountState.value else null
                    // Outside COMPANY_OR_NETWORK mode the row is told it has 0 entities, whatever
                    // intStateD holds.
                    val entityCount = if (sectionModeState.value == ContentType2.COMPANY_OR_NETWORK) intStateD.intValue else 0
                    // Reading these state values during composition subscribes this item to them.
                    // A later write to valueState, sectionModeState, selectedCountState or
                    // intStateD therefore recomposes the row.
                    val isLoading = valueState.value
                    // The choice depends on the production list. If preferSecondaryWhenEmpty is
                    // true and productionCompanies is empty, the result is primaryPlaceholder. If
                    // productionCompanies has entries, the result is null whatever the flag. If
                    // the list is empty and the flag is false, the result is secondaryPlaceholder.
                    val firstItemFocusRequester = if (preferSecondaryWhenEmpty && meta.productionCompanies.isEmpty()) {
                        primaryPlaceholder
                    } else {
                        if (meta.productionCompanies.isNotEmpty()) null else secondaryPlaceholder
                    }
                    // The row receives meta.id as its last argument.
                    val mediaType = meta.id
                    // Non-short-circuit or is used so that every changed call runs on every pass.
                    // Each comparison occupies its own composer slot, and a short-circuit stop
                    // would leave later slots unread and misalign them on the next composition.
                    // changedInstance compares lifecycleOwner by identity, while changed compares
                    // by equality, so an equal but new Meta does not rebuild the click handler.
                    val itemClickChanged = composer.changed(companyTitleState) or composer.changed(lazyState) or
                        composer.changed(networkTitleState) or composer.changed(sectionTitleState) or
                        composer.changedInstance(lifecycleOwner) or composer.changed(sectionModeState) or
                        composer.changed(countState) or composer.changed(selectedState) or
                        composer.changed(filterState) or composer.changed(loadingState) or
                        composer.changed(selectedCountState) or composer.changed(onItemClick) or composer.changed(meta)
                    // rememberedValue returns the next slot in order. The four remember blocks
                    // below must keep their order and all run on every executed pass, or one block
                    // would read another block's object.
                    var itemClick = composer.rememberedValue()
                    // Composer.Empty is returned on the first composition of this slot, so the
                    // object is built at least once even when nothing reports a change.
                    if (itemClickChanged || itemClick === Composer.Empty) {
                        // The trailing integer is 3 here, and 2, 1 and 0 in the later branches. It
                        // is handed to CompanyItemClick unchanged.
                        itemClick = CompanyItemClick(onItemClick, meta, lifecycleOwner, lazyState, companyTitleState, networkTitleState, sectionTitleState, sectionModeState, countState, selectedState, filterState, loadingState, selectedCountState, 3)
                        composer.updateRememberedValue(itemClick)
                    }
                    // The focus-move setter depends only on valueState, so changes to the other
                    // states reuse the same instance.
                    val focusMoveChanged = composer.changed(valueState)
                    var focusMove = composer.rememberedValue()
                    if (focusMoveChanged || focusMove === Composer.Empty) {
                        // Each branch passes its own integer to StateValueSetter (13, 12, 9 and
                        // 7), together with the same valueState.
                        focusMove = StateValueSetter(13, valueState)
                        composer.updateRememberedValue(focusMove)
                    }
                    // The retry inputs differ from the click inputs. They add sortState, intStateD
                    // and intStateE and leave out lazyState, lifecycleOwner and meta, so a new
                    // Meta alone keeps the old retry object.
                    val retryChanged = composer.changed(companyTitleState) or composer.changed(networkTitleState) or
                        composer.changed(sortState) or composer.changed(sectionModeState) or
                        composer.changed(countState) or composer.changed(selectedState) or
                        composer.changed(filterState) or composer.changed(loadingState) or
                        composer.changed(selectedCountState) or composer.changed(intStateD) or
                        composer.changed(intStateE) or composer.changed(sectionTitleState) or composer.changed(onRetry)
                    var retry = composer.rememberedValue()
                    if (retryChanged || retry === Composer.Empty) {
                        // CompanySelectionRetry receives the same states that were compared above,
                        // plus onRetry and this branch's trailing integer 4.
                        retry = CompanySelectionRetry(onRetry, companyTitleState, networkTitleState, sortState, sectionModeState, countState, selectedState, filterState, loadingState, selectedCountState, intStateD, intStateE, sectionTitleState, 4)
                        composer.updateRememberedValue(retry)
                    }
                    // Repository and coroutineScope are compared by identity, and lazyState and
                    // sectionModeState by equality. Any one of them changing rebuilds the page
                    // loader.
                    val loadMoreChanged = composer.changedInstance(repository) or composer.changed(lazyState) or
                        composer.changed(sectionModeState) or composer.changedInstance(coroutineScope)
                    var loadMore = composer.rememberedValue()
                    if (loadMoreChanged || loadMore === Composer.Empty) {
                        // The loader receives onLoadMore and onRefresh as IntState holders,
                        // alongside the repository, scope, list state and section mode.
                        loadMore = CompanyPageLoader(repository, coroutineScope, lazyState, onLoadMore, onRefresh, sectionModeState, 3)
                        composer.updateRememberedValue(loadMore)
                    }
                    // The refresh object is rebuilt only when the repository instance or lazyState
                    // changes.
                    val refreshChanged = composer.changedInstance(repository) or composer.changed(lazyState)
                    var refresh = composer.rememberedValue()
                    if (refreshChanged || refresh === Composer.Empty) {
                        // This branch uses NetworkRowRefresh, and the other branches each use a
                        // different refresh class.
                        refresh = NetworkRowRefresh(repository, lazyState)
                        composer.updateRememberedValue(refresh)
                    }
                    // Remembered values come back untyped and are cast to the function types the
                    // row expects. If a constructed class does not implement that type, the cast
                    // fails with a ClassCastException during composition.
                    DetailComponents.CompanyRowSection(
                        title,
                        items,
                        scrollState,
                        itemClick as (MetaCompany) -> Unit,
                        selectedId,
                        entityCount,
                        isLoading,
                        focusMove as (Int) -> Unit,
                        retry as () -> Unit,
                        loadMore as (Boolean) -> Unit,
                        firstItemFocusRequester,
                        fallbackPlaceholder,
                        refresh as () -> Unit,
                        mediaType
                    )
                } else {
                    // On a skipped pass, skipToGroupEnd keeps the row emitted last time and its
                    // remembered callbacks without reading any state.
                    composer.skipToGroupEnd()
                }
            }

            // This branch shows the same network list and title as branch 0 but ignores
            // productionCompanies when choosing focus.
            1 -> {
                // The skip rule is identical in all four branches, so the row is only re-emitted
                // when the item bits or a read state change.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val title = stringResource(R.string.detail_section_network, composer)
                    val items = meta.networks
                    val selectedId = if (!isCompact && sectionModeState.value == ContentType2.COMPANY_OR_NETWORK) selectedCountState.value else null
                    val entityCount = if (sectionModeState.value == ContentType2.COMPANY_OR_NETWORK) intStateD.intValue else 0
                    val isLoading = valueState.value
                    // Unlike branch 0, the result is never null. For example,
                    // preferSecondaryWhenEmpty true gives primaryPlaceholder and false gives
                    // secondaryPlaceholder, whatever either list holds.
                    val firstItemFocusRequester = if (preferSecondaryWhenEmpty) primaryPlaceholder else secondaryPlaceholder
                    val mediaType = meta.id
                    val itemClickChanged = composer.changed(companyTitleState) or composer.changed(lazyState) or
                        composer.changed(networkTitleState) or composer.changed(sectionTitleState) or
                        composer.changedInstance(lifecycleOwner) or composer.changed(sectionModeState) or
                        composer.changed(countState) or composer.changed(selectedState) or
                        composer.changed(filterState) or composer.changed(loadingState) or
                        composer.changed(selectedCountState) or composer.changed(onItemClick) or composer.changed(meta)
                    var itemClick = composer.rememberedValue()
                    if (itemClickChanged || itemClick === Composer.Empty) {
                        // Here the click handler gets trailing integer 2. Apart from that, its
                        // inputs and change checks match branch 0.
                        itemClick = CompanyItemClick(onItemClick, meta, lifecycleOwner, lazyState, companyTitleState, networkTitleState, sectionTitleState, sectionModeState, countState, selectedState, filterState, loadingState, selectedCountState, 2)
                        composer.updateRememberedValue(itemClick)
                    }
                    val focusMoveChanged = composer.changed(valueState)
                    var focusMove = composer.rememberedValue()
                    if (focusMoveChanged || focusMove === Composer.Empty) {
                        focusMove = StateValueSetter(12, valueState)
                        composer.updateRememberedValue(focusMove)
                    }
                    val retryChanged = composer.changed(companyTitleState) or composer.changed(networkTitleState) or
                        composer.changed(sortState) or composer.changed(sectionModeState) or
                        composer.changed(countState) or composer.changed(selectedState) or
                        composer.changed(filterState) or composer.changed(loadingState) or
                        composer.changed(selectedCountState) or composer.changed(intStateD) or
                        composer.changed(intStateE) or composer.changed(sectionTitleState) or composer.changed(onRetry)
                    var retry = composer.rememberedValue()
                    if (retryChanged || retry === Composer.Empty) {
                        // The retry object here gets trailing integer 3 instead of branch 0's 4.
                        retry = CompanySelectionRetry(onRetry, companyTitleState, networkTitleState, sortState, sectionModeState, countState, selectedState, filterState, loadingState, selectedCountState, intStateD, intStateE, sectionTitleState, 3)
                        composer.updateRememberedValue(retry)
                    }
                    val loadMoreChanged = composer.changedInstance(repository) or composer.changed(lazyState) or
                        composer.changed(sectionModeState) or composer.changedInstance(coroutineScope)
                    var loadMore = composer.rememberedValue()
                    if (loadMoreChanged || loadMore === Composer.Empty) {
                        // This branch passes 2 as the page loader's last argument. Its rebuild
                        // inputs are the same four as in branch 0.
                        loadMore = CompanyPageLoader(repository, coroutineScope, lazyState, onLoadMore, onRefresh, sectionModeState, 2)
                        composer.updateRememberedValue(loadMore)
                    }
                    val refreshChanged = composer.changedInstance(repository) or composer.changed(lazyState)
                    var refresh = composer.rememberedValue()
                    if (refreshChanged || refresh === Composer.Empty) {
                        // NetworkOnlyRowRefresh replaces branch 0's NetworkRowRefresh, with the
                        // same two inputs deciding when it is rebuilt.
                        refresh = NetworkOnlyRowRefresh(repository, lazyState)
                        composer.updateRememberedValue(refresh)
                    }
                    DetailComponents.CompanyRowSection(
                        title,
                        items,
                        scrollState,
                        itemClick as (MetaCompany) -> Unit,
                        selectedId,
                        entityCount,
                        isLoading,
                        focusMove as (Int) -> Unit,
                        retry as () -> Unit,
                        loadMore as (Boolean) -> Unit,
                        firstItemFocusRequester,
                        fallbackPlaceholder,
                        refresh as () -> Unit,
                        mediaType
                    )
                } else {
                    // The skipped pass keeps the previous network row unchanged.
                    composer.skipToGroupEnd()
                }
            }

            // This branch shows production companies and mirrors branch 0, with the roles of the
            // two lists swapped for the focus choice.
            2 -> {
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // The production-section title replaces the network title used by branches 0
                    // and 1.
                    val title = stringResource(R.string.detail_section_production, composer)
                    val items = meta.productionCompanies
                    val selectedId = if (!isCompact && sectionModeState.value == ContentType2.COMPANY_OR_NETWORK) selectedCountState.value else null
                    val entityCount = if (sectionModeState.value == ContentType2.COMPANY_OR_NETWORK) intStateD.intValue else 0
                    val isLoading = valueState.value
                    // The choice depends on the network list. For example, with
                    // preferSecondaryWhenEmpty true and no networks the result is
                    // primaryPlaceholder. With any network present the result is null. With no
                    // networks and the flag false the result is secondaryPlaceholder.
                    val firstItemFocusRequester = if (preferSecondaryWhenEmpty && meta.networks.isEmpty()) {
                        primaryPlaceholder
                    } else {
                        if (meta.networks.isNotEmpty()) null else secondaryPlaceholder
                    }
                    val mediaType = meta.id
                    val itemClickChanged = composer.changed(companyTitleState) or composer.changed(lazyState) or
                        composer.changed(networkTitleState) or composer.changed(sectionTitleState) or
                        composer.changedInstance(lifecycleOwner) or composer.changed(sectionModeState) or
                        composer.changed(countState) or composer.changed(selectedState) or
                        composer.changed(filterState) or composer.changed(loadingState) or
                        composer.changed(selectedCountState) or composer.changed(onItemClick) or composer.changed(meta)
                    var itemClick = composer.rememberedValue()
                    if (itemClickChanged || itemClick === Composer.Empty) {
                        // Trailing integer 1 is passed here, and 0 in the else branch.
                        itemClick = CompanyItemClick(onItemClick, meta, lifecycleOwner, lazyState, companyTitleState, networkTitleState, sectionTitleState, sectionModeState, countState, selectedState, filterState, loadingState, selectedCountState, 1)
                        composer.updateRememberedValue(itemClick)
                    }
                    val focusMoveChanged = composer.changed(valueState)
                    var focusMove = composer.rememberedValue()
                    if (focusMoveChanged || focusMove === Composer.Empty) {
                        // The setter integer here is 9, and valueState remains the only input that
                        // rebuilds it.
                        focusMove = StateValueSetter(9, valueState)
                        composer.updateRememberedValue(focusMove)
                    }
                    val retryChanged = composer.changed(companyTitleState) or composer.changed(networkTitleState) or
                        composer.changed(sortState) or composer.changed(sectionModeState) or
                        composer.changed(countState) or composer.changed(selectedState) or
                        composer.changed(filterState) or composer.changed(loadingState) or
                        composer.changed(selectedCountState) or composer.changed(intStateD) or
                        composer.changed(intStateE) or composer.changed(sectionTitleState) or composer.changed(onRetry)
                    var retry = composer.rememberedValue()
                    if (retryChanged || retry === Composer.Empty) {
                        // This retry object gets trailing integer 1, with the same thirteen
                        // compared inputs as in the other branches.
                        retry = CompanySelectionRetry(onRetry, companyTitleState, networkTitleState, sortState, sectionModeState, countState, selectedState, filterState, loadingState, selectedCountState, intStateD, intStateE, sectionTitleState, 1)
                        composer.updateRememberedValue(retry)
                    }
                    val loadMoreChanged = composer.changedInstance(repository) or composer.changed(lazyState) or
                        composer.changed(sectionModeState) or composer.changedInstance(coroutineScope)
                    var loadMore = composer.rememberedValue()
                    if (loadMoreChanged || loadMore === Composer.Empty) {
                        // The page loader gets 1 as its last argument in this branch.
                        loadMore = CompanyPageLoader(repository, coroutineScope, lazyState, onLoadMore, onRefresh, sectionModeState, 1)
                        composer.updateRememberedValue(loadMore)
                    }
                    val refreshChanged = composer.changedInstance(repository) or composer.changed(lazyState)
                    var refresh = composer.rememberedValue()
                    if (refreshChanged || refresh === Composer.Empty) {
                        // ProductionRowRefresh is used here, rebuilt only when the repository
                        // instance or lazyState changes.
                        refresh = ProductionRowRefresh(repository, lazyState)
                        composer.updateRememberedValue(refresh)
                    }
                    DetailComponents.CompanyRowSection(
                        title,
                        items,
                        scrollState,
                        itemClick as (MetaCompany) -> Unit,
                        selectedId,
                        entityCount,
                        isLoading,
                        focusMove as (Int) -> Unit,
                        retry as () -> Unit,
                        loadMore as (Boolean) -> Unit,
                        firstItemFocusRequester,
                        fallbackPlaceholder,
                        refresh as () -> Unit,
                        mediaType
                    )
                } else {
                    // When skipping, the production row from the previous pass stays in place.
                    composer.skipToGroupEnd()
                }
            }

            else -> {
                // Apart from the production title and list, this branch picks the focus requester
                // from the flag alone, as branch 1 does.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val title = stringResource(R.string.detail_section_production, composer)
                    val items = meta.productionCompanies
                    val selectedId = if (!isCompact && sectionModeState.value == ContentType2.COMPANY_OR_NETWORK) selectedCountState.value else null
                    val entityCount = if (sectionModeState.value == ContentType2.COMPANY_OR_NETWORK) intStateD.intValue else 0
                    val isLoading = valueState.value
                    // There is no null case here. For example, preferSecondaryWhenEmpty false
                    // gives secondaryPlaceholder even when both lists have entries.
                    val firstItemFocusRequester = if (preferSecondaryWhenEmpty) primaryPlaceholder else secondaryPlaceholder
                    val mediaType = meta.id
                    val itemClickChanged = composer.changed(companyTitleState) or composer.changed(lazyState) or
                        composer.changed(networkTitleState) or composer.changed(sectionTitleState) or
                        composer.changedInstance(lifecycleOwner) or composer.changed(sectionModeState) or
                        composer.changed(countState) or composer.changed(selectedState) or
                        composer.changed(filterState) or composer.changed(loadingState) or
                        composer.changed(selectedCountState) or composer.changed(onItemClick) or composer.changed(meta)
                    var itemClick = composer.rememberedValue()
                    if (itemClickChanged || itemClick === Composer.Empty) {
                        // The click handler gets trailing integer 0 in this branch.
                        itemClick = CompanyItemClick(onItemClick, meta, lifecycleOwner, lazyState, companyTitleState, networkTitleState, sectionTitleState, sectionModeState, countState, selectedState, filterState, loadingState, selectedCountState, 0)
                        composer.updateRememberedValue(itemClick)
                    }
                    val focusMoveChanged = composer.changed(valueState)
                    var focusMove = composer.rememberedValue()
                    if (focusMoveChanged || focusMove === Composer.Empty) {
                        // StateValueSetter is built with 7 here.
                        focusMove = StateValueSetter(7, valueState)
                        composer.updateRememberedValue(focusMove)
                    }
                    val retryChanged = composer.changed(companyTitleState) or composer.changed(networkTitleState) or
                        composer.changed(sortState) or composer.changed(sectionModeState) or
                        composer.changed(countState) or composer.changed(selectedState) or
                        composer.changed(filterState) or composer.changed(loadingState) or
                        composer.changed(selectedCountState) or composer.changed(intStateD) or
                        composer.changed(intStateE) or composer.changed(sectionTitleState) or composer.changed(onRetry)
                    var retry = composer.rememberedValue()
                    if (retryChanged || retry === Composer.Empty) {
                        // The retry object gets trailing integer 0, so the four branches pass 4,
                        // 3, 1 and 0 in order.
                        retry = CompanySelectionRetry(onRetry, companyTitleState, networkTitleState, sortState, sectionModeState, countState, selectedState, filterState, loadingState, selectedCountState, intStateD, intStateE, sectionTitleState, 0)
                        composer.updateRememberedValue(retry)
                    }
                    val loadMoreChanged = composer.changedInstance(repository) or composer.changed(lazyState) or
                        composer.changed(sectionModeState) or composer.changedInstance(coroutineScope)
                    var loadMore = composer.rememberedValue()
                    if (loadMoreChanged || loadMore === Composer.Empty) {
                        // The page loader gets 0 as its last argument.
                        loadMore = CompanyPageLoader(repository, coroutineScope, lazyState, onLoadMore, onRefresh, sectionModeState, 0)
                        composer.updateRememberedValue(loadMore)
                    }
                    val refreshChanged = composer.changedInstance(repository) or composer.changed(lazyState)
                    var refresh = composer.rememberedValue()
                    if (refreshChanged || refresh === Composer.Empty) {
                        // ProductionOnlyRowRefresh is paired with this branch, just as
                        // NetworkOnlyRowRefresh is paired with branch 1.
                        refresh = ProductionOnlyRowRefresh(repository, lazyState)
                        composer.updateRememberedValue(refresh)
                    }
                    DetailComponents.CompanyRowSection(
                        title,
                        items,
                        scrollState,
                        itemClick as (MetaCompany) -> Unit,
                        selectedId,
                        entityCount,
                        isLoading,
                        focusMove as (Int) -> Unit,
                        retry as () -> Unit,
                        loadMore as (Boolean) -> Unit,
                        firstItemFocusRequester,
                        fallbackPlaceholder,
                        refresh as () -> Unit,
                        mediaType
                    )
                } else {
                    // The skip path keeps the previously emitted row, as in the other branches.
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
