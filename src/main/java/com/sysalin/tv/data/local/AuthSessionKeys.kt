package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.booleanPreferencesKey

/** The flag of the sign-in session store that says a session is active. */
class AuthSessionKeys {
    val key = booleanPreferencesKey("session_active")
}
