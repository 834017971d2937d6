/*
 * Renders the subtitle menu body as a two-argument function of an h1.o_2 and an Int, cast
 * internally to h1.l0_2. Its branches are checked in order. selectedId equal to "__off__" comes
 * first, so the "none" message shows even when addons exist. An empty list while loading shows the
 * loading message, and an empty list otherwise shows the no-addon message. Any other case draws a
 * lazy list of the addons through a SubtitleListContent lambda that is reused between passes.
 */
package app.player

import app.design.tokens.LayoutTokenDefaults
import app.home2.HomeSupportKt
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

class SubtitleMenuContent(
    val selectedId: String,
    val addons: List<*>,
    val addonsLoading: Boolean,
    val colors: g0.e0_2,
    val labels: Map<*, *>,
    val onRetry: () -> Unit,
    val onOpen: () -> Unit,
    val onSelect: (kotlin.Any?) -> Unit,
    val onItemRender: (kotlin.Any?, kotlin.Any?) -> Unit,
    val onHeaderRender: (kotlin.Any?, kotlin.Any?) -> Unit,
    val onItemClick: (kotlin.Any?) -> Unit
) : Function2<h1.o_2, kotlin.Int, Unit> {
    override fun invoke(p1: h1.o_2, p2: Int) {
        val impl = p1 as h1.l0_2
        // Only the low two bits of p2 feed this check; p2 = 2 passes 0 and false. When the result
        // is false, the whole body is skipped for impl.X().
        val p2emap = impl.U(p2 and 1, (p2 and 3) != 2)
        if (p2emap) {
            if (selectedId == "__off__") {
                impl.d0(955929784)
                val text = HomeSupportKt.stringResource(com.manitux.nuviotv.R.string.subtitle_none, p1)
                SubtitleSelectionOverlayKt.EmptyMessage(0, p1, text)
                impl.p(false)
            } else if (addons.isEmpty() && addonsLoading) {
                impl.d0(956077933)
                val text = HomeSupportKt.stringResource(com.manitux.nuviotv.R.string.subtitle_loading_addon, p1)
                SubtitleSelectionOverlayKt.LoadingMessage(0, p1, text)
                impl.p(false)
            } else if (addons.isEmpty()) {
                impl.d0(956217588)
                val text = HomeSupportKt.stringResource(com.manitux.nuviotv.R.string.subtitle_no_addon, p1)
                SubtitleSelectionOverlayKt.EmptyMessage(0, p1, text)
                impl.p(false)
            } else {
                impl.d0(956406099)
                val tokens = LayoutTokenDefaults.tokens
                val arrangement = e0.i_2.g(tokens.spacing)
                val padding = tokens.padding
                val contentPadding = e0.b_2.e(0f, padding, 0f, padding, 5)
                val modifier = androidx.compose.foundation.layout.b_2.i(x1.n_2.b, 0f, 720f, 1)
                // Rebuild the list content only when one of its inputs changed
                var active = false
                // Kotlin's or does not short-circuit, so all eight impl.f calls run on every pass
                // even after one returns true.
                active = active or impl.f(addons)
                active = active or impl.f(labels)
                active = active or impl.f(onRetry)
                active = active or impl.f(onOpen)
                active = active or impl.f(onSelect)
                active = active or impl.f(onItemRender)
                active = active or impl.f(onHeaderRender)
                active = active or impl.f(onItemClick)
                var p2b = impl.R()
                // A new SubtitleListContent is built either when an input changed or when impl.R()
                // returns h1.n_2.a. Otherwise the stored lambda from impl.R() is reused. Neither
                // colors nor selectedId is captured by it.
                if (active || p2b == h1.n_2.a) {
                    p2b = SubtitleListContent(addons, labels, onRetry, onOpen, onSelect, onItemRender, onHeaderRender, onItemClick, 1)
                    impl.o0(p2b)
                }
                // The list receives colors directly, so a colour change needs no rebuilt content
                // lambda.
                HomeSupportKt.LazyList(modifier, colors, contentPadding, arrangement, null, null, false, null, p2b as (Any?) -> Unit, p1, 6, 488)
                impl.p(false)
            }
        } else {
            impl.X()
        }
    }
}
