// Stand-in for Compose's FocusRequester under the copied name that the TMDB browse rails use
// (app.state.AlignedResult): one focus slot per card or rail.
package app.state

typealias AlignedResult = androidx.compose.ui.focus.FocusRequester
