/*
 * Invoking it with a composer composes TermsText again, passing the stored changed flags with
 * their lowest bit set.
 */
package i3

import app.account.ui.AuthScreenKt

/** TermsText (kind 21) composed again. */
class b0(private val changed: Int, private val kind: Int) : (Any?, Any?) -> Unit {
    override fun invoke(composer: Any?, ignored: Any?) = AuthScreenKt.TermsText(h1.i_2.I(changed or 1), composer as h1.o_2)
}
