package app.startup

import com.sysalin.tv.SysalinApplication

/** The application's hooks that a setting switches on or off (SyncCollector kind 3 hands each change on). */
object ApplicationHooks {
    @Volatile
    var enabled = false
        private set

    fun setEnabled(application: SysalinApplication, enabled: Boolean) {
        this.enabled = enabled
    }
}
