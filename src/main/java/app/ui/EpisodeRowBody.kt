package app.ui

import app.state.MutableFloatState
import app.state.MutableState
import androidx.compose.ui.focus.FocusRequester
import app.ui.focus.FocusRequester as RowFocusRequester
import com.sysalin.tv.domain.model.MetaCompany

/** The company row's item state and root-focus handler under the names of the row's compiled item content. */
typealias SaveOnClickAction = CompanyRowItemState
typealias SpanItem = RootFocusRequestHandler

/**
 * The company row's item content in its compiled form (DetailComponents.CompanyRowSection's
 * itemsIndexed block): the company logo at the index, with the focus requester that the row's
 * restore picks for it; its focus reports the index and completes a pending restore once.
 */
class EpisodeRowBody(
    val companies: List<Any?>,
    val restoreEpisodeIndex: Int,
    val restoreCompanyIndex: Int?,
    val firstItemRequester: RowFocusRequester,
    val restoreFallback: RowFocusRequester,
    val shouldRestoreFocus: Boolean,
    val itemState: SaveOnClickAction?,
    val rootFocusHandler: SpanItem?,
    val restoreActive: MutableState<Any?>,
    val focusTargets: Map<Any?, Any?>,
    val nextFocusRequester: RowFocusRequester,
    val onCompanyClick: (Any?) -> Any?,
    val onCompanyFocused: (Any?) -> Any?,
    val restoreHandled: MutableState<Any?>,
    val onRestoreConsumed: () -> Unit,
    val onRestoreCompanyFocusResult: (Any?) -> Any?,
    val rowWidthPx: MutableFloatState,
) : (Any?, Any?, Any?, Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?) {
        val i = index as Int
        val company = companies[i] as MetaCompany
        val companyId = company.tmdbId
        val requester = when {
            companyId != null && companyId == restoreCompanyIndex -> firstItemRequester
            i == 0 -> restoreFallback
            companyId != null -> (focusTargets as MutableMap<Any?, Any?>).getOrPut(companyId) { FocusRequester() } as RowFocusRequester
            else -> null
        }
        // A click hands the company on (the first commit's CallbackInvoker case 1) only when it has a TMDB id (ActionRunner kind 0).
        DetailComponents.CompanyLogoItem(company, requester as FocusRequester?, nextFocusRequester as FocusRequester, onFocused = {
            onCompanyFocused(i)
            if (shouldRestoreFocus && restoreActive.value == true && companyId == restoreCompanyIndex) {
                restoreActive.value = false
                restoreHandled.value = true
                onRestoreCompanyFocusResult(true)
                onRestoreConsumed()
            }
        }, onClick = ActionRunner(company, CallbackInvoker(onCompanyClick, company, 1), 0) as () -> Unit)
    }
}
