package app.home

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import com.sysalin.tv.core.party.PartyError
import com.sysalin.tv.core.party.PartyRepository

/**
 * Kind 0, the join by a typed code (app.party.SubmitAction): joins the party that inputState's code names as the
 * active profile. The outcome goes to onError (null when joined); a failure also shows its name in errorState and
 * shakes the code field (animatable). Kind 1, a list's page effect (ContentScreenLambda kind 0, keyed on the page id):
 * a new page starts with its flags cleared and its two counters at 0 (a reading of the states it is handed).
 */
class SuspendTask private constructor(private val values: Array<Any?>, private val kind: Int) : suspend (Any?) -> Unit {
    constructor(
        repository: PartyRepository,
        onError: (PartyError?) -> Unit,
        errorState: MutableState<String?>,
        inputState: MutableState<String>,
        animatable: Animatable<Float, AnimationVector1D>,
    ) : this(arrayOf(repository, onError, errorState, inputState, animatable), 0)

    constructor(
        pageId: String?, first: app.state.k1_2<Any?>, firstCount: app.state.s1_2, second: app.state.k1_2<Any?>,
        third: app.state.k1_2<Any?>, secondCount: app.state.s1_2, continuation: Any?,
    ) : this(arrayOf(pageId, first, firstCount, second, third, secondCount), 1)

    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke() {
        val inputState = values[3] as MutableState<String>
        val animatable = values[4] as Animatable<Float, AnimationVector1D>
        val failure = (values[0] as PartyRepository).joinParty(inputState.value)
        (values[1] as (PartyError?) -> Unit)(failure)
        (values[2] as MutableState<String?>).value = failure?.name
        if (failure != null) {
            animatable.snapTo(1f)
            animatable.animateTo(0f)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: Any?) {
        if (kind == 0) return invoke()
        for (flag in intArrayOf(1, 3, 4)) (values[flag] as app.state.k1_2<Any?>).value = false
        for (count in intArrayOf(2, 5)) (values[count] as app.state.s1_2).longValue = 0L
    }
}
