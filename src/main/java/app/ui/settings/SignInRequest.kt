/*
 * Carries the email and password of one sign-in attempt.
 */
package app.ui.settings

data class SignInRequest(
    val email: String,
    val password: String
) : AuthAction() {

    override fun toString(): String = "SignIn(email=$email, password=$password)"
}
