// Stand-in for the Android part of androidx.datastore:datastore-preferences (the
// Context.preferencesDataStore delegate, which Maven Central serves only in an AAR). It opens one
// preferences store per name and application in the app's filesDir/datastore, through the real
// PreferenceDataStoreFactory of datastore-preferences-core. (On a device there is one application
// per process; under Robolectric each test has its own.)
package androidx.datastore.preferences

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import java.io.File
import java.util.WeakHashMap
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

fun preferencesDataStore(
    name: String,
    corruptionHandler: ReplaceFileCorruptionHandler<Preferences>? = null,
    produceMigrations: (Context) -> List<DataMigration<Preferences>> = { emptyList() },
    scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
): ReadOnlyProperty<Context, DataStore<Preferences>> = object : ReadOnlyProperty<Context, DataStore<Preferences>> {
    private val instances = WeakHashMap<Context, DataStore<Preferences>>()

    override fun getValue(thisRef: Context, property: KProperty<*>): DataStore<Preferences> {
        val application = thisRef.applicationContext ?: thisRef
        return synchronized(this) {
            instances.getOrPut(application) {
                PreferenceDataStoreFactory.create(
                    corruptionHandler = corruptionHandler,
                    migrations = produceMigrations(application),
                    scope = scope,
                ) {
                    File(File(application.filesDir, "datastore"), "$name.preferences_pb")
                }
            }
        }
    }
}
