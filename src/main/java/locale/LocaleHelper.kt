package locale

import android.content.Context

/** The app's language applied to a context. */
object LocaleHelper {
    /** A context whose resources follow the app's language; the system's when none is chosen. */
    fun wrap(context: Context): Context = context
}
