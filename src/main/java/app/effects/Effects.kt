package app.effects

import kotlinx.coroutines.Job

/** The scope of an effect; SwitchFunction0 kind 10 hands back a handle on it. */
class EffectScope

class EffectHandle(val scope: EffectScope)

/** What an [EffectNode] tracks: while it holds entries, the node runs one update job. */
class EffectTracker {
    val entries: MutableSet<Any> = linkedSetOf()
}

/** A node that runs one update job while its tracker holds entries (SwitchFunction0 kind 11 starts and stops it). */
abstract class EffectNode {
    val tracker = EffectTracker()
    var updateJob: Job? = null

    abstract fun startUpdates(): Job
}
