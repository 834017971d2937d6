package app.widgets

object ContentCards {
    /** A content card in [modifier]'s place; nothing of its content is read. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun contentCard(content: y9.m_2, modifier: x1.q_2, composer: h1.o_2?, changed: Int) {
    }
}
