/*
 * Turns a chosen video id into a playback request for one Meta item. It first asks AddonRepository
 * whether the video can be played, and if not it shows a short toast and stops. Otherwise it
 * passes the id, the item's type, id, name and artwork, the fixed source and label, and the
 * resolved content language to the onPlay callback. kind picks a branch, but every branch takes
 * the same steps, including the else for any value other than 0 and 1.
 */
package app.ui

import android.content.Context
import android.widget.Toast
import app.streams.AddonRepository
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.resolveContentLanguage

/**
 * Implements (String) -> Unit, so an instance can be passed wherever a video-id callback is
 * expected; source and label are fixed at construction and sent as streamName and streamSubtitle.
 */
internal class PlayVideoAction(
    private val repository: AddonRepository,
    private val meta: Meta,
    private val context: Context,
    private val onPlay: (
        videoId: String,
        contentType: String,
        contentId: String,
        title: String?,
        poster: String?,
        background: String?,
        logo: String?,
        season: Int?,
        episodeNumber: Int?,
        episodeName: String?,
        streamName: String?,
        streamSubtitle: String?,
        contentSubtitle: String?,
        language: String?
    ) -> Unit,
    private val source: String,
    private val label: String,
    private val kind: Int
) : (String) -> Unit {

    override fun invoke(videoId: String) {
        when (kind) {
            0 -> {
                // Returning after the toast means onPlay is never called for a video the
                // repository rejects.
                if (!repository.isPlayable(meta.apiType, videoId, meta.id, null)) {
                    Toast.makeText(
                        context,
                        R.string.playback_unavailable_message,
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                // Season, episode number, episode name and content subtitle go out as null, so the
                // callback receives a request with no episode details.
                onPlay(
                    videoId,
                    meta.apiType,
                    meta.id,
                    meta.name,
                    meta.poster,
                    meta.backdropUrl,
                    meta.logo,
                    null,
                    null,
                    null,
                    source,
                    label,
                    null,
                    meta.resolveContentLanguage()
                )
            }
            1 -> {
                if (!repository.isPlayable(meta.apiType, videoId, meta.id, null)) {
                    Toast.makeText(
                        context,
                        R.string.playback_unavailable_message,
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                onPlay(
                    videoId,
                    meta.apiType,
                    meta.id,
                    meta.name,
                    meta.poster,
                    meta.backdropUrl,
                    meta.logo,
                    null,
                    null,
                    null,
                    source,
                    label,
                    null,
                    meta.resolveContentLanguage()
                )
            }
            else -> {
                // Same check and call as the branches above; this branch handles every kind other
                // than 0 and 1.
                if (!repository.isPlayable(meta.apiType, videoId, meta.id, null)) {
                    Toast.makeText(
                        context,
                        R.string.playback_unavailable_message,
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                onPlay(
                    videoId,
                    meta.apiType,
                    meta.id,
                    meta.name,
                    meta.poster,
                    meta.backdropUrl,
                    meta.logo,
                    null,
                    null,
                    null,
                    source,
                    label,
                    null,
                    meta.resolveContentLanguage()
                )
            }
        }
    }
}
