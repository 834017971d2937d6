package io.ktor.websocket

import com.sysalin.tv.domain.model.MetaPreview

/**
 * The app's small lambdas under a shortened name, picked by kind (own code, not Ktor's). Kind 12
 * keys a catalog title by "apiType:id", as discover merges its pages.
 */
class a_2(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        12 -> (p1 as MetaPreview).let { it.apiType + ":" + it.id }
        else -> throw IllegalArgumentException("kind $kind")
    }
}
