package app.addons.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.ui.graphics.vector.ImageVector

/* The addon manager's icons (AddonManageSectionContent's rows): Material's filled refresh, phone-link
 * setup and Android phone icons, as the icon stand-in's named vectors. */
internal fun getRefreshIcon(): ImageVector = Icons.Filled.Refresh

internal fun getManageFromPhoneIcon(): ImageVector = ImageVector("Filled.PhonelinkSetup")

internal fun getPhoneAndroidIcon(): ImageVector = ImageVector("Filled.PhoneAndroid")
