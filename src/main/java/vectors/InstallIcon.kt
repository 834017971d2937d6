package vectors

import androidx.compose.ui.graphics.vector.ImageVector

/** The status icon of an item that can be installed. */
val InstallIcon: ImageVector = ImageVector("Install")
