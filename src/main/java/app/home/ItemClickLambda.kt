package app.home

import com.sysalin.tv.domain.model.MetaPreview

/** A catalog row card's click (app.home.CollectionContentLambda case 0, kind 0): the title's id, type and addon URL to [onItemClick]. */
class ItemClickLambda(private val kind: Int, private val onItemClick: Function3<*, *, *, *>) : (MetaPreview) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(item: MetaPreview) {
        (onItemClick as (Any?, Any?, Any?) -> Any?)(item.id, item.apiType, item.sourceAddonBaseUrl)
    }
}
