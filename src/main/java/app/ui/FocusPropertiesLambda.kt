/*
 * Sets focus targets on a c2.t_2 scope when invoked. Kinds 0 to 6 call either f or h with target,
 * and isForwardNext decides which. Kinds 2 to 5 also call the other of the two with c2.a0_2.c. Any
 * other kind calls c with isForwardNext and then b with target.
 */
package app.ui

/**
 * Focus-properties block that points focus moves at [target]; [kind] selects
 * which directions are set, and [isForwardNext] swaps them.
 */
class FocusPropertiesLambda(
    val isForwardNext: Boolean,
    val target: c2.a0_2?,
    val kind: Int,
) : Function1<Any?, Any?> {

    /**
     * Kinds 0, 2, 4 and 6 call f(target) when isForwardNext is true and h(target) when it is
     * false, and kinds 1, 3 and 5 do the reverse. Kinds 0 and 6 behave the same, as do 2 and 4,
     * and 3 and 5.
     */
    override fun invoke(p1: Any?): Any? {
        val scope = p1 as c2.t_2
        when (kind) {
            0 -> {
                if (isForwardNext) {
                    scope.f(target)
                } else {
                    scope.h(target)
                }
            }
            1 -> {
                if (isForwardNext) {
                    scope.h(target)
                } else {
                    scope.f(target)
                }
            }
            2 -> {
                if (isForwardNext) {
                    scope.f(target)
                } else {
                    scope.h(target)
                }
                // This second call goes to whichever of f and h did not get target, and passes
                // c2.a0_2.c instead.
                if (isForwardNext) {
                    scope.h(c2.a0_2.c)
                } else {
                    scope.f(c2.a0_2.c)
                }
            }
            3 -> {
                if (isForwardNext) {
                    scope.h(target)
                } else {
                    scope.f(target)
                }
                if (isForwardNext) {
                    scope.f(c2.a0_2.c)
                } else {
                    scope.h(c2.a0_2.c)
                }
            }
            4 -> {
                if (isForwardNext) {
                    scope.f(target)
                } else {
                    scope.h(target)
                }
                if (isForwardNext) {
                    scope.h(c2.a0_2.c)
                } else {
                    scope.f(c2.a0_2.c)
                }
            }
            5 -> {
                if (isForwardNext) {
                    scope.h(target)
                } else {
                    scope.f(target)
                }
                if (isForwardNext) {
                    scope.f(c2.a0_2.c)
                } else {
                    scope.h(c2.a0_2.c)
                }
            }
            6 -> {
                if (isForwardNext) {
                    scope.f(target)
                } else {
                    scope.h(target)
                }
            }
            else -> {
                // Only this branch handles a null target: c is still called, and b is skipped.
                scope.c(isForwardNext)
                val requester = target
                if (requester != null) {
                    scope.b(requester)
                }
            }
        }
        return Unit
    }
}
