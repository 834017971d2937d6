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
