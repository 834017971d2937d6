package com.sysalin.tv.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.sysalin.tv.domain.model.MemberAccess
import kotlinx.serialization.json.Json

private val Context.memberAccessDataStore: DataStore<Preferences> by preferencesDataStore(name = "member_access")

/**
 * The membership last known for each account, stored as JSON under the account's key; files the
 * membership checks cache sit in filesDir/member_access.
 */
class MemberAccessStore(val context: Context) {
    val dataStore: DataStore<Preferences>
        get() = context.memberAccessDataStore

    companion object {
        suspend fun persist(store: MemberAccessStore, key: String, access: MemberAccess) {
            store.dataStore.edit { it[stringPreferencesKey(key)] = Json.encodeToString(MemberAccess.serializer(), access) }
        }
    }
}
