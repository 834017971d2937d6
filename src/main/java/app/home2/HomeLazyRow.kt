package app.home2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A home row: a lazy row of its [content] in [state], padded and spaced as given. */
@Composable
fun HomeLazyRow(
    modifier: Modifier,
    state: LazyListState,
    contentPadding: PaddingValues,
    horizontalArrangement: Arrangement.Horizontal,
    content: LazyListScope.() -> Unit,
) = LazyRow(modifier = modifier, state = state, contentPadding = contentPadding, horizontalArrangement = horizontalArrangement, content = content)
