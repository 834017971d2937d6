package app.home

/** True where home is drawn as a preview (the layout settings) rather than as the screen. */
object HomePreviewLocals {
    @JvmField
    val LocalHomePreview = h1.i_2.f { false }
}
