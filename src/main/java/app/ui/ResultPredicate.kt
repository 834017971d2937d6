package app.ui

import app.data.MetaLoading

/** The tests that flow.first(...) applies, by kind; kind 3 waits past loading for a meta's result (ProxyCollector kind 0). */
class ResultPredicate(private val kind: Int) : suspend (Any?) -> Boolean {
    override suspend fun invoke(value: Any?): Boolean = when (kind) {
        3 -> value != MetaLoading
        else -> throw IllegalArgumentException("kind $kind")
    }
}
