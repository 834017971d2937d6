package app.core

import app.home.ActionTarget
import app.home.ContentLookup
import app.home.HomeViewModel
import app.home.NextUp
import com.sysalin.tv.domain.model.ContinueWatchingSortMode

/** The steps that ContinueWatchingSync runs on next-up rows before it shows them. */
object BackdropHolder {
    /** The rows with the pending ones that they do not hold, in the sort order. */
    fun mergeRows(pending: List<NextUp>, rows: List<NextUp>, sortMode: ContinueWatchingSortMode): List<NextUp> =
        a.a_2.z0((rows + pending).distinctBy { it.info.contentId }, sortMode).filterIsInstance<NextUp>()

    /** Fills a row's missing art from its title's details, where they have been fetched. */
    fun enrichRows(viewModel: HomeViewModel, rows: List<NextUp>): List<NextUp> = rows.map { row ->
        val info = row.info
        val meta = synchronized(viewModel.metaDetailsByKey) { ContentLookup.findTypeEntry(viewModel, info.contentType, info.contentId) } ?: return@map row
        row.copy(info = info.copy(poster = info.poster ?: meta.poster, backdrop = info.backdrop ?: meta.background, logo = info.logo ?: meta.logo))
    }

    /** The rows shown and those past the visible limit. */
    fun splitRows(rows: List<NextUp>, sortMode: ContinueWatchingSortMode): Pair<List<ActionTarget>, List<ActionTarget>> = a.a_2.A0(rows, sortMode)
}
