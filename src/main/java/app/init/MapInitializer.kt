package app.init

import java.nio.charset.Charset
import java.util.Locale

/**
 * The charset-name tables that app.charset.CharsetResolver and app.lazy.LazyConstants build lazily,
 * picked by [kind]: each maps a name cleaned as CharsetResolver cleans it ("UTF-8" -> "utf8") to
 * the JVM's canonical name. Kinds 3 and 15 hold the canonical names; the others (2, 4 to 6 and
 * 16) the aliases.
 */
class MapInitializer(val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        val table = LinkedHashMap<String, String>()
        for ((name, charset) in Charset.availableCharsets()) {
            val names = if (kind == 3 || kind == 15) listOf(name) else charset.aliases()
            for (alias in names) table.putIfAbsent(alias.replace("-", "").replace("_", "").lowercase(Locale.ROOT), name)
        }
        return table
    }
}
