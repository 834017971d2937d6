package screens

/**
 * A screen's view model as app.coroutines.SlotContent kind 5 reads it: its local store holds two values a key and
 * saves a value beside both.
 */
open class ScreenViewModel(val localStore: LocalStore = LocalStore()) {
    class LocalStore {
        private val primary = HashMap<String, Any?>()
        private val secondary = HashMap<String, Any?>()
        private val saved = HashMap<String, String>()

        fun readPrimary(key: String): Any? = primary[key]

        fun readSecondary(key: String): Any? = secondary[key]

        fun save(key: String, value: String, primary: Any?, secondary: Any?) {
            this.primary[key] = primary
            this.secondary[key] = secondary
            saved[key] = value
        }
    }
}
