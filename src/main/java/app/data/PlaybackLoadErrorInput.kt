/*
 * Value record of one playback load error: host, data and track type, exception, HTTP status,
 * cancellation, bytes and duration, with a hand-built toString.
 */
package app.data

import app.coroutines.AppScopes
import app.media.HashUtils

data class PlaybackLoadErrorInput(
    val host: String?,
    val dataType: String?,
    val trackType: String?,
    val exceptionClass: String?,
    val message: String?,
    val httpStatus: Int?,
    val wasCanceled: Boolean,
    val bytesLoaded: Long?,
    val durationMs: Long?
) {
    /**
     * The text opens with PlaybackIssuePlaybackLoadErrorInput(host= rather than with the bare
     * class name.
     */
    override fun toString(): String {
        val builder = AppScopes.startBuilder("PlaybackIssuePlaybackLoadErrorInput(host=", this.host, ", dataType=", this.dataType, ", trackType=")
        androidx.media3.extractor.mkv.b_2.C(builder, this.trackType, ", exceptionClass=", this.exceptionClass, ", message=")
        HashUtils.appendFields(this.httpStatus, this.message, ", httpStatus=", ", wasCanceled=", builder)
        builder.append(this.wasCanceled)
        builder.append(", bytesLoaded=")
        // A null bytesLoaded or durationMs goes through append(Any?) and prints as null.
        builder.append(this.bytesLoaded)
        builder.append(", durationMs=")
        builder.append(this.durationMs)
        builder.append(")")
        return builder.toString()
    }
}
