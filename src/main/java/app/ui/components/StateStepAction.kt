package app.ui.components

/** A stepper button's click: kind 5 lowers the percentage in [holder] by a step, any other kind raises it; it stays within 0..100. */
class StateStepAction(private val kind: Int, private val holder: h1.r1_2) : () -> Unit {
    override fun invoke() = holder.i((holder.h() + if (kind == 5) -STEP else STEP).coerceIn(0, 100))

    companion object {
        const val STEP = 10
    }
}
