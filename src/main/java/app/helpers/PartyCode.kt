package app.helpers

/** The letters and digits that party codes are made of (no I, O, 0 or 1). */
const val CODE_ALPHABET = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"

/** A typed or pasted party code as the party reads it: upper case, party characters only. */
fun normalizeCode(value: String): String = value.uppercase().filter { it in CODE_ALPHABET }

/** Whether [text] holds something other than white space. */
fun isNotBlank(text: CharSequence?): Boolean = !text.isNullOrBlank()
