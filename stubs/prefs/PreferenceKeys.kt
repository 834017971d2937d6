// Stand-in for DataStore's preferencesDataStoreFile (the Android artifact is not served here) under the name
// app.ui.LambdaDispatcher3 kind 3 gives it: a store's file in the app's files.
package prefs

import android.content.Context
import java.io.File

object PreferenceKeys {
    fun forName(context: Context, name: String): File = File(context.applicationContext.filesDir, "datastore/$name.preferences_pb")
}
