package app.ui.settings

import com.sysalin.tv.data.local.PlayerSettings

/** What DbActionLambda hands its handler: the player settings, a second value (null there) and the kind its mode picks (1 to 5). */
class ViewDisposable(@JvmField val settings: PlayerSettings?, @JvmField val value: Any?, @JvmField val kind: Int)
