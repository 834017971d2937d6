package app.account.ui

import com.sysalin.tv.domain.model.AuthState

/**
 * The account screen: the sign-in state, the account's email and its synced totals (null while
 * loading); while a TV sign-in waits, its code, the URL its QR holds, when it expires and how it ended.
 */
data class AccountUiState(
    @JvmField val authState: AuthState = AuthState.SignedOut,
    @JvmField val email: String = "",
    @JvmField val stats: AccountStatsData? = null,
    @JvmField val isLoading: Boolean = false,
    @JvmField val error: String? = null,
    @JvmField val code: String? = null,
    @JvmField val verificationUrl: String? = null,
    @JvmField val expiresAt: Long? = null,
    @JvmField val statusMessage: String? = null,
    /** The TV code's QR image: none is made here (no QR encoder is in the build), so the screen shows its placeholder. */
    @JvmField val qrBitmap: android.graphics.Bitmap? = null,
    /** The TV code as the backend shows it, where that differs from the code: no reply carries one here. */
    @JvmField val displayCode: String? = null,
    @JvmField val isStatsLoading: Boolean = false,
    /** How often the TV code is polled, as the backend gave it with the code. */
    @JvmField val pollIntervalSeconds: Int = 0,
)

/** What the account holds in the cloud: totals, and the same per profile. */
data class AccountStatsData(
    @JvmField val addonCount: Int,
    @JvmField val pluginCount: Int,
    @JvmField val libraryCount: Int,
    @JvmField val progressCount: Int,
    @JvmField val watchedCount: Int,
    @JvmField val profiles: List<AccountItems> = emptyList(),
)

/** One profile's synced totals, with its name and avatar colour. */
data class AccountItems(
    @JvmField val name: String,
    @JvmField val avatarColor: String,
    @JvmField val addonCount: Int,
    @JvmField val pluginCount: Int,
    @JvmField val libraryCount: Int,
    @JvmField val progressCount: Int,
    @JvmField val watchedCount: Int,
) {
    /** The account list's fixed items (app.ui.ScreenLambda kind 25): loading (ScreenLambda kind 2), and signed out the info (kind 1) and the sync note (kind 0), one note card. */
    companion object {
        @JvmField
        val loading = ScreenLambda(2)

        @JvmField
        val signedOutInfo = ScreenLambda(1)

        @JvmField
        val syncNote = ScreenLambda(0)
    }
}
