package app.profile.ui

import app.design.tokens.LayoutTokenDefaults
import android.view.ViewTreeObserver
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.key.utf16CodePoint
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.tv.material3.Text
import app.design.tokens.LocalAppColors
import com.manitux.nuviotv.R

@Composable
fun ProfilePinOverlay(
        selection: BackgroundSelection,
        verifying: Boolean,
        errorMessage: String?,
        onClearError: () -> Unit,
        onBack: () -> Unit,
        onSubmit: (String) -> Unit,
    ) {
        val density = LocalDensity.current
        val rootView = LocalView.current
        // Recreated only when the root view changes; the listener below keeps it current.
        var keyboardState by remember(rootView) { mutableStateOf(KeyboardVisibilityState(false, 0)) }

        // Tracks the on-screen keyboard through the root view's window insets.
        DisposableEffect(rootView) {
            // Runs on every layout pass. Missing insets count as a hidden keyboard with a 0 inset.
            val listener = ViewTreeObserver.OnGlobalLayoutListener {
                val insets = ViewCompat.getRootWindowInsets(rootView)
                keyboardState = KeyboardVisibilityState(
                    insets?.isVisible(WindowInsetsCompat.Type.ime()) == true,
                    insets?.getInsets(WindowInsetsCompat.Type.ime())?.bottom ?: 0,
                )
            }
            rootView.viewTreeObserver.addOnGlobalLayoutListener(listener)
            onDispose { rootView.viewTreeObserver.removeOnGlobalLayoutListener(listener) }
        }

        val focusManager = LocalFocusManager.current
        // Everything keyed on selection starts fresh when a different selection is shown: empty
        // entry, Create step, no error.
        val focusRequester = remember(selection) { FocusRequester() }
        // Only SelectionSet picks a new PIN; every other selection verifies an existing one.
        val isSetFlow = selection is SelectionSet
        val requiresVerification = !isSetFlow
        var overlayPin by remember(selection) { mutableStateOf("") }
        var firstPin by remember(selection) { mutableStateOf<String?>(null) }
        var pinStep by remember(selection) { mutableStateOf(PinStep.Create) }
        var pinError by remember(selection) { mutableStateOf<String?>(null) }
        var pinFieldFocused by remember(selection) { mutableStateOf(false) }
        var keyboardShown by remember(selection) { mutableStateOf(false) }
        val shakeOffset = remember(selection) { Animatable(0f) }
        val cursorTransition = rememberInfiniteTransition(label = "pinCursor")
        val cursorAlpha by cursorTransition.animateFloat(
            initialValue = 0.25f,
            targetValue = 1f,
            animationSpec = infiniteRepeatable(tween(durationMillis = 520), RepeatMode.Reverse),
            label = "pinCursorAlpha",
        )
        // The set flow shows its own mismatch error before the caller's one.
        val shownError = if (isSetFlow) pinError ?: errorMessage else errorMessage
        val hasError = !shownError.isNullOrEmpty()
        val mismatchText = stringResource(R.string.profile_pin_overlay_mismatch)
        // The compact layout is used whenever the keyboard is visible; every size and gap below
        // animates between the two layouts over 180 ms.
        val compactPortrait = keyboardState.isVisible
        val headingFontSize by animateFloatAsState(
            targetValue = if (compactPortrait) 28f else 42f,
            animationSpec = tween(durationMillis = 180),
            label = "pinHeaderFontSize",
        )
        val headingLineHeight by animateFloatAsState(
            targetValue = if (compactPortrait) 34f else 48f,
            animationSpec = tween(durationMillis = 180),
            label = "pinHeaderLineHeight",
        )
        val helperFontSize by animateFloatAsState(
            targetValue = if (compactPortrait) 16f else 18f,
            animationSpec = tween(durationMillis = 180),
            label = "pinSupportFontSize",
        )
        val topInset by animateDpAsState(
            targetValue = if (compactPortrait) 40.dp else LayoutTokenDefaults.tokens.OverlayTopPadding,
            animationSpec = tween(durationMillis = 180),
            label = "pinOverlayTopPadding",
        )
        val headingGap by animateDpAsState(
            targetValue = if (compactPortrait) 10.dp else PinHeadingGap,
            animationSpec = tween(durationMillis = 180),
            label = "pinHeadingGap",
        )
        val contentGap by animateDpAsState(
            targetValue = if (compactPortrait) LayoutTokenDefaults.tokens.SpaceLg else PinBoxesGap,
            animationSpec = tween(durationMillis = 180),
            label = "pinBoxesGap",
        )
        val helperGap by animateDpAsState(
            targetValue = if (compactPortrait) 18.dp else PinSupportGap,
            animationSpec = tween(durationMillis = 180),
            label = "pinSupportGap",
        )
        val actionGap by animateDpAsState(
            targetValue = if (compactPortrait) 10.dp else 14.dp,
            animationSpec = tween(durationMillis = 180),
            label = "pinBackHintGap",
        )
        // The keyboard inset is in pixels, so it is converted to dp and padded. For example, 840
        // px at density 2.625 is 320 dp, giving 348 dp, which keeps the hints above the keyboard.
        val bottomInset =
            if (keyboardState.isVisible) {
                with(density) { keyboardState.bottomInsetPx.toDp() } + 28.dp
            } else {
                28.dp
            }

        // While the field is focused and the keyboard is up, back only clears focus, which closes
        // the keyboard.
        BackHandler(enabled = pinFieldFocused && keyboardState.isVisible) {
            focusManager.clearFocus()
        }
        BackHandler(onBack = onBack)

        LaunchedEffect(selection) {
            // Focus goes to the hidden field on entry so typing and the keyboard work at once.
            focusRequester.requestFocus()
        }

        // Drops focus from the hidden field once the keyboard has been closed.
        LaunchedEffect(keyboardState.isVisible, pinFieldFocused) {
            if (keyboardState.isVisible) {
                keyboardShown = true
            } else if (keyboardShown) {
                keyboardShown = false
                if (pinFieldFocused) {
                    focusManager.clearFocus()
                }
            }
        }

        // Keyed on the message, so each new caller error clears the entry and shakes once. The
        // same message twice in a row does not re-run this.
        LaunchedEffect(errorMessage) {
            if (!errorMessage.isNullOrEmpty()) {
                overlayPin = ""
                // Jumps 16 px right, then a high-bounce spring back to 0 gives the shake.
                shakeOffset.snapTo(16f)
                shakeOffset.animateTo(0f, spring(dampingRatio = Spring.DampingRatioHighBouncy))
            }
        }

        // Re-runs on every digit, step change and change of `verifying`. Nothing happens until the
        // entry holds PinLength digits and no check is running. Verify flows hand the PIN straight
        // to onSubmit; only the set flow goes through Create and Confirm.
        LaunchedEffect(overlayPin, pinStep, verifying) {
            if (verifying || overlayPin.length < PinLength) return@LaunchedEffect
            if (requiresVerification) {
                onSubmit(overlayPin)
                return@LaunchedEffect
            }
            when (pinStep) {
                PinStep.Create -> {
                    firstPin = overlayPin
                    overlayPin = ""
                    pinStep = PinStep.Confirm
                }

                PinStep.Confirm -> {
                    // A mismatch throws away both entries and restarts at Create with this
                    // overlay's own error and a shake. Only a matching second entry reaches
                    // onSubmit.
                    if (firstPin == overlayPin) {
                        onSubmit(overlayPin)
                    } else {
                        pinError = mismatchText
                        overlayPin = ""
                        firstPin = null
                        pinStep = PinStep.Create
                        shakeOffset.snapTo(16f)
                        shakeOffset.animateTo(0f, spring(dampingRatio = Spring.DampingRatioHighBouncy))
                    }
                }
            }
        }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                ) { focusRequester.requestFocus() }
                .onPreviewKeyEvent { event ->
                    if (event.type != KeyEventType.KeyDown) {
                        false
                    } else if (event.key == Key.Back) {
                        // With the field focused, back first drops focus; otherwise it leaves the
                        // overlay.
                        if (pinFieldFocused) {
                            focusManager.clearFocus()
                        } else {
                            onBack()
                        }
                        true
                    } else if (event.key == Key.Backspace || event.key == Key.Delete) {
                        // While verifying, edits are ignored but the key is still consumed, so the
                        // entry cannot change under a pending check.
                        if (!verifying) {
                            overlayPin = overlayPin.dropLast(1)
                        }
                        true
                    } else {
                        // Keys without a character give a code point of 0, which is not a digit,
                        // so they fall through unconsumed.
                        val digit = event.utf16CodePoint.toChar()
                        if (!digit.isDigit()) {
                            false
                        } else {
                            if (!verifying) {
                                // Typing again dismisses the caller's error before the digit is
                                // added.
                                if (!errorMessage.isNullOrEmpty()) {
                                    onClearError()
                                }
                                // The set flow also drops its own mismatch error on the next
                                // digit.
                                if (!requiresVerification) {
                                    pinError = null
                                }
                                // Digits past PinLength are consumed but dropped.
                                if (overlayPin.length < PinLength) {
                                    overlayPin += digit
                                }
                            }
                            true
                        }
                    }
                },
            contentAlignment = Alignment.Center,
        ) {
            val headingText =
                when (selection) {
                    is SelectionUnlock -> stringResource(R.string.profile_pin_overlay_unlock_heading, selection.profile.name)
                    is SelectionChangeVerify -> stringResource(R.string.profile_pin_overlay_change_verify_heading, selection.profile.name)
                    is SelectionRemoveVerify -> stringResource(R.string.profile_pin_overlay_remove_verify_heading, selection.profile.name)
                    is SelectionDeleteVerify -> stringResource(R.string.profile_pin_overlay_delete_verify_heading, selection.profile.name)
                    else ->
                        if (pinStep == PinStep.Confirm) {
                            stringResource(R.string.profile_pin_overlay_confirm_heading)
                        } else {
                            stringResource(R.string.profile_pin_overlay_set_heading, selection.profile.name)
                        }
                }
            val supportText =
                when {
                    !shownError.isNullOrEmpty() -> shownError
                    // An error outranks the verifying or saving notice.
                    verifying && !isSetFlow -> stringResource(R.string.profile_pin_verifying)
                    verifying -> stringResource(R.string.action_saving)
                    selection is SelectionUnlock -> stringResource(R.string.profile_pin_overlay_unlock_support)
                    selection is SelectionChangeVerify -> stringResource(R.string.profile_pin_overlay_change_verify_support)
                    selection is SelectionRemoveVerify -> stringResource(R.string.profile_pin_overlay_remove_verify_support)
                    selection is SelectionDeleteVerify -> stringResource(R.string.profile_pin_overlay_delete_verify_support)
                    pinStep == PinStep.Confirm -> stringResource(R.string.profile_pin_overlay_confirm_support)
                    else -> stringResource(R.string.profile_pin_overlay_set_support)
                }
            val supportColor = if (hasError) Color(0xFFFF8E8E) else LocalAppColors.current.textSecondary

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = OverlayHorizontalPadding),
                verticalArrangement = if (compactPortrait) Arrangement.Top else Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(Modifier.height(topInset))
                Spacer(Modifier.height(headingGap))
                Text(
                    text = headingText,
                    color = LocalAppColors.current.textPrimary,
                    fontSize = headingFontSize.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    lineHeight = headingLineHeight.sp,
                )
                Spacer(Modifier.height(contentGap))
                PinEntryField(
                    overlayPin,
                    verifying,
                    hasError,
                    pinFieldFocused,
                    cursorAlpha,
                    compactPortrait,
                    Modifier.graphicsLayer { translationX = shakeOffset.value },
                )
                Spacer(Modifier.height(helperGap))
                Text(
                    text = supportText,
                    modifier = Modifier.widthIn(max = PinSupportTextMaxWidth),
                    color = supportColor,
                    fontSize = helperFontSize.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                    lineHeight = 24.sp,
                )
                // The forgot hint appears only in verify flows, never while setting a PIN.
                if (selection is SelectionUnlock ||
                    selection is SelectionChangeVerify ||
                    selection is SelectionRemoveVerify ||
                    selection is SelectionDeleteVerify
                ) {
                    Spacer(Modifier.height(10.dp))
                    Text(
                        text = stringResource(R.string.profile_pin_overlay_forgot_hint),
                        modifier = Modifier.widthIn(max = PinSupportTextMaxWidth),
                        color = LocalAppColors.current.textTertiary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center,
                        lineHeight = 20.sp,
                    )
                }
                Spacer(Modifier.height(actionGap))
                Text(
                    text = stringResource(R.string.profile_pin_overlay_back_hint),
                    color = LocalAppColors.current.textTertiary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                )
                Spacer(Modifier.height(bottomInset))
            }

            // Invisible field that receives the PIN from the on-screen keyboard.
            BasicTextField(
                value = overlayPin,
                onValueChange = { value ->
                    if (!verifying) {
                        if (!errorMessage.isNullOrEmpty()) {
                            onClearError()
                        }
                        if (!requiresVerification) {
                            pinError = null
                        }
                        // Input from the keyboard or a paste keeps digits only and is cut to
                        // PinLength. For a PinLength of 4, "12a345" becomes "1234".
                        overlayPin = value.filter { it.isDigit() }.take(PinLength)
                    }
                },
                modifier = Modifier
                    .size(LayoutTokenDefaults.tokens.HiddenFieldSize)
                    .graphicsLayer { alpha = 0f }
                    .focusRequester(focusRequester)
                    .onFocusChanged { pinFieldFocused = it.isFocused },
                textStyle = TextStyle(color = Color.Transparent),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.NumberPassword,
                    imeAction = ImeAction.Done,
                ),
                singleLine = true,
                cursorBrush = SolidColor(Color.Transparent),
            )
        }
    }
