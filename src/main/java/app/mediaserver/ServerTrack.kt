package app.mediaserver

data class ServerTrack(val label: String, val index: Int, val language: String?, val selected: Boolean) {
    // Index comes first in hashing and in the text form.
    override fun hashCode(): Int {
        // Covers the same four fields as the generated equals, so equal tracks hash equally. A
        // null language adds 0.
        var result = index.hashCode()
        result = 31 * result + label.hashCode()
        result = 31 * result + (language?.hashCode() ?: 0)
        return 31 * result + selected.hashCode()
    }

    override fun toString(): String =
        "ServerTrack(index=$index, label=$label, language=$language, selected=$selected)"
}
