package app.player

import android.content.Context
import app.ui.settings.MemoryBudget

/** The player's limits that depend on the device. */
object PlayerDefaults {
    /** The largest buffer in MB that the device's memory budget takes (MemoryBudget). */
    fun maxBufferSizeMb(context: Context): Int = MemoryBudget.budget

    /** The connection pool of the player's HTTP/1.1 client (app.coroutines.DefaultProvider kind 20). */
    val connectionPool = okhttp3.ConnectionPool()
}
