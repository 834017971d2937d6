package poster

import app.home.PosterOptionsTarget
import app.imageload.LibraryEditState
import com.sysalin.tv.domain.model.LibraryEntryInput
import com.sysalin.tv.domain.model.ListMembershipChanges
import com.sysalin.tv.domain.model.MetaPreview
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The poster long-press options of a screen (library, mark watched ...). A view model hands it its
 * scope when it starts, so the option work ends with that view model.
 */
class PosterOptions {

    var scope: CoroutineScope? = null
        private set

    fun start(scope: CoroutineScope) {
        this.scope = scope
    }

    /** The poster whose options are open, with its addon's URL; null while none is. */
    val target = MutableStateFlow<PosterOptionsTarget?>(null)

    /** Opens [meta]'s options. */
    fun show(meta: MetaPreview, addonBaseUrl: String?) {
        target.value = PosterOptionsTarget(meta, addonBaseUrl)
    }

    fun showOptions(meta: MetaPreview, addonBaseUrl: String?) = show(meta, addonBaseUrl)

    /**
     * A list change that takes the entry out of some lists waits here for its confirmation (ActionDispatchReference 12
     * applies it through LibraryUpdateTask, 13 drops it); [membership] is the last change applied, for the lists' owner.
     */
    var pendingEntry: LibraryEntryInput? = null
    var pendingChanges: ListMembershipChanges? = null
    val uiState = MutableStateFlow(LibraryEditState())
    val membership = MutableStateFlow<ListMembershipChanges?>(null)
}
