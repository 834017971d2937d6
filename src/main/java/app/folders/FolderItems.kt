package app.folders

/** A collection folder's tile as its grid shows it (CallbackInvoker 25 hands it to the click). */
data class FolderTile(val id: String, val title: String)

/** An action on a folder (CallbackInvoker 27). */
data class FolderAction(val folderId: String, val action: String)

/** A row of a folder's items: its click hands the item on (CallbackInvoker's last case). */
data class FolderRow(val item: Any?)
