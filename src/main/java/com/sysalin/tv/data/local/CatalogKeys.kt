package com.sysalin.tv.data.local

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

/** The profiles' PIN states as the account last gave them, kept in the profiles' store ([dispatcher]) as "id:flag" pairs under [stateKey]. */
class CatalogKeys(val dispatcher: DataStore<Preferences>) {
    val stateKey = stringPreferencesKey("profile_pin_states")

    /** The key whose raw value ProxyCollector kind 19 hands on. */
    val key get() = stateKey

    /** The store, under the name that InAppExtractionLambda's syncAndNotify edits it by. */
    val context get() = dispatcher
}
