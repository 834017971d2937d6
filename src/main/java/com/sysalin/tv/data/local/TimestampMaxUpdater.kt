package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.MutablePreferences
import kotlin.math.max

/**
 * Raises a stored timestamp to the given value, keeping whichever is larger.
 */
class TimestampMaxUpdater(
    private val kind: Int,
    private val timestamp: Long,
    private val source: Any,
) {
  suspend operator fun invoke(mutablePreferences: MutablePreferences) {
    // Kind 0 needs a ContextSource; any other kind needs WatchedItemsPreferences, or the cast throws.
    when (kind) {
      0 -> {
        val key = (source as ContextSource).d
        // A missing value counts as 0. With 500 stored, passing 300 keeps 500.
        val existing = mutablePreferences.get(key) ?: 0L
        mutablePreferences.set(key, max(existing, timestamp))
      }
      else -> {
        val key = (source as WatchedItemsPreferences).e
        val existing = mutablePreferences.get(key) ?: 0L
        mutablePreferences.set(key, max(existing, timestamp))
      }
    }
  }
}
