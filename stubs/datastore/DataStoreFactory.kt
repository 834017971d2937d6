// Stand-in for Compose foundation's TextFieldSelectionHandle under the shortened name that
// ui2.ComposeBlock's restart block calls: a handle is drawn only, and the stand-in draws nothing.
package datastore

object DataStoreFactory {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun DataStoreEntry(isStartHandle: Boolean, direction: storage.DataStoreHolder, manager: app.ui.text.Notifier, composer: h1.o_2?, changed: Int) {}
}
