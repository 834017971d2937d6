@file:JvmName("LibraryContentKt")

package app.library.ui

import androidx.activity.compose.BackHandler
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import cloud.LibraryCloudStream

/**
 * A cloud library item's files (app.ui.ReceiptPayload kind 1): its name, then each file, which a click hands to
 * [onBrowse]; Back closes through [onClose]. [containerId] is carried only.
 */
@Suppress("UNUSED_PARAMETER")
fun render(item: LibraryCloudStream, containerId: String, onBrowse: (Any?) -> Unit, onClose: () -> Unit, composer: h1.o_2, changed: Int) {
    BackHandler(onBack = onClose)
    Text(item.name)
    for (file in item.files) Button(onClick = { onBrowse(file) }) { Text(file.name) }
}
