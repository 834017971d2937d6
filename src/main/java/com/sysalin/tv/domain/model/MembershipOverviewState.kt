package com.sysalin.tv.domain.model

/** The membership screen while it loads, once loaded, or after a failure. */
sealed interface MembershipOverviewState {
    data object Loading : MembershipOverviewState
    data class Loaded(val overview: MembershipOverview) : MembershipOverviewState
    data class Error(val message: String) : MembershipOverviewState
}
