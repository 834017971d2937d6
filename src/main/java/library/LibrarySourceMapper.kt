package library

import com.sysalin.tv.domain.model.LibraryListTab

/** The list picker's choices. */
object LibrarySourceMapper {
    /**
     * [states] with list [key] turned over (chosen or not); null, so nothing changes, while the
     * picker is saving ([isBusy]). [lists] are the account's lists beside the local one.
     */
    fun toggleListState(key: String, states: Map<String, Boolean>, lists: List<LibraryListTab>, isBusy: Boolean): Map<String, Boolean>? =
        if (isBusy) null else states + (key to (states[key] != true))
}
