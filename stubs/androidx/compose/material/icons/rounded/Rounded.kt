// Stand-in for the rounded material icons that callers use: named image vectors.
package androidx.compose.material.icons.rounded

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.vector.ImageVector

val Icons.Rounded.Close get() = ImageVector("Rounded.Close")
val Icons.Rounded.Refresh get() = ImageVector("Rounded.Refresh")
