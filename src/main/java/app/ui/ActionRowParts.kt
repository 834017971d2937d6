package app.ui

import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.input.key.KeyEvent
import androidx.tv.material3.Text
import focus.FocusPropertiesScope
import focus.FocusRequester

/** ActionRowSection's row box (kind 1): its keys pass on to the text column and the buttons; [state] is the row's. */
class ButtonBlock(private val kind: Int, private val state: h1.k1_2<*>) : (KeyEvent) -> Boolean {
    override fun invoke(p1: KeyEvent): Boolean = false
}

/** ActionRowSection's focus order while expanded: kind 0, the text column's right goes to [target]; kind 1, a button's left. */
class FocusPropertiesBlock(private val expanded: Boolean, private val target: FocusRequester, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        if (!expanded) return
        val scope = p1 as FocusPropertiesScope
        if (kind == 0) scope.setRight(target) else scope.setLeft(target)
    }
}

/** ActionRowSection's text column (kind 3): keeps in [state] whether it holds the focus. */
class FocusChangeHandler(private val kind: Int, private val state: h1.k1_2<Any?>) : (FocusState) -> Unit {
    /** The form app.ui.ActionBar kind 0 builds for a swatch ([requester] is the swatch's, kind 3). */
    constructor(requester: c2.a0_2, state: h1.k1_2<Any?>, kind: Int) : this(kind, state)

    override fun invoke(p1: FocusState) {
        state.value = p1.isFocused
    }
}

/** ActionRowSection's button column: its keys pass on to the buttons. */
class ActionListPositionHandler(private val expanded: Boolean, private val focused: Boolean, private val onSelect: (Any?) -> Any?) :
    (KeyEvent) -> Boolean {
    override fun invoke(p1: KeyEvent): Boolean = false
}

/** An action button's content (ActionRowSection, kind 1): the action's label. */
class ActionButtonContent(private val action: EpisodeOverlayAction, private val kind: Int) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        Text(action.label)
    }
}
