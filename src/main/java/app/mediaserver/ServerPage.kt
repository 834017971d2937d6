/*
 * Holds one page of server item references and an optional total count.
 */
package app.mediaserver

data class ServerPage(
    val items: ArrayList<ServerItemRef>,
    val totalCount: Int?,
)
