// Stand-in for Compose's KeyboardActionScope under the app's copied name (see androidx.compose.foundation.text).
package app.input

typealias KeyboardActionReceiver = androidx.compose.foundation.text.KeyboardActionScope
