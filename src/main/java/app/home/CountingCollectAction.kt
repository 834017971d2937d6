package app.home

import kotlin.jvm.internal.Ref

internal class CountingCollectAction(private val owner: HomeViewModel) {

    suspend fun run() {
        val cache = owner.continueWatchingCache
        // Seeded with the current count so the collector can compare against it.
        val lastCount = Ref.IntRef()
        lastCount.element = (cache.countFlow.value as Number).toInt()
        val countFlow = cache.countFlow
        val collector = DistinctIntCollector(lastCount, owner)
        // Suspends here. run returns only when the collection of countFlow ends.
        countFlow.collect(collector)
    }
}
