// Stand-in for the activity library's ActivityResultRegistry under its shortened name (g.i_2), as app.ui.ClosureDispatcher
// kind 5 registers with it: d registers a contract's callback under a key and gives its launcher. The host starts no
// other activity, so a launch answers nothing.
package g

open class i_2 {
    fun d(key: String?, contract: h.d_2?, callback: Any?): Any = androidx.activity.compose.ManagedActivityResultLauncher<Any?> {}
}
