/*
 * Holds one page of server items with an optional total count.
 */
package app.mediaserver

class ServerItemList(
    val totalCount: Int?,
    val items: List<BaseItem>,
)
