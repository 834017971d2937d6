package app.collections

/** A collection's folder row's item content type (ScreenContentLambda kind 3): every folder is one type. */
class FolderContentType(private val folders: List<*>, private val kind: Int) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = "folder"
}
