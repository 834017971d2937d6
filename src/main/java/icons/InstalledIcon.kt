package icons

import androidx.compose.ui.graphics.vector.ImageVector

/** The status icon of an installed item. */
val InstalledIcon: ImageVector = ImageVector("Installed")
