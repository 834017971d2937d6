package com.sysalin.tv.data.local

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.Flow
import app.ui.WatchedItemFlow

/**
 * The keys of the sign-in session store. firstKey marks a session that was signed in, secondKey a
 * sign-out the user asked for; a session lost without one leaves the notice (thirdKey) to show.
 */
class AuthSessionDataStore(val context: Context) {
    val loggedInKey = booleanPreferencesKey("logged_in")
    val guestKey = booleanPreferencesKey("guest")
    val skippedKey = booleanPreferencesKey("skipped")
    val firstKey = booleanPreferencesKey("session_active")
    val secondKey = booleanPreferencesKey("signed_out_by_user")
    val sysalinNoticeKey = booleanPreferencesKey("sysalin_logged_out_notice")
    val traktNoticeKey = booleanPreferencesKey("trakt_logged_out_notice")
    val thirdKey = sysalinNoticeKey

    /** The notice to show: the Sysalin account's before Trakt's, null while neither is set (app.ui.ProxyCollector kind 3). */
    @Suppress("UNCHECKED_CAST")
    val notices: Flow<AuthService?> = WatchedItemFlow(AuthSessionDataStores.dataStore(context).data, this, 2) as Flow<AuthService?>
}
