package app.ui.settings

/** Keeps each value of a followed layout flag in the controller: kind 14 the first, 17 the second. */
class CardDepthFlowAction(private val owner: CardDepthController, private val kind: Int) : suspend (Boolean) -> Unit {
    override suspend fun invoke(value: Boolean) {
        if (kind == 14) owner.firstEnabled.value = value else owner.secondEnabled.value = value
    }
}
