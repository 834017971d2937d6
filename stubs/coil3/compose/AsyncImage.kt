// Stands for the image loader's Compose glue: AsyncImage and the AsyncImagePainter that loads a
// model. A plain stand-in: no image is fetched or drawn, so a painter stays in its Empty state.
package coil3.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class AsyncImagePainter(val model: Any?) : Painter() {
    sealed class State {
        abstract val painter: Painter?

        object Empty : State() {
            override val painter: Painter? get() = null
        }

        data class Loading(override val painter: Painter?) : State()
        data class Success(override val painter: Painter, val result: coil3.request.SuccessResult) : State()
        data class Error(override val painter: Painter?, val result: Any?) : State()
    }

    private val stateFlow = MutableStateFlow<State>(State.Empty)
    val state: StateFlow<State> get() = stateFlow

    /** The preview handler (none) and the filter quality. */
    val y: Any? = null
    val x: Any? = null

    companion object {
        /** The painter's request for an input (the request as given). */
        @JvmStatic
        fun j(painter: AsyncImagePainter, request: Any?, preview: Boolean): Any? = request

        /** Sets the painter's state. */
        @JvmStatic
        fun k(painter: AsyncImagePainter, state: State) {
            painter.stateFlow.value = state
        }
    }
}

@Composable
fun rememberAsyncImagePainter(model: Any?): AsyncImagePainter = remember(model) { AsyncImagePainter(model) }

@Composable
fun AsyncImage(
    model: Any?,
    contentDescription: String?,
    modifier: app.ui.modifier.Modifier = Modifier,
    placeholder: Painter? = null,
    error: Painter? = null,
    fallback: Painter? = error,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = 1f,
) {
}
