// Stand-in for Compose's Interaction under its obfuscated name (c0.i_2), as app.player2.SuspendTask kind 0 types it.
package c0

typealias i_2 = androidx.compose.foundation.interaction.Interaction
