// Stand-in for Compose's clipboard (ClipEntry and the clipboard it goes to), handed on to the
// platform's ClipboardManager.
package app.clipboard

import android.content.ClipData
import android.content.ClipboardManager

class ClipEntry(val clipData: ClipData)

class Clipboard(private val manager: ClipboardManager) {
    fun setClip(entry: ClipEntry) = manager.setPrimaryClip(entry.clipData)
}

object ClipEntries {
    fun fromText(text: String): ClipEntry = ClipEntry(ClipData.newPlainText("", text))
}
