package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

/** The keys of a title's own texts that the user set (PrefsSyncAction): its title, subtitle and genres, by content id. */
object PrefKeys {
    fun primaryKey(contentId: String): Preferences.Key<String> = stringPreferencesKey("custom_title_$contentId")

    fun secondaryKey(contentId: String): Preferences.Key<String> = stringPreferencesKey("custom_subtitle_$contentId")

    fun tertiaryKey(contentId: String): Preferences.Key<String> = stringPreferencesKey("custom_genres_$contentId")
}
