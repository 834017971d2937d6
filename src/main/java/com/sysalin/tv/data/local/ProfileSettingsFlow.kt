/*
 * Picks one of nine flow wrappers over a profile's "trakt_settings" store and forwards every item
 * of that flow to the collector. The incoming value is the profile id: it is cast to Number and
 * truncated to Int, so a non-number throws ClassCastException.
 */
package com.sysalin.tv.data.local

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

// Streams the "trakt_settings" data of the given profile through the flow variant picked by caseIndex.
class ProfileSettingsFlow(
    private val caseIndex: Int,
    private val owner: DelayPreference,
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        // Indexes do not map straight to selectors. Cases 0, 1 and 4 pass their own index to
        // StepFlow; 5 passes 6, 6 passes 2, 7 passes 3, and any other index passes 5. Cases 2 and
        // 3 use SettingsFlowEmitter with 1 and 0.
        val flow = when (caseIndex) {
            0 -> StepFlow((owner.factory.dataStore((value as Number).toInt(), "trakt_settings") as PreferenceStore).data, owner, 0)
            1 -> StepFlow((owner.factory.dataStore((value as Number).toInt(), "trakt_settings") as PreferenceStore).data, owner, 1)
            2 -> SettingsFlowEmitter((owner.factory.dataStore((value as Number).toInt(), "trakt_settings") as PreferenceStore).data, owner, 1)
            3 -> SettingsFlowEmitter((owner.factory.dataStore((value as Number).toInt(), "trakt_settings") as PreferenceStore).data, owner, 0)
            4 -> StepFlow((owner.factory.dataStore((value as Number).toInt(), "trakt_settings") as PreferenceStore).data, owner, 4)
            5 -> StepFlow((owner.factory.dataStore((value as Number).toInt(), "trakt_settings") as PreferenceStore).data, owner, 6)
            6 -> StepFlow((owner.factory.dataStore((value as Number).toInt(), "trakt_settings") as PreferenceStore).data, owner, 2)
            7 -> StepFlow((owner.factory.dataStore((value as Number).toInt(), "trakt_settings") as PreferenceStore).data, owner, 3)
            else -> StepFlow((owner.factory.dataStore((value as Number).toInt(), "trakt_settings") as PreferenceStore).data, owner, 5)
        }
        // emitAll suspends until the chosen flow completes or the caller is cancelled.
        collector.emitAll(flow)
    }
}
