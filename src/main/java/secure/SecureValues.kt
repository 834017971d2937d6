package secure

import android.content.Context

/** Values kept apart from the settings, by id (SuspendWork 24 reads one). */
object SecureValues {
    fun read(context: Context, id: String, default: String?): String? =
        context.getSharedPreferences("secure_values", Context.MODE_PRIVATE).getString(id, default)
}
