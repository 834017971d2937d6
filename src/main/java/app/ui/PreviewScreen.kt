package app.ui

/** A design-time preview entry: it is handed nothing to show; MultiLambda kind 0 restarts it. */
object PreviewScreen {
    @JvmStatic
    fun content(changed: Int, composer: h1.o_2) {
        composer.f0(-15)
        composer.u().d = MultiLambda(0)
    }
}
