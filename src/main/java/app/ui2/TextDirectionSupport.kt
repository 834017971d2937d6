package app.ui2

/** A text's direction as its content gives it: its first strong character's (Compose's TextDirection Rtl, 2), else Ltr (1). */
object TextDirectionSupport {
    @JvmStatic
    fun forText(text: String): Int {
        for (c in text) {
            when (Character.getDirectionality(c)) {
                Character.DIRECTIONALITY_RIGHT_TO_LEFT, Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC -> return 2
                Character.DIRECTIONALITY_LEFT_TO_RIGHT -> return 1
            }
        }
        return 1
    }
}
