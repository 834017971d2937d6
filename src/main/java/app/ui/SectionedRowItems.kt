package app.ui

import com.sysalin.tv.domain.model.MetaCastMember

/**
 * An entry of SectionedRowContent's two lists (the detail's cast row: the roles, then the crew): the first commit's cast
 * list item (app.player.CastMemberItemContent), whose member click is the first commit's CastMemberClickAction ([kind] 0 a
 * role, 1 the crew's): the member's name to [onSelect], the member to [onOpen], and an expanded list ([expanded]) folds
 * while [maxCount] is positive.
 */
private fun castEntry(scope: Any?, items: List<Any?>, index: Int, onSelect: (Any?) -> Unit, onOpen: (Any?) -> Unit, maxCount: Int,
                      expanded: h1.k1_2<Any?>, kind: Int, composer: Any?, changed: Any?) {
    val onMember = { member: MetaCastMember ->
        CastMemberClickAction(onSelect, member.name, onOpen, member, true, maxCount, expanded as app.state.MutableState<*>, kind).invoke()
    }
    app.player.CastMemberItemContent(items, onMember).invoke(scope, index, composer, changed)
}

/** SectionedRowContent's row entries, the roles (lazy item content: scope, index, composer, changed). */
class HeroCarouselContent(
    private val items: List<Any?>, rows: List<Any?>, sections: List<Any?>, anchor: Any?, selectedIndex: Int?,
    model: c2.a0_2, state: x1.q_2, badges: Map<Any?, Any?>, highlight: x1.q_2, startPadding: Float, endPadding: Float,
    private val onSelect: Function1<Any?, Unit>, onDismiss: Function1<Any?, Unit>, private val maxCount: Int,
    private val onOpen: Function1<Any?, Unit>, private val theme: h1.k1_2<Any?>,
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?): Any? {
        castEntry(scope, items, index as Int, onSelect, onOpen, maxCount, theme, 0, composer, changed)
        return Unit
    }
}

/** SectionedRowContent's section entries, the crew (lazy item content: scope, index, composer, changed). */
class AccountViewModel(
    private val sections: List<Any?>, selectedIndex: Int?, rows: List<Any?>, model: c2.a0_2, state: x1.q_2,
    anchor: Any?, badges: Map<Any?, Any?>, highlight: x1.q_2, startPadding: Float, endPadding: Float,
    private val onSelect: Function1<Any?, Unit>, onDismiss: Function1<Any?, Unit>, private val maxCount: Int,
    private val onOpen: Function1<Any?, Unit>, private val theme: h1.k1_2<Any?>,
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?): Any? {
        castEntry(scope, sections, index as Int, onSelect, onOpen, maxCount, theme, 1, composer, changed)
        return Unit
    }
}
