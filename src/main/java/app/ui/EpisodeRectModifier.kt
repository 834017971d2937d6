package app.ui

// Bring-into-view responder for the episode row: while episodes are shown or after a
// left/right D-pad key (codes 21 and 22), only the horizontal extent goes to the parent.
class EpisodeRectModifier(
    @JvmField val contentType: h1.k1_2<Any?>, @JvmField val lastKeyCode: h1.r1_2) : j0.f_2 {

    override fun L(localRect: d2.c_2): d2.c_2 {
        // The rect is returned unchanged unless episodes are shown or the last key code is 21 or
        // 22.
        if (contentType.value as ContentType2 != ContentType2.EPISODE && lastKeyCode.h() != 21 && lastKeyCode.h() != 22) return localRect
        // For example, (10, 40, 200, 90) becomes (10, 0, 200, 0).
        return d2.c_2(localRect.a, 0f, localRect.c, 0f)
    }

    /**
     * The request is ignored and Unit is returned at once.
     */
    override fun D(request: j0.h_2, continuation: a0.t_2): Any = Unit
}
