// Stand-in for Material's outlined text field in compiled form, under the copied name that the
// server form's fields call (app.library.ui.FieldUpdateLambda kinds 3 and 4): the value (none shows
// as empty) with its placeholder while it is empty, handed on to BasicTextField; the keyboard type
// and IME action are kept (there is no keyboard).
package app.account.ui

import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions

fun ChipRow(value: String?, onValueChange: (String) -> Unit, placeholder: String, keyboardType: Int, readOnly: Boolean, imeAction: Int,
            keyboardActions: Any?, modifier: app.ui.modifier.Modifier, composer: androidx.compose.runtime.Composer, changed: Int, defaults: Int) =
    BasicTextField(value.orEmpty(), onValueChange, modifier, readOnly = readOnly, keyboardOptions = KeyboardOptions(keyboardType, imeAction, 0), singleLine = true,
        decorationBox = { inner -> if (value.isNullOrEmpty()) composer.show(placeholder); inner() })
