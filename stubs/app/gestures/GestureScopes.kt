// Stand-in for Compose foundation's awaitEachGesture under the name that app.coroutines.SuspendTask2 kind 0 (a copy of
// detectTapGestures' body) calls: it runs [block] for each gesture on the pointer-input scope. No pointer input is sent
// here, so no gesture starts and it returns.
package app.gestures

suspend fun runInScope(source: r2.a0_2, block: Function2<*, *, *>) {}
