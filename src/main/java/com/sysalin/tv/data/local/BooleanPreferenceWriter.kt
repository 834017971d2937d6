package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Writes a Boolean preference selected by [kind].
 */
class BooleanPreferenceWriter(
    private val key: LayoutKeys,
    private val editData: Boolean,
    private val kind: Int,
) : suspend (CoroutineScope) -> Any? {
  private var store: PlayerViewSettingsStore? = null

  /** The form run on the store's dispatcher (the player's SettingsUpdateLambda): it edits the store with this writer. */
  @Suppress("UNUSED_PARAMETER")
  constructor(store: PlayerViewSettingsStore, editData: Boolean, continuation: Continuation<*>?, kind: Int) : this(store.keys, editData, kind) {
    this.store = store
  }

  override suspend fun invoke(scope: CoroutineScope): Any? = store!!.dataStore.edit { invoke(it) }

  suspend operator fun invoke(mutablePreferences: MutablePreferences) {
    // Kind 0 writes g, 1 writes f, 2 writes d, and any other value writes e.
    when (kind) {
      0 -> mutablePreferences[key.g] = editData
      1 -> {
        mutablePreferences[key.f] = editData
        // Turning this setting off also turns off the one that depends on it
        if (!editData) {
          // Turning f on leaves g unchanged.
          mutablePreferences[key.g] = false
        }
      }
      2 -> mutablePreferences[key.d] = editData
      else -> mutablePreferences[key.e] = editData
    }
  }
}
