package app.data

// kind 0: union of the first two sets without the third; otherwise the three values as a Triple.
internal class SetCombineLambda(
    private val kind: Int,
) {
    var first: Set<Any?>? = null
    var second: Set<Any?>? = null
    var third: Collection<Any?>? = null

    fun invokeSuspend(): Any {
        return when (kind) {
            // Null sets count as empty, e.g. {1,2} + {2,3} - [3] gives {1,2}.
            0 -> first.orEmpty() + second.orEmpty() - third.orEmpty().toSet()
            else -> Triple(first, second, third)
        }
    }
}
