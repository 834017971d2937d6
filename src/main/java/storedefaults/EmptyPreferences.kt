package storedefaults

/** The contents that a store reset after corruption starts from (app.coroutines.DispatchLambda kind 5). */
object EmptyPreferences {
    fun create(): androidx.datastore.preferences.core.Preferences = androidx.datastore.preferences.core.emptyPreferences()
}
