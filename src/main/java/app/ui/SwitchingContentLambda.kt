package app.ui

import kotlin.jvm.internal.Ref

/**
 * The genre list's entries after its leading "all genres" entry (LibraryContentBuilder kind 1;
 * [offset] counts the entries before them): genres[index] as a button, marked when selected.
 */
class SwitchingContentLambda(
    private val genres: List<Any>,
    private val offset: Ref.IntRef,
    private val selectedGenre: String?,
    private val onSelect: (Any?) -> Unit,
    private val focusRequester: c2.a0_2,
) : (Any?, Any?, Any?, Any?) -> Unit {
    override fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?) {
        genreEntry(genres[index as Int], selectedGenre, focusRequester, onSelect)
    }
}
