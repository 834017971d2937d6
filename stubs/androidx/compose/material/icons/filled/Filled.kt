// Stand-in for the filled material icons that callers use: named image vectors.
package androidx.compose.material.icons.filled

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Each read here builds a new ImageVector, while the library builds each icon once and returns
 * that same instance.
 */
val Icons.Filled.Add get() = ImageVector("Filled.Add")
val Icons.Filled.Check get() = ImageVector("Filled.Check")
val Icons.Filled.Delete get() = ImageVector("Filled.Delete")
val Icons.Filled.Edit get() = ImageVector("Filled.Edit")
val Icons.Filled.KeyboardArrowDown get() = ImageVector("Filled.KeyboardArrowDown")
val Icons.Filled.KeyboardArrowUp get() = ImageVector("Filled.KeyboardArrowUp")
val Icons.Filled.MoreVert get() = ImageVector("Filled.MoreVert")
val Icons.Filled.Refresh get() = ImageVector("Filled.Refresh")
