package app.collections

import com.sysalin.tv.domain.model.Collection

/**
 * A managed collection's delete button (app.ui.settings.CollectionsLayoutLambda kind 2): puts the collection into
 * [editing], the screen's state of the collection whose deletion waits for its confirmation.
 */
class EditCollectionAction(
    private val collection: Collection,
    private val editing: h1.k1_2<Any?>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        editing.value = collection
    }
}
