package app.ui.settings

/** An action of the account sign-in form (sign in with email and password ...). */
abstract class AuthAction
