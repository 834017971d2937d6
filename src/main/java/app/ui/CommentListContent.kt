/*
 * Fills a lazy list with one item per comment, with key and type lambdas that read the same list
 * and content handed to SectionListContent. When hasMoreComments is set, a trailing item keyed
 * "loading_more_comments" is appended after them.
 */
package app.ui

import androidx.compose.runtime.MutableState

class CommentListContent(
    val comments: List<*>,
    val hasMoreComments: Boolean,
    val commentLookup: Map<*, *>,
    val replyState: c2.a0_2,
    val pageKey: Long?,
    val isExpanded: Boolean,
    val rootState: c2.a0_2,
    val commentsSource: x1.q_2,
    val selectedComment: MutableState<*>,
    val listState: l0.f_2,
    val onCommentClick: Function1<*, *>,
    val highlightState: MutableState<*>
) : Function1<g0.h_2, Unit> {
    override fun invoke(lazyListScope: g0.h_2) {
        val count = comments.size
        val key = MappingLambda2(4)
        val indexedInvoker = IndexedInvoker(key, comments, 3)
        val itemTypeLambda = ItemTypeLambda(comments, 3)
        // The count, key lambda, type lambda and content all read comments, so item indices line
        // up across them; the casts only narrow generic types for SectionListContent.
        lazyListScope.q(count, indexedInvoker, itemTypeLambda, r1.s_2(802480018, SectionListContent(comments as List<com.sysalin.tv.domain.model.TraktCommentReview>, commentLookup as MutableMap<Long?, FocusRequester>, replyState, pageKey, isExpanded, rootState, commentsSource, selectedComment as app.state.MutableState<Any?>, listState, onCommentClick as (Any?) -> Any?, highlightState as app.state.MutableState<Any?>), true))
        if (hasMoreComments) {
            val loadingContent = ComposeLambda(listState, 0)
            g0.h_2.p(lazyListScope, "loading_more_comments", r1.s_2(-482616456, loadingContent, true), 2)
        }
    }
}
