package app.ui5

import java.util.Comparator
import java.util.Locale

/** Compares strings by their lowercase form in the root locale. */
class CaseInsensitiveComparator : Comparator<String> {
    override fun compare(o1: String, o2: String): Int {
        // The root locale keeps lowercasing independent of the device's default locale.
        return compareValues(o1.lowercase(Locale.ROOT), o2.lowercase(Locale.ROOT));
    }
}
