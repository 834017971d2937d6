package labels

import android.content.Context

/** Labels of the keys that titles carry. */
object PreferenceKeys {
    /** A genre's label: the app's string "genre_<key>" when it has one, else the key as given. */
    @JvmStatic
    fun getLabel(context: Context, key: String): String {
        val id = context.resources.getIdentifier("genre_" + key.lowercase().replace(' ', '_'), "string", context.packageName)
        return if (id != 0) context.getString(id) else key
    }
}
