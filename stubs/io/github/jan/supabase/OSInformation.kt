// Stand-in for the sync backend client's description of the system it runs on (app.state.ProviderFactory kind 4
// copies its lazy reading): the operating system's name and version.
package io.github.jan.supabase

data class OSInformation(val name: String, val version: String) {
    companion object {
        @JvmStatic fun a() = OSInformation(System.getProperty("os.name").orEmpty(), System.getProperty("os.version").orEmpty())
    }
}
