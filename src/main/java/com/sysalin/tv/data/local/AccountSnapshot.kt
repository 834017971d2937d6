package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.stringPreferencesKey
import profile.ProfileManager

/** The experience settings of each profile ("experience_settings"), as the experience screen edits them. */
class AccountSnapshot(
    val storeFactory: SettingsStoreFactory,
    val profileManager: ProfileManager,
) {
    val experienceModeKey = stringPreferencesKey("experience_mode")
}
