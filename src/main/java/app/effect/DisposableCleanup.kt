package app.effect

import android.speech.SpeechRecognizer
import androidx.compose.runtime.DisposableEffectResult

/** What a disposable effect frees when it leaves (kind 4: the voice search's recognizer, SimklCollector variant 3). */
class DisposableCleanup(private val target: Any?, private val kind: Int) : DisposableEffectResult {
    override fun dispose() {
        (target as SpeechRecognizer?)?.destroy()
    }
}
