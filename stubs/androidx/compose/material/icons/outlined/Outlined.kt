// Stand-in for the outlined material icons that callers use: named image vectors.
package androidx.compose.material.icons.outlined

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.vector.ImageVector

val Icons.Outlined.Info get() = ImageVector("Outlined.Info")
