package cloud

/** One file of a cloud library item, with its size in bytes when the provider tells it. */
data class LibraryCloudFile(val id: String, val name: String, val size: Long? = null)

/** A cloud file under the name its card (app.ui.UiContentRenderer kind 6) gives it. */
typealias CloudFile = LibraryCloudFile

/** What a cloud library item is, in the order the library's type tabs label them. */
enum class LibraryCloudType { TORRENTS, USENET, WEB, FILES }

/** One item (a torrent, a download, a folder) of a cloud provider, with its files. */
data class LibraryCloudStream(
    val id: String,
    val name: String,
    val providerId: String,
    val providerName: String,
    val type: LibraryCloudType,
    val files: List<LibraryCloudFile> = emptyList(),
    /** The provider's word for the item's state (downloading, ready ...), when it gives one. */
    val status: String? = null,
) {
    /** The files' sizes added up, when any is known. */
    val sizeBytes: Long? get() = files.mapNotNull { it.size }.takeIf { it.isNotEmpty() }?.sum()
}

/** A cloud library item under the name that its card (app.library.ui.ComposeContentHost kind 1) gives it. */
typealias CloudLibraryItem = LibraryCloudStream

/** The items of one cloud provider account. */
data class LibraryCloudProvider(val items: List<LibraryCloudStream>)

/** The cloud library as last loaded, one entry per connected provider. */
data class LibraryCloudCatalog(val isLoading: Boolean = false, val providers: List<LibraryCloudProvider> = emptyList())

/** A cloud file to play, with the URL it resolved to. */
data class LibraryCloudPlayRequest(
    val item: LibraryCloudStream,
    val file: LibraryCloudFile,
    val title: String?,
    val fileIndex: Int,
    val streamUrl: String,
    val fileName: String?,
)
