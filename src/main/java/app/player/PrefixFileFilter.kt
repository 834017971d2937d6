/*
 * Accepts files named with the prefix, except excludedFile, which is compared by path via File
 * equality.
 */
package app.player

import java.io.File
import java.io.FileFilter

class PrefixFileFilter(
    private val prefix: String,
    private val excludedFile: File,
) : FileFilter {
    override fun accept(file: File): Boolean =
        file.name.startsWith(prefix) && file != excludedFile
}
