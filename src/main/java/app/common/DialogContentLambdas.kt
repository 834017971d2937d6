package app.common

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Text
import app.account.ui.DiscoveryConfig
import app.ui.ContentLambda
import com.manitux.nuviotv.R

/**
 * The catalog picker's list (app.home.DialogContentLambda case 0, kind 5): one chip per catalog, each the first commit's
 * ContentLambda kind 1 (a click picks its id, the selected one takes [focusRequester]).
 */
class CatalogListContentLambda(
    private val catalogs: List<*>?,
    private val selected: String?,
    private val onSelect: (String?) -> Unit,
    private val focusRequester: c2.a0_2?,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(scope: Any?) {
        val items = catalogs ?: emptyList<Any?>()
        (scope as g0.h_2).q(items.size, null, null, ContentLambda(items, selected, onSelect, focusRequester, 1))
    }
}

/** The stream filter's "all" chip (DialogContentLambda case 1, kind 3): clears the chosen addon. */
class ClearFilterLambda(private val kind: Int, private val onSelect: (String?) -> Unit) : () -> Unit {
    override fun invoke() = onSelect(null)
}

/** The Save button's label (DialogContentLambda case 5, kind 23): a progress ring while [busy]. */
class LoadingContentLambda(private val busy: Boolean, private val kind: Int) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) {
        if (busy) CircularProgressIndicator() else Text(stringResource(R.string.action_save))
    }
}

/** The custom server's submit label (DialogContentLambda case 4, kind 20): a progress ring while the address is checked. */
class ServerStateContentLambda(private val serverState: DiscoveryConfig, private val kind: Int) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) {
        if (serverState.isLoading) CircularProgressIndicator() else Text(stringResource(R.string.action_apply))
    }
}
