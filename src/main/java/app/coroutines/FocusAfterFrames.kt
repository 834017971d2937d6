package app.coroutines

import app.ui.Launcher

/** Moves focus to [requester] once [frames] frames have passed (no frames pass in the Compose stand-in: at once). */
fun requestAfterFrames(frames: Int, requester: app.support.FocusRequester) = Launcher.requestFocus(frames, requester)
