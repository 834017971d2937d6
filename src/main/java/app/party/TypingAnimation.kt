/*
 * Animates a party code being typed and then hands it off. When animate is set, it writes the
 * first six normalized characters of sourceText into initialState one at a time and then calls
 * startLookup with the typed code. After that, or straight away when animate is false, it calls
 * requestAfterFrames(2, outputFlow). An error captured at construction stops run before any of
 * this.
 */
package app.party

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import app.coroutines.requestAfterFrames
import app.helpers.normalizeCode
import app.party2.ActiveParty
import com.sysalin.tv.core.party.PartyError
import com.sysalin.tv.core.party.PartyRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class TypingAnimation(
    private val error: PartyError?,
    private val animate: Boolean,
    private val sourceText: String,
    private val outputFlow: c2.a0_2,
    private val initialState: MutableState<String>,
    private val scope: CoroutineScope,
    private val partyState: MutableState<ActiveParty?>,
    private val memberState: MutableState<String?>,
    private val repository: PartyRepository,
    private val lookupTarget: c2.a0_2,
    private val errorState: MutableState<String?>,
    private val visibleState: MutableState<Boolean>,
    private val animatable: Animatable<Float, AnimationVector1D>,
) {
    suspend fun run() {
        if (error != null) return
        if (animate) {
            // Types the normalized code into the field one character at a time
            val chars = normalizeCode(sourceText).take(6)
            // The first character appears after 250 ms and each later one after a further 60 ms,
            // so six characters finish at 250 + 6 × 60 = 610 ms.
            delay(250)
            for (index in chars.indices) {
                delay(60)
                // Each step writes a growing prefix, for example "A", then "AB", so the field
                // shows the code filling in.
                initialState.value = chars.take(index + 1)
            }
            startLookup(
                scope,
                partyState,
                memberState,
                repository,
                lookupTarget,
                errorState,
                visibleState,
                animatable,
                chars
            )
        }
        // Reached in both the animated and non-animated paths, but never when an error was
        // captured.
        requestAfterFrames(2, outputFlow)
    }
}
