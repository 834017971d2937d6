package com.sysalin.tv.data.local

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

/** The layout preferences that CombiningFlow (kind 6) reads; its members come in with its callers. */
class LayoutPreferences {
    companion object {
        /** The active profile's layout store, which the layout settings' edits (TaggedSuspendLambda) write. */
        @JvmStatic
        fun dataStoreOf(layout: LayoutPreferenceDataStore): DataStore<Preferences> = layout.activeStore()
    }
}
