package app.library.ui

import mediabrowser.AuthorizedApiBase
import app.mediaserver.Identifiable
import app.mediaserver.LibraryRequest
import com.sysalin.tv.domain.model.AuthState
import com.sysalin.tv.domain.model.LibraryEntry
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.LibrarySourceMode
import kotlinx.coroutines.flow.FlowCollector

/** Suspend lambdas used to combine library flows and to load library content. */
object LibraryFlowTransform {

    /** Builds a [LibraryDataBundle] from the nine combined flow values and emits it. */
    @Suppress("UNCHECKED_CAST")
    val toLibraryData: suspend FlowCollector<LibraryDataBundle>.(Array<Any?>) -> Unit = { values ->
        val mode = values[0] as LibrarySourceMode
        val isSyncing = values[1] as Boolean
        val items = values[2] as List<LibraryEntry>
        val listTabs = values[3] as List<LibraryListTab>
        val persistedSortKey = values[4] as String?
        val authState = values[5] as AuthState
        val isTrackingAuthenticated = values[6] as Boolean
        val persistedListKey = values[7] as String?
        val persistedTypeKey = values[8] as String?
        emit(LibraryDataBundle(mode, isSyncing, items, listTabs, persistedSortKey, authState, isTrackingAuthenticated, persistedListKey, persistedTypeKey))
    }

    /** Requests one page of 50 entries. */
    val fetchPage: suspend (Identifiable, LibraryRequest) -> Any? = { source, request ->
        (source as AuthorizedApiBase).fetchPage(request, 50)
    }

    /**
     * Like fetchPage, this throws ClassCastException when the source is not an AuthorizedApiBase.
     * Unlike fetchPage, it passes no page size, so the number of entries returned is up to
     * AuthorizedApiBase.fetchAll. The result is returned untyped, and callers must cast it to
     * whatever that call produces.
     */
    val fetchAll: suspend (Identifiable, LibraryRequest) -> Any? = { source, request ->
        (source as AuthorizedApiBase).fetchAll(request)
    }

    /** Emits the combined key/value pairs as a map. */
    val pairsToMap: suspend FlowCollector<Map<Any?, Any?>>.(Array<Pair<Any?, Any?>>) -> Unit = { pairs ->
        emit(pairs.toMap())
    }
}
