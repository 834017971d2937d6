// Stand-in for Compose foundation's TextFieldSelectionHandle under the shortened name that
// ui2.ComposeBlock's restart block calls: a handle is drawn only, and the stand-in draws nothing. Also the
// preferences store factory (create) that HelperDispatcher kinds 11/12 call: a fresh empty store each call.
package datastore

object DataStoreFactory {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun DataStoreEntry(isStartHandle: Boolean, direction: storage.DataStoreHolder, manager: app.ui.text.Notifier, composer: h1.o_2?, changed: Int) {}

    @JvmStatic
    fun create(): MutableMap<String, Any?> = LinkedHashMap()
}
