// Stand-ins for the two Compose foundation collectors that app.home.launchSyncAndNotify starts under the
// copied names it calls: one collects the pointer scope's source into the input state, the other follows it.
// No pointer or text input runs here, so both return at once.
package app.home

suspend fun collectSourceInto(state: r2.a0_2, data: m0.g1_2) = Unit

suspend fun followSource(state: r2.a0_2, flow: x0.w0_2) = Unit
