package app.common

import app.mediaserver.ServerItemRef
import app.mediaserver.parseItemRef

/** Reads navigation arguments that name media-server items. */
object IconLib {
    /** The server item that a "srv1:connection:item" argument names; an empty ref where the route has none (catalog_see_all). */
    fun decodeItemRef(key: String?): ServerItemRef =
        if (key == null) ServerItemRef("", "") else key.parseItemRef() ?: throw IllegalArgumentException("Not a media-server item: $key")

    /** A media-server item ("srv1:..."): it belongs to this device's servers and is not synced to the account. */
    fun isIgnored(id: String): Boolean = id.parseItemRef() != null
}
