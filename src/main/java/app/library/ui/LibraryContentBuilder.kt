/*
 * Builds list content from its argument, which is cast to g0.h_2, choosing one of two layouts by
 * kind. Kind 0 passes items.size and per-item key and content lambdas to q. Kind 1 first calls p
 * with an extra "genre_all" entry when showAll is set, then calls q the same way. The content
 * lambda receives the shared offset counter.
 */
package app.library.ui

import app.ui.DvConversionModeContent
import app.ui.GenreContentLambda
import app.ui.IndexedInvoker
import app.ui.MappingLambda
import app.ui.SwitchingContentLambda
import c2.a0_2
import app.ui.settings.AddonSelectLambda
import app.ui.settings.SwitchFunction2
import kotlin.jvm.internal.Ref
import app.stream.ui.ItemKeyFactory

public class LibraryContentBuilder private constructor(
    private val kind: Int,
    private val items: List<Any>,
    private val genre: String?,
    private val showAll: Boolean,
    private val selection: a0_2,
    private val onGenreSelect: (Any?) -> Unit,
) : (Any?) -> Unit {
    /**
     * Sets kind 0; this overload takes items first and selection before the genre callback.
     */
    public constructor(
        items: List<Any>,
        genre: String?,
        showAll: Boolean,
        selection: a0_2,
        onGenreSelect: (Any?) -> Unit,
    ) : this(0, items, genre, showAll, selection, onGenreSelect)

    /**
     * Sets kind 1; taking showAll first gives this overload a different parameter type order from
     * the kind 0 constructor.
     */
    public constructor(
        showAll: Boolean,
        items: List<Any>,
        genre: String?,
        onGenreSelect: (Any?) -> Unit,
        selection: a0_2,
    ) : this(1, items, genre, showAll, selection, onGenreSelect)

    override fun invoke(p1: Any?) {
        // Any other argument type throws ClassCastException, in both branches.
        val groups = p1 as g0.h_2
        when (kind) {
            0 -> {
                val key = items.size
                groups.q(
                    key,
                    IndexedInvoker(MappingLambda(27), items, 23),
                    MappingLambda(items, 23),
                    r1.s_2(
                        802480018,
                        DvConversionModeContent(items, genre, showAll, items, selection, onGenreSelect, 3),
                        true,
                    ),
                )
            }

            else -> {
                // Number of items placed before the genre entries.
                val offset = Ref.IntRef()
                if (showAll) {
                    g0.h_2.p(
                        groups,
                        "genre_all",
                        r1.s_2(1771894281, GenreContentLambda(genre, onGenreSelect, selection, 28), true),
                        2,
                    )
                    // The IntRef is passed to SwitchingContentLambda by reference, so it reads 1
                    // when the "genre_all" entry was added and 0 otherwise, while q still gets
                    // items.size.
                    offset.element++
                }
                val key = items.size
                val listKey = ItemKeyFactory(items, 15)
                groups.q(
                    key,
                    AddonSelectLambda(SwitchFunction2(28), items, 21),
                    listKey,
                    r1.s_2(
                        2039820996,
                        SwitchingContentLambda(items, offset, genre, onGenreSelect, selection),
                        true,
                    ),
                )
            }
        }
    }
}
