// Stand-in for Compose's Recomposer under its obfuscated name (app.state.n2_2), as app.player2.SuspendTask kind 3 types it.
package app.state

typealias n2_2 = androidx.compose.runtime.Recomposer
