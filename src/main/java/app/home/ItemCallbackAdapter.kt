/*
 * Adapts a one-argument item callback into a three-string callback, choosing by the fixed kind
 * code how the untyped item is cast and which of its fields are passed on.
 */
package app.home

import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.MetaPreview

internal class ItemCallbackAdapter(
    private val kind: Int,
    private val callback: (String, String, String) -> Unit,
) : (Any) -> Unit {
    override fun invoke(p1: Any) {
        when (kind) {
            0, 5 -> {
                val preview = p1 as MetaPreview
                callback(preview.id, preview.apiType, "")
            }
            // Kinds 1 to 4 expect an ActionTarget; its InProgress and NextUp forms both yield a
            // content id and type, with an empty third argument.
            1, 2, 3, 4 -> {
                val actionTarget = p1 as ActionTarget
                val id = when (actionTarget) {
                    is InProgress -> actionTarget.progress.contentId to actionTarget.progress.contentType
                    is NextUp -> actionTarget.info.contentId to actionTarget.info.contentType
                }
                callback(id.first, id.second, "")
            }
            else -> {
                // Any other kind casts to CatalogRow; an item of the wrong type for its kind
                // throws ClassCastException.
                val catalogRow = p1 as CatalogRow
                callback(catalogRow.catalogId, catalogRow.addonId, catalogRow.apiType)
            }
        }
    }
}
