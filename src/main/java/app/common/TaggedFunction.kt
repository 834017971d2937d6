package app.common

/** A semantics action with nothing of its own to run, by [tag] (SwitchFunction1 kind 17's long click, tag 25): reported handled. */
class TaggedFunction(private val tag: Int) : () -> Boolean {
    override fun invoke(): Boolean = true
}
