/*
 * Maps each failure kind of a party call to the string resource naming its reason, for the screen
 * to show.
 */
package app.party

import app.party2.ErrorMessageModel
import com.manitux.nuviotv.R

/** The text of a party call's failure. */
fun errorMessageRes(error: ErrorMessageModel): Int = when (error) {
    // With no else branch, every kind must be listed here, so a new kind fails compilation until
    // mapped.
    ErrorMessageModel.NotFound -> R.string.party_error_not_found
    ErrorMessageModel.Full -> R.string.party_error_full
    ErrorMessageModel.RateLimited -> R.string.party_error_rate_limited
    ErrorMessageModel.Ended -> R.string.party_error_ended
    ErrorMessageModel.Unavailable -> R.string.party_error_unavailable
    ErrorMessageModel.Removed -> R.string.party_error_removed
    ErrorMessageModel.Network -> R.string.party_error_network
}
