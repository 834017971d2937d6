package app.sync

import android.content.Context
import java.util.UUID

/**
 * This installation's identity towards the sync backend: a device id made once and kept, which
 * the backend's RPCs take as p_device_id.
 */
class ClientIdentity(private val context: Context) {
    private val deviceId by lazy {
        val prefs = context.getSharedPreferences("sync_client", Context.MODE_PRIVATE)
        prefs.getString("device_id", null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString("device_id", it).apply() }
    }

    fun deviceId(): String = deviceId
}
