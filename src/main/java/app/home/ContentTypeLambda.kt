package app.home

/** An addon options list's item content type (ScreenContentLambda kind 1): every option is one type. */
class ContentTypeLambda(private val items: List<*>, private val kind: Int) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = "addon"
}
