package app.actions

import app.keys.ActionKey

/** Runs the action that a key names (SwitchFunction0 kind 6). */
object ActionRunner {
    fun run(key: ActionKey) = key.perform()
}
