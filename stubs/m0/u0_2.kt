// Stand-in for Compose's KeyboardActionScope under its obfuscated name (m0.u0_2), as app.ui.ScreenLambda types it.
package m0

typealias u0_2 = androidx.compose.foundation.text.KeyboardActionScope
