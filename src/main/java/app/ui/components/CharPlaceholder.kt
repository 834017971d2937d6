package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.design.tokens.LocalAppColors

/** The mark in a code's focused slot while its character is not typed yet (ComposableDestination 4): a short bar. */
@Composable
fun CharPlaceholder() {
    Box(Modifier.size(16.dp, 2.dp).background(LocalAppColors.current.textPrimary))
}
