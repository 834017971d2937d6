/*
 * A suspending function on a CoroutineScope that does one of six jobs, chosen by kind. It can emit
 * an interaction into a k_2, or join a job and then maybe refresh on l0_2.c. It can collect a
 * StateFlow or auth session notices, or wait on a composition's u flow and then clear a view tag.
 * Its last job runs a progress refresh under supervisorScope. firstArg and secondArg are cast
 * differently in each branch, so callers must pass the types that branch expects or a
 * ClassCastException is thrown.
 */
package app.player2

import actions.DetailSettingAction
import android.content.Context
import android.view.View
import c0.i_2
import c0.k_2
import app.auth.CollectorLambda
import app.auth.SyncCollector
import app.ui.ProxyCollector
import com.sysalin.tv.MainActivity
import app.state.n2_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import tracking.ProgressRefreshTask
import data.sync.SyncMode
import app.player2.l0_2
import app.player2.p1_2
import y2.e2_2
import y2.j3_2

class SuspendTask(
    val kind: Int,
    val firstArg: Any?,
    val secondArg: Any?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The single-activity constructor selects the fallback branch and places the activity in
     * secondArg.
     */
    constructor(activity: MainActivity) : this(5, null, activity)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                val registry = firstArg as k_2
                val interaction = secondArg as i_2
                registry.a(interaction)
            }

            1 -> {
                val job = firstArg as Job?
                job?.join()

                val refreshAction = secondArg as p1_2
                // The refresh starts only after the job has finished and only when w_3 is
                // positive.
                if (refreshAction.w_3 > 0) {
                    withContext(l0_2.c) { CollectorLambda(21, refreshAction).invoke(this) }
                }
            }

            2 -> {
                val flow = firstArg as StateFlow<*>
                // Collecting a StateFlow never completes normally, so this branch suspends until
                // it is cancelled.
                flow.collect(
                    SyncCollector(secondArg as e2_2, 11),
                )
            }

            3 -> {
                val view = secondArg as View
                val composition = firstArg as n2_2

                try {
                    composition.u.first(DetailSettingAction(2, 4, null))
                } finally {
                    if (j3_2.a(view) === composition) {
                        view.setTag(com.manitux.nuviotv.R.id.androidx_compose_ui_view_composition_context, null)
                    }
                }
            }

            4 -> {
                val activity = firstArg as MainActivity
                val store = activity.authSessionNoticeDataStore
                store.notices.collect(
                    ProxyCollector(
                        secondArg as Context,
                        activity,
                        21
                    )
                )
            }


            else -> {
                val activity = secondArg as MainActivity
                // The flag is consumed here. A true value is reset at once, so only this refresh
                // is INVALIDATED and later ones fall back to AUTOMATIC.
                val syncMode = if (activity.invalidateNextRefresh) {
                    activity.invalidateNextRefresh = false
                    SyncMode.INVALIDATED
                } else {
                    SyncMode.AUTOMATIC
                }

                val coordinator = activity.trackingProgressRefreshCoordinator
                // A supervisorScope keeps a failing child coroutine from cancelling its siblings.
                supervisorScope(ProgressRefreshTask(coordinator, syncMode, null))
            }
        }
    }
}
