package app.theme

import app.design.tokens.LayoutTokenDefaults

/** The app's dimensions by screen (dp), read from its layout tokens: the post-play overlay's content insets. */
class AppDimens(val postPlay: PostPlay) {
    /** Where the post-play overlay's details and buttons start from the screen's start and bottom edges. */
    class PostPlay(val contentStart: Float, val contentBottom: Float)

    companion object {
        val current = AppDimens(PostPlay(LayoutTokenDefaults.tokens.xxl, LayoutTokenDefaults.tokens.xl))
    }
}
