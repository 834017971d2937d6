package a

import app.home.ActionTarget
import app.home.InProgress
import app.home.NextUp
import com.sysalin.tv.domain.model.ContinueWatchingSortMode

/** Continue-watching helpers that R8 merged into this class (the ones home calls). */
object a_2 {
    /** A Compose internal's run over its state (CollectorLambda kind 19), in its form with the continuation; nothing is laid out, so it has nothing to do. */
    @JvmStatic
    fun C(state: y.p0_2, continuation: Any?): Any? = Unit

    /** A grid item's span of [span] cells, packed as its GridItemSpan holds it. */
    @JvmStatic
    fun b(span: Int): Long = span.toLong()

    /** The check icon that marks a selected option. */
    @JvmStatic
    fun e0() = k2.e_2("Filled.Check")

    /** Entries shown on the continue-watching row; the rest stay hidden. */
    const val VISIBLE_CONTINUE_WATCHING = 20

    /** The key a dismissed next-up entry is kept under: the title's id. */
    @JvmStatic
    fun n0(contentId: String): String = contentId

    /** Most recently watched first, or by title. */
    @JvmStatic
    fun z0(items: List<ActionTarget>, sortMode: ContinueWatchingSortMode): List<ActionTarget> = when (sortMode) {
        ContinueWatchingSortMode.RECENT -> items.sortedWith(app.home.ProgressComparator(6))
        ContinueWatchingSortMode.TITLE -> items.sortedBy { title(it).lowercase() }
    }

    /** Splits sorted entries into the shown ones and those past the visible limit. */
    @JvmStatic
    fun A0(items: List<ActionTarget>, sortMode: ContinueWatchingSortMode): Pair<List<ActionTarget>, List<ActionTarget>> =
        items.take(VISIBLE_CONTINUE_WATCHING) to items.drop(VISIBLE_CONTINUE_WATCHING)

    private fun title(item: ActionTarget): String = when (item) {
        is InProgress -> item.progress.name
        is NextUp -> item.info.name
    }
}
