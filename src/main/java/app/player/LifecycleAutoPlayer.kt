package app.player

import androidx.compose.ui.unit.dp

/** The player's bottom inset (app.ui.AsyncStateLambda kind 4 reads it): the player keeps none. */
val BottomInsetDp = 0.dp
