package app.flow

import app.ui.MetaDetailsViewModel
import com.sysalin.tv.domain.model.LibraryEntry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The "other" type filter: the library entries that are neither movies nor series. */
class OtherItemsFlow(allItems: Flow<List<LibraryEntry>>, val viewModel: MetaDetailsViewModel, val type: String) :
    Flow<List<LibraryEntry>> by allItems.map({ entries -> entries.filter { it.type != "movie" && it.type != "series" } })
