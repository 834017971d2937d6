package app.ui

import app.mediaserver.ServerConnection
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.enabledAddons
import kotlinx.coroutines.flow.FlowCollector

/**
 * The collector that MappedFlow2 wraps around its downstream, mapping each value by tag before it goes on:
 * 6 keeps of the server connections what their indexes are built from (id, address, libraries), 10 keeps the
 * enabled addons of the installed ones.
 */
@Suppress("UNCHECKED_CAST")
class FlowCollectorAdapter(private val downstream: FlowCollector<Any?>, private val tag: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (tag) {
            6 -> downstream.emit((value as List<ServerConnection>).map { Triple(it.id, it.address, it.libraries) })
            10 -> downstream.emit((value as List<Addon>).enabledAddons())
            else -> error("FlowCollectorAdapter tag $tag is not in the build")
        }
    }
}
