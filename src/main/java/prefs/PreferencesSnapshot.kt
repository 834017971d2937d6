package prefs

/** A preferences store's contents as read from a file (app.coroutines.DispatchLambda kind 5's shadow copy). */
typealias PreferencesSnapshot = androidx.datastore.preferences.core.Preferences
