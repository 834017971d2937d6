package app.ui.settings

import app.mediaserver.ServerConnection
import app.mediaserver.ServerFailure

/** The media servers' settings under the name that app.ui.CollectionContentLambda kind 3 uses. */
typealias ServerSettingsViewModel = PlaybackLogSink

/** The texts of the media servers' settings rows. */
object ServerSettingsText {
    /** A connection's subtitle: its server's name and user, or its last failure. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun connectionSubtitle(connection: ServerConnection, name: String, status: ServerFailure?, composer: Any?): String =
        status?.name ?: "$name · ${connection.userName}"
}
