/*
 * Turns speech recognizer callbacks into screen state: a listening flag, the heard text and a
 * submit flag, plus short toasts when nothing is heard or recognition fails. Readiness sets
 * listening to true, while end of speech, results and errors set it to false. Results write the
 * query before raising submit, so whoever reacts to submit reads the new text.
 */
package app.search

import android.content.Context
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.SpeechRecognizer
import android.widget.Toast

/**
 * The voice search's listener (SimklCollector variant 3): while [listening] it waits; the first thing heard becomes
 * the [query] and asks for its search ([submit]); nothing heard says [noMatchText], a failure [errorText] (or
 * [permissionText] without the microphone's permission).
 */
@Suppress("UNCHECKED_CAST")
class SearchRecognitionListener(
    private val listening: h1.k1_2<*>,
    private val context: Context,
    private val noMatchText: String,
    private val errorText: String,
    private val permissionText: String,
    private val query: h1.k1_2<*>,
    private val submit: h1.k1_2<*>,
) : RecognitionListener {
    override fun onResults(results: Bundle?) {
        (listening as h1.k1_2<Any?>).value = false
        val heard = results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.firstOrNull()
        // A null bundle, a missing or empty list, or blank text all end here, leaving the query
        // and submit untouched.
        if (heard.isNullOrBlank()) {
            Toast.makeText(context, noMatchText, Toast.LENGTH_SHORT).show()
            return
        }
        (query as h1.k1_2<Any?>).value = heard
        (submit as h1.k1_2<Any?>).value = true
    }

    override fun onError(error: Int) {
        (listening as h1.k1_2<Any?>).value = false
        val text = when (error) {
            // A speech timeout is treated as no match, so both show the same hint.
            SpeechRecognizer.ERROR_NO_MATCH, SpeechRecognizer.ERROR_SPEECH_TIMEOUT -> noMatchText
            SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS -> permissionText
            else -> errorText
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    override fun onReadyForSpeech(params: Bundle?) { (listening as h1.k1_2<Any?>).value = true }
    override fun onEndOfSpeech() { (listening as h1.k1_2<Any?>).value = false }
    /**
     * Only final results matter; levels, buffers, partial results and other events are ignored.
     */
    override fun onBeginningOfSpeech() = Unit
    override fun onRmsChanged(rmsdB: Float) = Unit
    override fun onBufferReceived(buffer: ByteArray?) = Unit
    override fun onPartialResults(partialResults: Bundle?) = Unit
    override fun onEvent(eventType: Int, params: Bundle?) = Unit
}
