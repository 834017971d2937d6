package app.ui.settings

import app.account.ui.AuthScreenKt

/** Kind 2: AuthScreenKt.StatRow composed again with the same arguments. */
class TextPairRestarter(private val changed: Int, private val kind: Int, private val value: String, private val label: String,
    private val modifier: x1.q_2) : (Any?, Any?) -> Unit {
    override fun invoke(composer: Any?, ignored: Any?) = AuthScreenKt.StatRow(value, label, modifier, composer as h1.o_2, h1.i_2.I(changed or 1))
}
