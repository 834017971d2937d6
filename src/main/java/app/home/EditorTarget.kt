package app.home

import com.sysalin.tv.domain.model.Collection

/** What a collection's editor dialog works on (app.home.CollectionContentLambda case 1): a new collection or an existing one. */
sealed class EditorTarget

object NewCollectionTarget : EditorTarget()

class ExistingCollectionTarget(val collection: Collection) : EditorTarget()
