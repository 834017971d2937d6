package app.player

import android.util.Log

/**
 * The subtitle overlay's focus moves as its opening asks for them (SubtitleFocusLogger): each
 * state holds the entry that its list is to focus.
 */
object PlayerUi {
    /** Focus the language list on [selectedLanguage]; no option keeps the focus. */
    @Suppress("UNUSED_PARAMETER")
    fun requestLanguageFocus(options: List<Any>, languageFocus: h1.k1_2<Any?>, optionFocus: h1.k1_2<Any?>, selectedLanguage: String) {
        optionFocus.value = null
        languageFocus.value = selectedLanguage
    }

    /** Show [selectedLanguage]'s options with [selectedOption] focused, the overlay visible. */
    @Suppress("UNUSED_PARAMETER")
    fun requestOptionFocus(
        languages: List<Any>, languageState: h1.k1_2<Any?>, optionState: h1.k1_2<Any?>, overlayState: h1.k1_2<Any?>,
        focusState: h1.k1_2<Any?>, styleState: h1.k1_2<Any?>, visibleState: h1.k1_2<Any?>,
        selectedOption: String, selectedLanguage: String, reason: String,
    ) {
        languageState.value = selectedLanguage
        optionState.value = selectedOption
        focusState.value = selectedOption
        visibleState.value = true
        Log.d("SubtitleFocus", "$reason focused option=$selectedOption language=$selectedLanguage")
    }

    /** A player row's surface colours: a lit container when [selected], a light one under focus. */
    @Suppress("UNUSED_PARAMETER")
    fun surfaceColors(selected: Boolean, composer: h1.o_2?) = y5.n_2.b(
        if (selected) e2.z_2.DarkGray else e2.z_2.k, e2.z_2.b(e2.z_2.d, 0.2f), composer, 0, 0,
    )
}
