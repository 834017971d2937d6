package app.ui

import androidx.compose.ui.focus.focusRequester

/**
 * The trailer target chips' expanded card (app.ui.LambdaDispatcher2 kind 22, [kind] 10): a chip, selected while [target] is the
 * expanded card, that hands the expanded card to [onSelect] (AccountStats kind 12) and takes the row's focus.
 */
class TargetCardContent(val focusTarget: Any?, val target: Any?, val onSelect: (Any?) -> Any?, val kind: Int) : Function3<Any?, Any?, Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) {
        app.ui.settings.SettingsComponents.SettingsChip(u6.g_2.L(com.manitux.nuviotv.R.string.layout_trailer_expanded_card, composer as h1.o_2),
            target == com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget.EXPANDED_CARD, AccountStats(12, onSelect as Function1<Any?, Any?>),
            androidx.compose.ui.Modifier.focusRequester(focusTarget as app.support.FocusRequester), null,
            composer as androidx.compose.runtime.Composer, 0, 24)
    }
}

/** A list entry's key by index (app.ui.LambdaDispatcher2 kind 6): the key [keys] gives the entry. */
class ListKeyLambda(private val keys: (Any?) -> Any?, private val entries: List<*>, private val kind: Int) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = keys(entries[index])
}
