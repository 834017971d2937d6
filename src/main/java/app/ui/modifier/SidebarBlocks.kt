package app.ui.modifier

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import app.state.e3_2

/** Kind 2: the sidebar panel's layer fades with the panel's surface alpha. */
class LayerAlphaBlock(val progress: e3_2<*>, val surfaceAlpha: e3_2<*>, val kind: Int) : (e2.t0_2) -> Unit {
    override fun invoke(layer: e2.t0_2) {
        layer.b((surfaceAlpha.value as Number).toFloat())
    }
}

/** Kind 26: a semantics block that describes the node by [text]. */
class StringSemantics(val text: String, val kind: Int) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(scope: SemanticsPropertyReceiver) {
        scope.contentDescription = text
    }
}
