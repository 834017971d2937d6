package app.collections

import app.ui.SortComparator2
import java.net.InetAddress
import okhttp3.Dns

/** Kind 25: the system's DNS with IPv4 addresses first (TypedHolder's kind 25 under the name the URL import uses). */
class CollectionFileState(@Suppress("unused") private val kind: Int) : Dns {
    @Suppress("UNCHECKED_CAST")
    override fun lookup(hostname: String): List<InetAddress> =
        Dns.SYSTEM.lookup(hostname).sortedWith(SortComparator2(7) as Comparator<InetAddress>)
}

/**
 * The file item of a list (app.stream.ui.StreamSelectionLambda2 mode 1) under the same name: the title and its subtitle, a
 * click selecting the section; while it loads, nothing else; else retry, and back (cancel). [onRefresh], [onDismiss],
 * [selectedId] and [onFilter] are carried only.
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
fun CollectionFileState(
    section: app.party2.PartySource, title: String?, onBack: () -> Unit, subtitle: String?, onRetry: () -> Unit, isLoading: Boolean,
    onRefresh: () -> Unit, onDismiss: () -> Unit, onSelect: (Any?) -> Unit, selectedId: String?, onFilter: (Any?) -> Unit,
): Function3<Any?, Any?, Any?, Unit> = { _, _, _ ->
    androidx.tv.material3.Button(onClick = { onSelect(section) }) { androidx.tv.material3.Text(title.orEmpty()) }
    subtitle?.let { androidx.tv.material3.Text(it) }
    if (!isLoading) {
        androidx.tv.material3.Button(onClick = onRetry) { androidx.tv.material3.Text(app.home2.stringResource(com.manitux.nuviotv.R.string.action_retry)) }
        androidx.tv.material3.Button(onClick = onBack) { androidx.tv.material3.Text(app.home2.stringResource(com.manitux.nuviotv.R.string.action_cancel)) }
    }
}
