package app.ui.settings

/** A recovery source's case (a URL ...). */
interface USBRecoveryFlags
