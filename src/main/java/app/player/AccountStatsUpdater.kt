/*
 * Holds the account-stats arguments so that a later call with a composer runs AccountStats again
 * with them.
 */
package app.player

import app.account.ui.AccountStatsData
import app.account.ui.AuthScreenKt

/** AuthScreenKt.AccountStats composed again with the same arguments. */
class AccountStatsUpdater(private val stats: AccountStatsData?, private val loading: Boolean, private val changed: Int) : (Any?, Any?) -> Unit {
    /**
     * The first argument must be an h1.o_2 or the cast throws; the second is ignored, and changed
     * gets its lowest bit set before h1.i_2.I.
     */
    override fun invoke(composer: Any?, ignored: Any?) = AuthScreenKt.AccountStats(stats, loading, composer as h1.o_2, h1.i_2.I(changed or 1))
}
