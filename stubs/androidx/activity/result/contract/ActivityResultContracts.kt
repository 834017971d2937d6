// Stands for the activity library's result contracts: the one that the code asks with, a runtime permission.
package androidx.activity.result.contract

object ActivityResultContracts {
    /** Asks for one runtime permission (its name the launcher's input); the result is whether it is granted. */
    class RequestPermission
}
