// Stand-in for Compose's snapshotFlow under the name app.home.BackgroundSyncLambda kind 2 gives it.
package runtime

fun observeSnapshots(block: () -> Any?): kotlinx.coroutines.flow.Flow<Any?> = app.state.ComposeRuntime.toFlow(block)
