package app.collections

import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.CollectionFolder

/** The key of a collection's folder in the per-folder state (StateBranchCoroutine kind 14): the collection's id and the folder's. */
object CollectionFolderKeys {
    fun folderKey(collection: Collection, folder: CollectionFolder): String = collection.id + "/" + folder.id
}
