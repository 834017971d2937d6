// Stand-in for Compose foundation's bring-into-view: a requester that asks its modifier's parents
// to scroll it into view, and a responder that answers such requests. Nothing is laid out, so a
// request has nothing to scroll.
package androidx.compose.foundation.relocation

import androidx.compose.ui.Modifier
import x1.Plain

class BringIntoViewRequester {
    suspend fun bringIntoView() {}
}

/** Answers a child's request to be brought into view with the rectangle to show. */
interface BringIntoViewResponder {
    fun calculateRectForParent(localRect: androidx.compose.ui.geometry.Rect): androidx.compose.ui.geometry.Rect = localRect

    suspend fun bringChildIntoView(localRect: () -> androidx.compose.ui.geometry.Rect?) {}
}

fun Modifier.bringIntoViewRequester(requester: BringIntoViewRequester): Modifier = d(Plain("bringIntoViewRequester", requester))

fun Modifier.bringIntoViewResponder(responder: BringIntoViewResponder): Modifier = d(Plain("bringIntoViewResponder", responder))
