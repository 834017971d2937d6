/*
 * Serves as a two-argument callback that saves a preview item with its addon base URL through the
 * owner's repository.
 */
package app.collections

import com.sysalin.tv.domain.model.MetaPreview

internal class FlowCollector3(
    private val owner: CatalogViewModel,
    private val variant: Int,
) : Function2<MetaPreview, String, Unit> {
    override operator fun invoke(item: MetaPreview, addonBaseUrl: String) {
        // Every branch makes the same call, so variant does not change the result.
        when (variant) {
            0 -> owner.repository.saveItem(item, addonBaseUrl)
            1 -> owner.repository.saveItem(item, addonBaseUrl)
            else -> owner.repository.saveItem(item, addonBaseUrl)
        }
    }
}
