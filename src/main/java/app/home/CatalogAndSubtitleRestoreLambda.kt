/*
 * Builds the home screen's grouped external catalog requests and restores focus to a chosen
 * subtitle option. The two constructors fill separate field sets: fetchExternalCatalogs reads only
 * viewModel, and restoreSubtitleFocus reads only the fields from the second constructor. Each
 * method must therefore be called on an instance built by its matching constructor, or a lateinit
 * field is read before it is set.
 */
package app.home

import android.util.Log
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.core.plugin.cloudstream.ExternalCatalogRequest
import com.sysalin.tv.domain.model.RepositoryType
import com.sysalin.tv.domain.model.ScraperInfo
import focus.awaitFocus
import subtitles.SubtitleOption
import subtitles.scrollToOption

class CatalogAndSubtitleRestoreLambda {
    private lateinit var viewModel: HomeViewModel
    private var resumeKind: Int = 0
    private var language: String? = null
    private lateinit var selectedLanguage: String
    private var targetId: String? = null
    private lateinit var onDone: () -> Unit
    private lateinit var host: List<SubtitleOption>
    private lateinit var listState: LazyListState
    private lateinit var trackMap: Map<String, FocusRequester>

    constructor(viewModel: HomeViewModel) {
        this.viewModel = viewModel
    }

    constructor(
        resumeKind: Int,
        language: String?,
        selectedLanguage: String,
        targetId: String?,
        onDone: () -> Unit,
        host: List<SubtitleOption>,
        listState: LazyListState,
        trackMap: Map<String, FocusRequester>,
    ) {
        this.resumeKind = resumeKind
        this.language = language
        this.selectedLanguage = selectedLanguage
        this.targetId = targetId
        this.onDone = onDone
        this.host = host
        this.listState = listState
        this.trackMap = trackMap
    }

    suspend fun fetchExternalCatalogs(scrapers: List<ScraperInfo>) {
        val vm = viewModel
        vm.installedScrapers = scrapers
        // Only EXTERNAL_DEX scrapers are asked for catalog requests, but the view model's
        // installed list still gets every scraper passed in.
        val dex = scrapers.filter { it.type == RepositoryType.EXTERNAL_DEX }
        val collected = ArrayList<ExternalCatalogRequest>()
        val pluginManager = vm.pluginManager
        for (info in dex) {
            collected.addAll(pluginManager.externalCatalogRequests(info))
        }
        // Requests are grouped per scraper and provider.
        val grouped = LinkedHashMap<String, MutableList<ExternalCatalogRequest>>()
        for (request in collected) {
            val key = "cloudstream:" + request.source.scraperId + ":" + request.source.providerKey
            grouped.getOrPut(key) { ArrayList() }.add(request)
        }
        vm.externalCatalogRequests = grouped
        // Rows are rebuilt only when catalogs have already loaded and a refresh is pending;
        // otherwise the stored map is used by a later load.
        if (vm.hasLoadedCatalogs() && vm.refreshPending) {
            vm.refreshExternalCatalogRows()
        }
    }

    suspend fun restoreSubtitleFocus() {
        val logTag = "SubtitleFocus"
        // A non-positive resumeKind returns without calling onDone, unlike every other early exit
        // below.
        if (resumeKind <= 0) {
            return
        }
        val resumeDone = onDone
        val ls = listState
        if (language == null) {
            resumeDone()
            return
        }
        val req = language
        // A restore requested for a language other than the one now selected is dropped and
        // logged.
        if (req != selectedLanguage) {
            Log.d(logTag, "option_restore_drop reason=language_mismatch requestLanguage=" + req + " selectedLanguage=" + selectedLanguage + " target=" + targetId)
            resumeDone()
            return
        }
        val tid = targetId
        if (tid == null) {
            resumeDone()
            return
        }
        val rows = host
        var found = -1
        // The first option whose id matches wins; no match ends the restore with onDone.
        for (i in 0 until rows.size) {
            if (rows[i].id == tid) {
                found = i
                break
            }
        }
        if (found < 0) {
            resumeDone()
            return
        }
        val first = ls.firstVisibleItemIndex
        Log.d(logTag, "option_restore_request language=" + selectedLanguage + " id=" + tid + " index=" + found + " firstVisible=" + first)
        scrollToOption(ls, found)
        // The option is scrolled into view first so its focus requester can take focus; a target
        // with no requester in trackMap is still scrolled to and still finishes with onDone.
        trackMap[tid]?.let { awaitFocus(2, it) }
        val done = ls.firstVisibleItemIndex
        Log.d(logTag, "option_restore_complete language=" + selectedLanguage + " id=" + tid + " index=" + found + " firstVisible=" + done)
        resumeDone()
    }
}
