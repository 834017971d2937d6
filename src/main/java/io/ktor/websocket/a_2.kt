package io.ktor.websocket

import com.sysalin.tv.domain.model.MetaPreview

/**
 * The app's small lambdas under a shortened name, picked by kind (own code, not Ktor's). Kind 12
 * keys a catalog title by "apiType:id", as discover merges its pages; kinds 5, 8 and 9 are frame
 * callbacks that only wait for the frame; kind 6 keys the search screen's skeleton rows by index.
 */
class a_2(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        12 -> (p1 as MetaPreview).let { it.apiType + ":" + it.id }
        5, 8, 9 -> Unit
        6 -> "search_skeleton_$p1"
        else -> throw IllegalArgumentException("kind $kind")
    }
}
