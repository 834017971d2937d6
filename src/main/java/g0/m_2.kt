package g0

import app.state.k1_2

/** A dialog's dismissal (kind 6): its shown flag goes false. */
class m_2(private val kind: Int, private val shown: k1_2<Boolean>) : () -> Unit {
    override fun invoke() {
        shown.value = false
    }
}
