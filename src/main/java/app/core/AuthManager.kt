package app.core

import com.sysalin.tv.domain.model.AuthState

/** The sign-in's server settings: the client id, the server clock's offset, the TV profile, the session and the server's address. */
data class ServerConfig(
    val clientId: String? = null,
    val serverTimeOffset: Long? = null,
    val tvProfile: String? = null,
    val session: String? = null,
    val baseUrl: String? = null,
) {
    companion object {
        /** copy with defaults: a set bit of [mask] keeps that field (bit 0 the client id ... bit 4 the address). */
        @JvmStatic
        fun copyWith(config: ServerConfig, clientId: String?, serverTimeOffset: Long?, tvProfile: String?, session: String?, mask: Int) =
            config.copy(
                clientId = if (mask and 1 != 0) config.clientId else clientId,
                serverTimeOffset = if (mask and 2 != 0) config.serverTimeOffset else serverTimeOffset,
                tvProfile = if (mask and 4 != 0) config.tvProfile else tvProfile,
                session = if (mask and 8 != 0) config.session else session,
            )
    }
}

/** The sign-in state as an update hands it on. */
class AuthSnapshot(val state: AuthState)

/** Keeps the sign-in's server settings: saved with the sign-in state they were made in, then applied. */
class AuthManager {
    private var config = ServerConfig()
    var savedState: AuthState? = null
        private set

    fun currentConfig(): ServerConfig = config

    fun saveConfig(config: ServerConfig, state: AuthState) {
        this.config = config
        savedState = state
    }

    fun applyConfig(config: ServerConfig, session: String?) {
        this.config = if (session != null) config.copy(session = session) else config
    }
}
