package app.browse

import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.CollectionFolder

/** A collection's folder row key (ScreenContentLambda kind 3): the collection's id and the folder's. */
class CollectionKeyLambda(private val collection: Collection, private val kind: Int) : (Any?) -> Any {
    override fun invoke(folder: Any?): Any = collection.id + "_" + (folder as CollectionFolder).id
}
