package app.account.ui

import android.app.Application
import android.os.Looper
import androidx.compose.runtime.Recomposer
import app.auth.AuthManager
import app.design.tokens.ThemeProvider
import app.di.ComponentRegistry
import app.hilt.ComponentSupplier
import com.sysalin.tv.domain.model.AppFont
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.AuthState
import com.sysalin.tv.domain.model.CustomThemeColors
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountScreenTest {
    @Test
    fun aRefusedSignInShowsItsErrorAndTheScreenStillOffersSignIn() {
        val registry = cc.g_2(ComponentSupplier(RuntimeEnvironment.getApplication(), 26)).b() as ComponentRegistry
        val viewModel = AccountViewModel(registry.authManagerProvider.get() as AuthManager)
        viewModel.signIn("me@example.com", "wrong")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Invalid login credentials", viewModel.uiState.value.error)
        assertEquals(AuthState.SignedOut, viewModel.uiState.value.authState)

        var signInPressed = false
        val composition = Recomposer.compose { _, _ ->
            ThemeProvider.ProvideAppTheme(AppTheme.WHITE, AppFont.INTER, true, false, null, CustomThemeColors.Default) {
                AccountScreen(viewModel.uiState.value, viewModel, { signInPressed = true }, null)
            }
        }
        assertEquals(listOf("Account", "Sign In"), composition.texts)
        @Suppress("UNCHECKED_CAST")
        (composition.composer.handlers.single { it[0] == "Sign In" }[1] as () -> Unit)()
        assertEquals(true, signInPressed)
        composition.dispose()
        viewModel.clear()
    }
}
