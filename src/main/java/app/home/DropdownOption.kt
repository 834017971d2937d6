package app.home

import androidx.tv.material3.Text

/** A dropdown's option (UiLambda kind 0) is the first commit's HomeMenuSource: picked (ActionRunner 6) and focused (DispatchLambda 5) by its id. */
internal typealias DropdownOption = HomeMenuSource

/** Kind 0: a dropdown option's text, its name. */
internal class OptionTextLambda(private val option: DropdownOption, private val color: Long, private val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changed: Any?): Any? = Text(option.name.orEmpty())
}

/** Kind 13: a save button's click runs the save it wraps (UiLambda kind 10). */
class WrappedAction(private val action: Function0<*>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        action()
    }
}
