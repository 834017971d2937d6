package format

import java.util.Locale

/** File sizes as people read them. */
object SizeFormatter {
    /** [bytes] as "1.5 GB", "700 MB" ...; null when the size is unknown or not positive. */
    @JvmStatic
    fun format(bytes: Long?): String? {
        if (bytes == null || bytes <= 0) return null
        val units = listOf("B", "KB", "MB", "GB", "TB")
        var value = bytes.toDouble()
        var unit = 0
        while (value >= 1024 && unit < units.lastIndex) {
            value /= 1024
            unit++
        }
        return if (unit >= 3) String.format(Locale.US, "%.1f %s", value, units[unit]) else "${value.toLong()} ${units[unit]}"
    }
}
