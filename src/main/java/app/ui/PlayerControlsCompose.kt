package app.ui

import androidx.compose.foundation.layout.Column
import androidx.tv.material3.Button
import androidx.tv.material3.Text

/** A provider's row of titles (MetaItemContent), in compiled form. */
object PlayerControlsCompose {
    /**
     * The row's [label] (with the collection's name and count when it is one), then its [items],
     * each a button that chooses it ([onItem]) and makes its key the selected one ([onKeyChange]).
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun ProviderRowFrame3(
        items: List<*>, listState: g0.e0_2, label: String, size: Float, icon: Any?, badge: Any?, badgeIcon: Any?,
        collectionName: String?, count: Int, isOtherType: Boolean, selectedKey: String?, onKeyChange: Function1<*, *>,
        onReset: Function0<*>, onScroll: Function1<*, *>, onItem: Function1<*, *>, onAction: Function1<*, *>,
        extras: Function1<*, *>, id: String, composer: h1.o_2, changed: Int, defaults: Int,
    ) {
        Column {
            Text(label)
            if (collectionName != null) Text("$collectionName ($count)")
            items.forEach { item ->
                Button(onClick = {
                    (onItem as (Any?) -> Any?)(item)
                    (onKeyChange as (Any?) -> Any?)(item.toString())
                }) { Text((item as? com.sysalin.tv.domain.model.MetaPreview)?.name ?: item.toString()) }
            }
        }
    }
}
