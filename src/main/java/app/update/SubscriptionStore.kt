/*
 * Reads update preferences from one Preferences DataStore: the flows follow the notifications
 * switch and the dismissed version, and updateSubscription reads the stored channel id once.
 */
package app.update

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * A top-level delegate, so every SubscriptionStore built from a Context shares one store for the
 * update_settings file.
 */
private val Context.updateDataStore: DataStore<Preferences> by preferencesDataStore(name = "update_settings")

/** Update preferences: notifications switch, release channel, dismissed version, last check time. */
class SubscriptionStore(val dataStore: DataStore<Preferences>) {
    /** The app's own update preferences store. */
    constructor(context: Context) : this(context.updateDataStore)

    val notificationsKey = booleanPreferencesKey("update_automatic_release_notifications")
    val activeKey = stringPreferencesKey("update_channel")
    val pendingKey = stringPreferencesKey("update_pending_channel")
    val dismissedKey = stringPreferencesKey("update_dismissed_version")
    val lastCheckKey = longPreferencesKey("update_last_check")

    // A missing key reads as true, so notifications stay on until they are switched off.
    val automaticReleaseNotifications: Flow<Boolean> = dataStore.data.map { it[notificationsKey] ?: true }
    val dismissedVersion: Flow<String?> = dataStore.data.map { it[dismissedKey] }

    /** The store that its edits (SubscriptionStoreAction) run on. */
    val dispatcher: DataStore<Preferences> get() = dataStore

    suspend fun updateSubscription(): SubscriptionUpdate {
        // first() takes one snapshot; when no id is stored, or it matches no SubscriptionUpdate,
        // the channel comes from TextHelper.releaseChannel().
        val id = dataStore.data.first()[activeKey]
        return SubscriptionUpdate.values().firstOrNull { it.id == id } ?: app.crypto.TextHelper.releaseChannel()
    }
}
