package app.account.ui

import com.sysalin.tv.domain.model.AuthState

/** The account screen: the sign-in state, the account's email and its synced totals (null while loading). */
data class AccountUiState(
    val authState: AuthState = AuthState.SignedOut,
    val email: String = "",
    val stats: AccountStatsData? = null,
    val isLoading: Boolean = false,
    val error: String? = null,
)

/** What the account holds in the cloud: totals, and the same per profile. */
data class AccountStatsData(
    val addonCount: Int,
    val pluginCount: Int,
    val libraryCount: Int,
    val progressCount: Int,
    val watchedCount: Int,
    val profiles: List<AccountItems> = emptyList(),
)

/** One profile's synced totals, with its name and avatar colour. */
data class AccountItems(
    val name: String,
    val avatarColor: String,
    val addonCount: Int,
    val pluginCount: Int,
    val libraryCount: Int,
    val progressCount: Int,
    val watchedCount: Int,
)
