@file:JvmName("LibraryContentKt")

package app.library.ui

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.currentComposer
import androidx.tv.material3.Card
import androidx.tv.material3.Text
import app.ui.settings.restartGroup
import cloud.LibraryCloudStream

/**
 * A cloud item's files (app.ui.ReceiptPayload kind 1 restarts it): its name, then each playable file in the first
 * commit's file card (app.ui.UiContentRenderer kind 6), which a click hands to [onBrowse]; Back closes through
 * [onClose]. [containerId] is carried only.
 */
fun render(item: LibraryCloudStream, containerId: String, onBrowse: (Any?) -> Unit, onClose: () -> Unit, composer: h1.o_2, changed: Int) =
    (composer as app.state.Composer).restartGroup(app.ui.ReceiptPayload(item, containerId, onBrowse, onClose, changed, 1)) {
        BackHandler(onBack = onClose)
        Text(item.name)
        for (file in item.playableFiles()) Card(onClick = { onBrowse(file) }) { app.ui.UiContentRenderer(file, 6)(this, currentComposer, 0) }
    }
