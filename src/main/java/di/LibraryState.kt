package di

import androidx.compose.ui.focus.onFocusChanged
import androidx.tv.material3.Card
import androidx.tv.material3.Text

/** The side bar's entries as the library's screens show them (ui2.SectionContent kind 2 recomposes [LibraryCard]). */
object LibraryState {
    /**
     * An entry with its label shown (the collapsed one is app.di.SidebarUi.CollapsedSidebarItem): a card with
     * [title] that runs [onClick]; [onFocusChanged] hears whether it has focus.
     */
    @JvmStatic
    fun LibraryCard(
        title: String,
        iconRes: Int?,
        icon: k2.e_2?,
        selected: Boolean,
        blurEnabled: Boolean,
        onFocusChanged: Function1<Any?, Any?>,
        modifier: x1.q_2,
        onClick: () -> Unit,
        composer: h1.o_2,
        changed: Int,
    ) {
        Card(onClick = onClick, modifier = modifier.onFocusChanged { onFocusChanged(it.isFocused) }) { Text(title) }
    }
}
