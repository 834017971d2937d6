package app.navigation

/** Navigation to a title: openItem opens its detail screen. */
object VideoRecordWriter {
    @JvmStatic
    fun openItem(navController: m5.y_2, itemId: String, itemType: String, addonBaseUrl: String?) {
        m5.y_2.p(navController, Detail.buildUrl(itemId, itemType, addonBaseUrl))
    }
}
