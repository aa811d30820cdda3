/*
 * Keeps the login form in one StateFlow that the screen collects and changes through the edit
 * handlers and login. Each edit clears any shown error. login rejects blank fields locally;
 * otherwise it launches the repository call and shows loading. It ends with isLoggedIn set, or
 * with an error picked by the failure: a 401 HttpException gets the wrong-credentials message, and
 * any other failure gets the connection message.
 */
package com.lanvivex.app.ui.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanvivex.app.data.repository.AuthRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import retrofit2.HttpException

data class LoginUiState(
    val email: String = "",
    val password: String = "",
    val isLoading: Boolean = false,
    val error: String? = null,
    val isLoggedIn: Boolean = false,
)

@HiltViewModel
class LoginViewModel @Inject constructor(
    private val authRepository: AuthRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(LoginUiState())
    val uiState: StateFlow<LoginUiState> = _uiState.asStateFlow()

    fun onEmailChanged(email: String) {
        _uiState.update { it.copy(email = email, error = null) }
    }

    fun onPasswordChanged(password: String) {
        _uiState.update { it.copy(password = password, error = null) }
    }

    fun login() {
        // This snapshot is what gets sent, so edits made while the request runs do not change it.
        val state = _uiState.value
        // An empty field is reported here, without asking the server.
        if (state.email.isBlank() || state.password.isBlank()) {
            _uiState.update { it.copy(error = "Unesite email i lozinku") }
            return
        }
        // viewModelScope cancels the request when the ViewModel is cleared.
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, error = null) }
            // Only the email is trimmed and the password goes as typed, although the check above
            // treats a whitespace-only password as empty.
            authRepository.login(state.email.trim(), state.password)
                .onSuccess { _uiState.update { it.copy(isLoading = false, isLoggedIn = true) } }
                .onFailure { e ->
                    val message = if (e is HttpException && e.code() == 401) {
                        "Pogresan email ili lozinka"
                    } else {
                        "Prijava nije uspjela. Provjerite konekciju."
                    }
                    // isLoading is reset on both outcomes, so the form does not stay in loading
                    // after an answer.
                    _uiState.update { it.copy(isLoading = false, error = message) }
                }
        }
    }
}
