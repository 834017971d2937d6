package app.ui

import com.sysalin.tv.domain.model.MetaCastMember

/**
 * An entry of SectionedRowContent's two lists (the detail's cast row: the roles, then the crew): the member's cast card,
 * whose click is the first commit's CastMemberClickAction ([kind] 0 a role, 1 the crew's): the member's name to
 * [onSelect], the member to [onOpen], and an expanded list ([expanded]) folds while [maxCount] is positive.
 */
@Suppress("UNCHECKED_CAST")
private fun castEntry(items: List<Any?>, index: Int, state: x1.q_2, onSelect: (Any?) -> Unit, onOpen: (Any?) -> Unit, maxCount: Int,
                      expanded: h1.k1_2<Any?>, kind: Int, composer: Any?) {
    val member = items[index] as MetaCastMember
    Launcher.render(member, state, 120f, 160f,
        CastMemberClickAction(onSelect, member.name, onOpen, member, true, maxCount, expanded as app.state.MutableState<*>, kind) as () -> Unit,
        {}, composer as h1.o_2, 0)
}

/** SectionedRowContent's row entries, the roles (lazy item content: scope, index, composer, changed). */
class HeroCarouselContent(
    private val items: List<Any?>, rows: List<Any?>, sections: List<Any?>, anchor: Any?, selectedIndex: Int?,
    model: c2.a0_2, private val state: x1.q_2, badges: Map<Any?, Any?>, highlight: x1.q_2, startPadding: Float, endPadding: Float,
    private val onSelect: Function1<Any?, Unit>, onDismiss: Function1<Any?, Unit>, private val maxCount: Int,
    private val onOpen: Function1<Any?, Unit>, private val theme: h1.k1_2<Any?>,
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?): Any? {
        castEntry(items, index as Int, state, onSelect, onOpen, maxCount, theme, 0, composer)
        return Unit
    }
}

/** SectionedRowContent's section entries, the crew (lazy item content: scope, index, composer, changed). */
class AccountViewModel(
    private val sections: List<Any?>, selectedIndex: Int?, rows: List<Any?>, model: c2.a0_2, private val state: x1.q_2,
    anchor: Any?, badges: Map<Any?, Any?>, highlight: x1.q_2, startPadding: Float, endPadding: Float,
    private val onSelect: Function1<Any?, Unit>, onDismiss: Function1<Any?, Unit>, private val maxCount: Int,
    private val onOpen: Function1<Any?, Unit>, private val theme: h1.k1_2<Any?>,
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?): Any? {
        castEntry(sections, index as Int, state, onSelect, onOpen, maxCount, theme, 1, composer)
        return Unit
    }
}
