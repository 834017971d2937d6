package theme

import androidx.compose.ui.unit.dp

/** The collection editor's spacings: between a row's title and its description, beside a panel's control, and a row's inset. */
object CollectionEditorTokens {
    val TextGap = 4.dp
    val PanelPadding = 16.dp
    val RowPadding = 12.dp
}
