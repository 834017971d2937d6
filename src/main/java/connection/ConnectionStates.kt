package connection

/** Where a Bluetooth audio device's connection stands. */
enum class BluetoothConnectionState { DISCONNECTED, CONNECTING, CONNECTED }

/** The Bluetooth audio device's connection as its settings show it. */
data class BluetoothConnectionStatus(val state: BluetoothConnectionState = BluetoothConnectionState.DISCONNECTED)

/** The Trakt sign-in as its settings show it. */
data class TraktConnectionState(val status: trakt.TraktAuthStatus = trakt.TraktAuthStatus.DISCONNECTED)

/** Whether a Premiumize account is connected. */
data class PremiumizeConnectionStatus(val isConnected: Boolean = false)
