package ui.compose

import app.state.Composer

/** This package's composable lambdas, made once. */
object ComposableSingletons {
    /** A slot's content that is there but shows nothing (an empty slot). */
    @JvmField val content = Content { _, _ -> }

    fun interface Content {
        fun render(changed: Int, composer: Composer)
    }
}
