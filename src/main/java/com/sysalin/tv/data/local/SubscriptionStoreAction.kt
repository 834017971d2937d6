package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.MutablePreferences
import app.update.SubscriptionStore

/**
 * An edit of the update settings, run on the store's preferences (executeWithCallback); kind 6
 * switches the automatic release notifications to [enabled].
 */
@Suppress("UNUSED_PARAMETER")
class SubscriptionStoreAction(private val store: SubscriptionStore, private val enabled: Boolean, continuation: Any?, private val kind: Int) :
    suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[store.notificationsKey] = enabled
    }
}
