/*
 * Turns a charset name into a Charset by normalizing it and looking it up in two lazily loaded
 * tables, passing the name through unchanged when neither table has it.
 */
package app.charset

import app.lazy.LazyConstants
import java.nio.charset.Charset
import java.util.Locale
import ld.MapInitializer

object CharsetResolver {
    val aliases by lazy(MapInitializer(2))

    val canonicalNames by lazy(MapInitializer(3))

    val legacyNames by lazy(MapInitializer(4))

    val shortNames by lazy(MapInitializer(5))

    val extraNames by lazy(MapInitializer(6))

    fun toCharset(name: String): Charset {
        // Normalizing lets spellings such as "UTF_8" and "utf-8" both become the key "utf8"; the
        // fallback below still uses the name as given, not this key.
        val cleanedName = name.replace("-", "").replace("_", "").lowercase(Locale.ROOT)
        // Look up the normalized name in both tables, falling back to the name as given
        val jvmName = (LazyConstants.firstLazy.value as Map<*, *>)[cleanedName]
            ?: (LazyConstants.secondLazy.value as Map<*, *>)[cleanedName]
            ?: name
        // Charset.forName throws if the resolved name is illegal or unsupported, and nothing here
        // catches it.
        return Charset.forName(jvmName.toString())
    }
}
