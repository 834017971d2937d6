// Stand-in for Compose's FocusInteraction.Focus under its obfuscated name (c0.m_2), as app.ui.ScreenLambda kind 23 types it.
package c0

typealias m_2 = androidx.compose.foundation.interaction.FocusInteraction.Focus
