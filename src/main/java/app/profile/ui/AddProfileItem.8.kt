package app.profile.ui

import android.view.KeyEvent
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.ui.graphics.Color

// Horizontal shake: jumps to rest, then swings through decaying offsets back to 0.
suspend fun Animatable<Float, AnimationVector1D>.shake() {
    // Snapping first cancels any running shake so a repeat starts from rest.
    snapTo(0f)
    for (target in listOf(-22f, 18f, -14f, 10f, -6f, 0f)) {
        // Six 42 ms steps make the whole shake about 252 ms.
        animateTo(target, animationSpec = tween<Float>(durationMillis = 42))
    }
}

// True for D-pad centre, Enter and numeric-keypad Enter.
fun isEnterKey(keyCode: Int): Boolean {
    return keyCode == KeyEvent.KEYCODE_DPAD_CENTER
        || keyCode == KeyEvent.KEYCODE_ENTER
        || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER
}

// Parses a colour string, falling back to a fixed blue when it cannot be parsed.
fun parseHexColor(hex: String): Color {
    // parseColor throws on malformed input; runCatching returns the fallback instead.
    return runCatching { Color(android.graphics.Color.parseColor(hex)) }.getOrDefault(Color(0xFF1E88E5))
}
