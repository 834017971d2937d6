/*
 * Removes the preference named by key, persists access, deletes files under member_access, then
 * returns access.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.sysalin.tv.domain.model.MemberAccess

class MemberAccessClearer(
    private val store: MemberAccessStore,
    private val key: String,
    private val access: MemberAccess,
) {
    suspend operator fun invoke(): MemberAccess {
        store.dataStore.edit { preferences ->
            preferences.remove(stringPreferencesKey(key))
        }
        MemberAccessStore.persist(store, key, access)
        // A missing folder makes listFiles null, so nothing is deleted.
        store.context.filesDir.resolve("member_access").listFiles()?.forEach { file -> file.delete() }
        // A null tier yields MemberAccess.none.
        return if (access.tier == null) MemberAccess.none else access
    }
}
