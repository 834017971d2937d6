package app.ui

import androidx.tv.material3.Text

/** A row's click that hands its item on (app.ui.CollectionContentLambda kind 0: a video row hands its video to onVideoClick). */
class ItemCallbackLambda(private val callback: Function1<*, *>, private val item: Any?, @Suppress("unused") private val kind: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (callback as (Any?) -> Any?)(item)
    }
}

/**
 * A click that hands a pair on: kind 15 a media server connection to the screen's click handler (app.ui.CollectionContentLambda
 * kind 3). Kind 26 (a folder row's select) is the first commit's CallbackInvoker case 26.
 */
class PairCallbackLambda(private val first: Any?, private val second: Any?, @Suppress("unused") private val kind: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (first as (Any?) -> Any?)(second)
    }
}

/** An integer option chip's content: its value (app.ui.CollectionContentLambda kind 1). */
class IntContentLambda(private val value: Int, @Suppress("unused") private val kind: Int) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) = Text(value.toString())
}
