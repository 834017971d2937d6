package app.ui5

/** StateLambda under the name that app.ui.LambdaDispatcher kind 13 (the same box as app.ui.ReceiptPayload kind 10) gives it. */
typealias StateCallbacks = StateLambda
