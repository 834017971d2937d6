/*
 * Holds descriptive details about one stream as nullable fields covering source, file, video,
 * audio, subtitle and playback engine. Its equals, hashCode and toString are written by hand to
 * behave like a data class over all 22 fields. Any field added or removed must be changed in all
 * three so that equal objects keep equal hashes.
 */
package app.player

class StreamInfoData(
    val addonName: String?,
    val addonLogo: String?,
    val streamName: String?,
    val streamDescription: String?,
    val filename: String?,
    val fileSize: Long?,
    val videoCodec: String?,
    val videoWidth: Int?,
    val videoHeight: Int?,
    val videoFrameRate: Float?,
    val videoBitrate: Int?,
    val fileBitrate: Int?,
    val audioCodec: String?,
    val audioChannels: String?,
    val audioSampleRate: Int?,
    val audioLanguage: String?,
    val subtitleName: String?,
    val subtitleCodec: String?,
    val subtitleLanguage: String?,
    val subtitleSource: String?,
    val playerEngine: String?,
    val serverPlayback: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StreamInfoData) return false
        // The frame rate is compared as Any? so equality goes through Float.equals, like the boxed
        // Float hash below. Two NaN rates then count as equal, while 0.0 and -0.0 do not.
        return addonName == other.addonName && addonLogo == other.addonLogo && streamName == other.streamName && streamDescription == other.streamDescription && filename == other.filename && fileSize == other.fileSize && videoCodec == other.videoCodec && videoWidth == other.videoWidth && videoHeight == other.videoHeight && (videoFrameRate as Any?) == other.videoFrameRate && videoBitrate == other.videoBitrate && fileBitrate == other.fileBitrate && audioCodec == other.audioCodec && audioChannels == other.audioChannels && audioSampleRate == other.audioSampleRate && audioLanguage == other.audioLanguage && subtitleName == other.subtitleName && subtitleCodec == other.subtitleCodec && subtitleLanguage == other.subtitleLanguage && subtitleSource == other.subtitleSource && playerEngine == other.playerEngine && serverPlayback == other.serverPlayback
    }
    override fun hashCode(): Int {
        // Kotlin's hashCode on a nullable value gives 0 for null, so absent fields still take part
        // in the hash.
        var result = addonName.hashCode()
        // Each step multiplies by 31 and adds the next field, wrapping on Int overflow. With only
        // addonName hash 5 and addonLogo hash 7, the result would be 31*5+7 = 162.
        result = 31 * result + addonLogo.hashCode()
        result = 31 * result + streamName.hashCode()
        result = 31 * result + streamDescription.hashCode()
        result = 31 * result + filename.hashCode()
        result = 31 * result + fileSize.hashCode()
        result = 31 * result + videoCodec.hashCode()
        result = 31 * result + videoWidth.hashCode()
        result = 31 * result + videoHeight.hashCode()
        // Uses the boxed Float hash, matching the equals comparison above.
        result = 31 * result + videoFrameRate.hashCode()
        result = 31 * result + videoBitrate.hashCode()
        result = 31 * result + fileBitrate.hashCode()
        result = 31 * result + audioCodec.hashCode()
        result = 31 * result + audioChannels.hashCode()
        result = 31 * result + audioSampleRate.hashCode()
        result = 31 * result + audioLanguage.hashCode()
        result = 31 * result + subtitleName.hashCode()
        result = 31 * result + subtitleCodec.hashCode()
        result = 31 * result + subtitleLanguage.hashCode()
        result = 31 * result + subtitleSource.hashCode()
        result = 31 * result + playerEngine.hashCode()
        result = 31 * result + serverPlayback.hashCode()
        return result
    }
    override fun toString(): String {
        // Null fields print as "null", so the output names every field whether or not it is set.
        return "StreamInfoData(addonName=$addonName, addonLogo=$addonLogo, streamName=$streamName, streamDescription=$streamDescription, filename=$filename, fileSize=$fileSize, videoCodec=$videoCodec, videoWidth=$videoWidth, videoHeight=$videoHeight, videoFrameRate=$videoFrameRate, videoBitrate=$videoBitrate, fileBitrate=$fileBitrate, audioCodec=$audioCodec, audioChannels=$audioChannels, audioSampleRate=$audioSampleRate, audioLanguage=$audioLanguage, subtitleName=$subtitleName, subtitleCodec=$subtitleCodec, subtitleLanguage=$subtitleLanguage, subtitleSource=$subtitleSource, playerEngine=$playerEngine, serverPlayback=$serverPlayback)"
    }
}
