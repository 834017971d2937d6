package graphics

import androidx.compose.ui.graphics.vector.ImageVector

/** The leading icons of the SysalinTr browser's catalog and package (plugin, collection) cards. */
val CatalogIcon: ImageVector = ImageVector("Catalog")

val PackageIcon: ImageVector = ImageVector("Package")
