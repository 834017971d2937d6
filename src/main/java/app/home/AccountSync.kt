package app.home

/** The signed-in account that home's data syncs for (app.ui.SuspendTask2 kind 2). */
class Account(val id: String)

/** One sync of an account: what its source holds for it goes to its target (app.ui.SuspendTask2 kind 2). */
object AccountSync {
    suspend fun sync(account: Account, source: app.data.AddonSyncer, target: suspend (Any?) -> Unit): Any? =
        source.loadSnapshot().also { target(it) }
}
