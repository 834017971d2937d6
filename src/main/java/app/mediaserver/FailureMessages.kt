/*
 * Maps server failure categories to user-facing string resource IDs, and reuses that mapping for
 * playback exceptions. An exception is first turned into a failure status, and anything without a
 * specific message falls back to a generic playback error.
 */
package app.mediaserver

import androidx.annotation.StringRes

import com.manitux.nuviotv.R

import app.privavia.toFailureStatus

// Matches the boundary between a lowercase and a following uppercase letter.
val camelBoundaryRegex = Regex("(?<=[a-z])(?=[A-Z])")

@StringRes
fun ServerFailure.getFailureMessageRes(): Int {
    // The when has no else branch, so adding a ServerFailure case won't compile until it is given
    // a message here.
    return when (this) {
        ServerFailure.INVALID_CREDENTIALS -> R.string.servers_failure_auth
        ServerFailure.FORBIDDEN -> R.string.servers_error_forbidden
        ServerFailure.UNREACHABLE -> R.string.servers_failure_unreachable
        ServerFailure.UNSUPPORTED -> R.string.servers_failure_unsupported
        ServerFailure.NOT_FOUND -> R.string.servers_failure_not_found
        ServerFailure.INCOMPLETE -> R.string.servers_failure_incomplete
        ServerFailure.FAILED -> R.string.servers_error_failed
    }
}

@StringRes
fun Exception.getPlaybackErrorMessageRes(): Int {
    // FAILED is filtered out so playback shows its own wording instead of servers_error_failed; a
    // null status takes the same fallback.
    return toFailureStatus()
        ?.takeIf { it != ServerFailure.FAILED }
        ?.getFailureMessageRes()
        ?: R.string.servers_playback_failed
}
