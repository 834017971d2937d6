package app.ui

import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Text
import app.library.ui.LibraryServerShelf
import app.mediaserver.ServerFailure
import app.mediaserver.getFailureMessageRes

/** A lazy grid item's span; kind 29 (the library grid's header) takes a whole line. */
class GridSpanLambda(private val kind: Int) : (Any) -> Any {
    override fun invoke(scope: Any): Any = h0.c_2(a.a_2.b(h0.u_2.b))
}

/** A home grid entry's span under the name HomeGridContent gives it: the first commit's ComposeLambdaDispatch kinds 6 and 7. */
typealias SpanLambda = ComposeLambdaDispatch

/** A lazy grid item's key or content type by index (kinds 14-17): the first commit's AuthorizationScope, its MappingLambda applied to the element there. */
typealias ItemMappingLambda = AuthorizationScope

/** A server shelf's poster click (kind 1): the title's id, type and its row's addon, as the row hands them, go on to [onPosterClick]. */
class RowStyle(private val kind: Int, private val onPosterClick: (Any, Any, Any) -> Any) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(id: Any?, type: Any?, addonBaseUrl: Any?) = onPosterClick(id!!, type!!, addonBaseUrl!!)
}

/** A server shelf that could not be read (kind 2): its title and why. */
class ShelfErrorLambda(private val shelf: LibraryServerShelf, private val failure: ServerFailure, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(scope: Any?) {
        Text(shelf.title)
        Text(stringResource(failure.getFailureMessageRes()))
    }
}
