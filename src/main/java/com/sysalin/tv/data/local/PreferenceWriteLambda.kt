package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.MutablePreferences
import kotlin.coroutines.Continuation

/** A debrid settings edit: kind 1 turns debrid streams on or off (the first commit's SetBooleanLambda 0 writes the switch). */
class PreferenceWriteLambda(
    private val store: BellebexSettingsRepository,
    private val enabled: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        SetBooleanLambda(store, enabled, 0)(prefs)
    }
}

/** The debrid service ids that the settings store keeps: parse finds the service that an id names. */
object PrivaViaKeys {
    /** A known service; key is the id that the store keeps. */
    class Parsed(val key: String)

    fun parse(id: String): Parsed? = app.bellebex.ApiKeyParser.providerOf(id.trim())?.let { Parsed(it.id) }
}
