/*
 * When enabled, logs the subtitle overlay's opening and requests the first focus. A language of
 * "__off__" or no selected option sends focus through PlayerUi.requestLanguageFocus; otherwise it
 * calls PlayerUi.requestOptionFocus with the language and option states, tagged "overlay_open".
 */
package app.player

import android.util.Log
import kotlinx.coroutines.CoroutineScope

class SubtitleFocusLogger(
    private val enabled: Boolean,
    private val selectedLanguage: String,
    private val selectedOption: String?,
    private val languages: List<Any>,
    private val languageState: h1.k1_2<Any?>,
    private val optionState: h1.k1_2<Any?>,
    private val overlayState: h1.k1_2<Any?>,
    private val focusState: h1.k1_2<Any?>,
    private val styleState: h1.k1_2<Any?>,
    private val visibleState: h1.k1_2<Any?>,
    private val optionList: List<Any>,
    private val languageFocusState: h1.k1_2<Any?>,
    private val optionFocusState: h1.k1_2<Any?>,
) {
    suspend fun run(scope: CoroutineScope) {
        if (!enabled) return
        // onOptionFocus is true for "__off__", which takes the language-focus branch below.
        val onOptionFocus = selectedLanguage == "__off__"
        if (onOptionFocus || selectedOption == null) {
            // The logged showOption is false exactly when the language is "__off__", and showStyle
            // is false when no option is selected.
            Log.d("SubtitleFocus", "overlay_open focus=language selectedLanguage=$selectedLanguage showOption=${selectedLanguage != "__off__"} showStyle=${selectedOption != null}")
            PlayerUi.requestLanguageFocus(
                optionList,
                languageFocusState,
                optionFocusState,
                selectedLanguage,
            )
            return
        }
        // Reaching this point means a language other than "__off__" and a non-null option, so
        // showStyle is always true here.
        Log.d("SubtitleFocus", "overlay_open focus=option selectedLanguage=$selectedLanguage selectedOption=$selectedOption showStyle=true")
        PlayerUi.requestOptionFocus(
            languages,
            languageState,
            optionState,
            overlayState,
            focusState,
            styleState,
            visibleState,
            selectedOption,
            selectedLanguage,
            "overlay_open",
        )
    }
}
