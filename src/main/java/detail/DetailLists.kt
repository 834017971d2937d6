package detail

import com.sysalin.tv.domain.model.Video

/** A list's item keys by index (app.ui.LambdaDispatcher2 kinds 23, 24): the key [selector] gives each item. */
class IndexedKeys(private val selector: (Any?) -> Any?, private val items: List<*>, private val kind: Int) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = selector(items[index])
}

/** A list's item content types by index (app.ui.LambdaDispatcher2 kinds 23, 24): all of one type. */
class IndexedTypes(private val items: List<*>, private val kind: Int) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = null
}

/** The episodes a player's panel picks from (app.ui.LambdaDispatcher2 kind 12). */
class PlayerUiState(val videos: List<Video>)
