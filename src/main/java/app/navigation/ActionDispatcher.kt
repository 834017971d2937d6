/*
 * Bundles several two-argument callbacks into one function object. The kind fixed at construction
 * picks the branch each call runs, and target is cast to the type that branch needs, so a
 * mismatched target or argument throws ClassCastException at call time.
 */
package app.navigation

import app.account.ui.AccountItemRow
import app.account.ui.ChipRow
import app.account.ui.ProfileSyncEntry
import app.account.ui.StatsSection
import app.account.ui.SyncOverview
import app.collections.CollectionMode
import app.collections.SelectableChip
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.ServerConfiguration
import d2.b_2
import app.state.i_2
import app.state.o_2
import kotlin.jvm.internal.Ref
import app.ui3.n0_2
import app.ui3.y_2
import r2.w_2
import java.net.URLEncoder

class ActionDispatcher(val target: Any, val kind: Int) :
    (Any?, Any?) -> Unit {

    // The first argument is not used
    constructor(arity: Int, kind: Int, target: Any) : this(target, kind)

    override fun invoke(index: Any?, event: Any?) {
        when (kind) {
            // Both strings are form-encoded and each + then becomes %20, so "My Films" reaches the
            // route as My%20Films, while a literal + was already encoded as %2B and survives.
            0 -> y_2.p(
                target as n0_2,
                "folder_detail/" +
                    URLEncoder.encode(index as String, "UTF-8").replace("+", "%20") +
                    "/" +
                    URLEncoder.encode(event as String, "UTF-8").replace("+", "%20"),
                null,
                6
            )
            // Kinds 1 to 3 ignore both arguments and act only on target.
            1 -> StatsSection(target as SyncOverview)
            2 -> AccountItemRow(target as ProfileSyncEntry)
            3 -> ChipRow.serverChip(target as ServerConfiguration)
            4 -> {
                val s = target as Ref.LongRef
                val her = index as w_2
                val pos = event as b_2
                // After a is called on the first argument, the second argument's a value is
                // written into the shared LongRef, so whoever holds target sees it once the call
                // returns.
                her.a()
                s.element = pos.a
            }
            5 -> SelectableChip.collectionMode(target as CollectionMode, index as o_2, i_2.I(1))
            else -> SelectableChip.folderChip(target as CollectionFolder, index as o_2, i_2.I(1))
        }
    }
}
