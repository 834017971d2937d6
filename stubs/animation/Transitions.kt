// Stand-ins for Compose animation's names under the copied ones app/ui5's ComposeLambda uses: the
// AnimatedContent transition scope and the empty enter and exit transitions (EnterTransition.None,
// ExitTransition.None).
package animation

typealias TransitionScope = androidx.compose.animation.AnimatedContentScope

object NoEnterTransition {
    @JvmField val instance: v.w0_2 = v.w0_2.None
}

object NoExitTransition {
    @JvmField val instance: v.x0_2 = v.x0_2.None
}

/** The AnimatedContent scope under the name that app.app.party's AnimatedContentLambda2 uses */
typealias AnimatedContentScope = androidx.compose.animation.AnimatedContentScope

/** AnimatedVisibilityScope under the copied name that app/ui/UiContentLambda casts to. */
typealias AnimatedScope = androidx.compose.animation.AnimatedVisibilityScope
