package report

/**
 * Why a stream failed, as the player keeps it for the playback issue report: the message shown, Media3's error code and
 * its name, the exception's class, its cause's class and message, and the HTTP status of a failed request.
 */
data class PlaybackErrorDetails(
    val message: String,
    val errorCode: Int?,
    val errorCodeName: String?,
    val exceptionClass: String,
    val causeClass: String?,
    val causeMessage: String?,
    val httpStatus: Int?,
)
