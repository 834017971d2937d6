package app.addons.ui

import androidx.compose.ui.graphics.vector.ImageVector

/* The addon manager's phone-link setup icon (AddonManageSectionContent's rows), as the icon stand-in's named
 * vector; its refresh and Android phone icons are app.privavia.MediaUtils' getRefreshIcon and getPhoneAndroidIcon. */
internal fun getManageFromPhoneIcon(): ImageVector = ImageVector("Filled.PhonelinkSetup")
