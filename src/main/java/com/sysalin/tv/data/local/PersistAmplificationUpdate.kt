package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope

/**
 * Keeps whether the player's audio amplification is persisted and, when it is, the amplification
 * and centre mix levels in dB; turning it off drops the kept levels. The last argument is the
 * compiled form's completion (unused).
 */
class PersistAmplificationUpdate(
    private val keys: PlaybackKeys,
    private val enabled: Boolean,
    private val amplificationDb: Int?,
    private val centerMixLevelDb: Int?,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        PlaybackKeys.keyOf(keys).edit {
            it[keys.persistAmplificationKey] = enabled
            if (amplificationDb != null) it[keys.amplificationDbKey] = amplificationDb else it.remove(keys.amplificationDbKey)
            if (centerMixLevelDb != null) it[keys.centerMixLevelDbKey] = centerMixLevelDb else it.remove(keys.centerMixLevelDbKey)
        }
    }
}
