package app.account.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The account screen's state over the sign-in state: signing in with email, and out. */
class AccountViewModel(private val authManager: AuthManager) : ViewModel() {
    private val mutableUiState = MutableStateFlow(AccountUiState(authManager.authState.value))
    val uiState: StateFlow<AccountUiState> = mutableUiState.asStateFlow()

    init {
        viewModelScope.launch { authManager.authState.collect { auth -> mutableUiState.update { it.copy(authState = auth) } } }
    }

    /** A refused sign-in shows the service's error under the form. */
    fun signIn(email: String, password: String) {
        mutableUiState.update { it.copy(isLoading = true, error = null) }
        viewModelScope.launch {
            val result = authManager.signInWithEmail(email.trim(), password)
            mutableUiState.update { it.copy(isLoading = false, error = result.exceptionOrNull()?.message) }
        }
    }

    fun signOut() {
        authManager.signOut()
        mutableUiState.update { it.copy(email = "", stats = null) }
    }
}
