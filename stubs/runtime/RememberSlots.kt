// Stand-in for Compose's Composer companion and MutableState under copied names (see h1.n_2 and
// app.state.MutableState): the empty-slot marker that rememberedValue answers before a value is
// stored, and the state type that item contents are handed.
package runtime

object RememberSlots {
    @JvmField val EMPTY: Any = app.state.Defaults.DEFAULT
}

typealias UiState = app.state.MutableState<Any?>
