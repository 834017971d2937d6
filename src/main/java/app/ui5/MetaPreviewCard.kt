package app.ui5

import androidx.tv.material3.Text
import com.sysalin.tv.domain.model.MetaPreview

/**
 * A title's preview card as the library's rows call it (compiled form, composer last): its name,
 * and with [expanded] the entries of [items] under it. [enabled] and [visible] only change its look.
 */
fun MetaPreviewCard(meta: MetaPreview, enabled: Boolean, expanded: Boolean, visible: Boolean, items: List<*>, composer: h1.o_2?, changed: Int) {
    Text(meta.name)
    if (expanded) items.forEach { Text(it.toString()) }
}
