package seldaria

import android.content.Context
import android.media.tv.TvContract
import com.sysalin.tv.domain.model.WatchProgress

/**
 * The launcher's Continue Watching channel: its programs follow the watch progress list. Writing
 * needs the TV provider, which only a TV launcher has.
 */
class ChannelSyncHelper(context: Context) {
    val appContext: Context = context.applicationContext

    fun canWriteChannels(): Boolean =
        appContext.packageManager.resolveContentProvider(TvContract.AUTHORITY, 0) != null

    /**
     * Inserts, updates and removes the channel's programs (app/coroutines/SuspendTask2 kind 8, which
     * joins here once that file compiles); without the TV provider nothing is read or changed.
     */
    suspend fun reconcileWatchProgress(progress: List<WatchProgress>) {
        if (!canWriteChannels()) return
    }
}
