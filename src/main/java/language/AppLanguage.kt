package language

/** The app's language: the tag chosen for it, "__UNSET__" while none is (the device's locale then applies). */
object AppLanguage {
    var selectedTag: String = "__UNSET__"
}
