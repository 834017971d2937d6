// Stand-ins for the image loader's Compose glue under shortened names: c_2 a painter's input (image loader and
// request), e_2 the painter's state, i_2 the preview handler.
package j6

data class c_2(val a: Any?, val b: Any?)

typealias e_2 = coil3.compose.AsyncImagePainter.State

interface i_2 {
    fun a(imageLoader: Any?, request: Any?): e_2
}
