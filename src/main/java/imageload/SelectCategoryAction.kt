package imageload

import androidx.compose.runtime.MutableState

/** Kind 1: an avatar category's chip (app.home.UiLambda kind 19): the category becomes the selected one. */
class SelectCategoryAction(private val category: String, private val selected: h1.k1_2<*>, private val kind: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (selected as MutableState<Any?>).value = category
    }
}
