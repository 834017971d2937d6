package app.collections

import androidx.compose.foundation.text.BasicTextField

/**
 * The field in the collections import's card (CollectionFileItem): kind 0 the pasted JSON, kind 1
 * the URL (one line). Each edit goes to [onChange].
 */
class TextFieldLambda(val text: String, val kind: Int, val onChange: (String) -> Unit) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) {
        BasicTextField(text, onChange, singleLine = kind == 1)
    }
}
