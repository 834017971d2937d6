package com.sysalin.tv.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

private val Context.authSessionDataStore: DataStore<Preferences> by preferencesDataStore(name = "auth_session")

/** The device-wide store of the sign-in session, shared by every profile. */
object AuthSessionDataStores {
    fun dataStore(context: Context): DataStore<Preferences> = context.authSessionDataStore
}
