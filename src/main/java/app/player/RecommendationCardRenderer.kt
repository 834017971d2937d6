/*
 * Renders a post-play recommendation card as either its poster image or its title. If the
 * recommendation has a non-blank image URL and the remembered failure flag is false, it builds an
 * image request for that URL and draws it with the given padding. Otherwise it shows the title
 * inside an animated block controlled by visible. The failure flag is a boolean state remembered
 * per image URL, and a callback capturing it is handed to the image call. Each branch is wrapped
 * in its own keyed group, opened by d0 and closed by p(false).
 */
package app.player

import android.content.Context
import postplay.RecommendationTitleContent
import shared.SwitchLambda

class RecommendationCardRenderer : Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val displayedRecommendation = p2 as Recommendation
        val composer = p3 as h1.o_2
        val imageUrl = displayedRecommendation.imageUrl
        val composerImpl = composer as h1.l0_2
        val urlChanged = composerImpl.f(imageUrl)
        var remembered = composerImpl.R()
        val empty = h1.n_2.a
        // The flag is reset whenever the image URL changes
        if (urlChanged || remembered === empty) {
            remembered = h1.i_2.s(false)
            composerImpl.o0(remembered)
        }
        val failedPosterKey = remembered as h1.k1_2<Any?>
        // A null or blank URL, such as "  ", or a flag already set to true sends the card to the
        // title branch.
        if (imageUrl != null && !imageUrl.isBlank() && !(failedPosterKey.value as Boolean)) {
            composerImpl.d0(1207286068)
            val builder = a7.d_2(context)
            builder.c = imageUrl
            a7.h_2.a(builder, true)
            val request = builder.a()
            val title = displayedRecommendation.title
            val modifier = androidx.compose.foundation.layout.b_2.i(
                androidx.compose.foundation.layout.b_2.f(x1.n_2.b, paddingHorizontal),
                0.0f, paddingVertical, 1)
            val keyChanged = composerImpl.f(failedPosterKey)
            var onError = composerImpl.R()
            // The callback is rebuilt only when the state object itself changes, which happens
            // only together with the URL.
            if (keyChanged || onError === empty) {
                onError = SwitchLambda(29, failedPosterKey)
                composerImpl.o0(onError)
            }
            io.sentry.android.core.internal.util.f_2.b(request, title, modifier, null, null, null, null,
                onError as Function1<*, *>, x1.b_2.d, v2.l.b, 0.0f, composer, 805306368, 6, 30968)
            composerImpl.p(false)
        } else {
            composerImpl.d0(1207912454)
            var transitionSpec = composerImpl.R()
            // The transition lambda is stored once, with no key, and reused on every later
            // composition.
            if (transitionSpec === empty) {
                transitionSpec = AnimationSpecLambda(20)
                composerImpl.o0(transitionSpec)
            }
            // The title content is passed as a keyed composable lambda that captures the
            // recommendation.
            v.j_2.a(visible, null, transitionSpec as Function1<*, *>, null, "postPlayRecommendationTitleSize", null,
                r1.x_2.d(996256940, RecommendationTitleContent(displayedRecommendation, 1), composer), composer, 1597824, 42)
            composerImpl.p(false)
        }
        return Unit
    }
    constructor(context: Context, paddingHorizontal: Float, paddingVertical: Float, visible: Boolean) {
        this.context = context
        this.paddingHorizontal = paddingHorizontal
        this.paddingVertical = paddingVertical
        this.visible = visible
    }
    @JvmField
    val context: Context
    @JvmField
    val paddingHorizontal: Float
    @JvmField
    val paddingVertical: Float
    @JvmField
    val visible: Boolean
}
