/*
 * Holds one focus requester and a kind number. Kind 0 returns the requester itself, and every
 * other kind calls requestFocus on it and returns Unit. The non-zero kinds differ only in how a
 * failure is handled. Kinds 1, 2 and 4 catch Exception, kind 3 catches any Throwable, and kinds 5
 * to 8, like the default branch, let the failure reach the caller.
 */
package app.ui;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.focus.FocusRequester;

public final class SafeInvoker implements Function0 {
    public final int kind;
    public final FocusRequester target;

    public SafeInvoker(FocusRequester focusRequester, int kind) {
        this.kind = kind;
        this.target = focusRequester;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Only this kind returns the requester instead of Unit, which lets a caller obtain
                // it lazily.
                return this.target;
            case 1:
                try {
                    FocusRequester defaultRequester = FocusRequester.DEFAULT;
                    this.target.requestFocus();
                    break;
                } catch (Exception ignored) {
                    break;
                }
            case 2:
                try {
                    FocusRequester defaultRequester = FocusRequester.DEFAULT;
                    this.target.requestFocus();
                    break;
                } catch (Exception ignored) {
                    break;
                }
            case 3:
                try {
                    Result.Companion companion = Result.Companion;
                    FocusRequester defaultRequester = FocusRequester.DEFAULT;
                    this.target.requestFocus();
                    break;
                } catch (Throwable error) {
                    Result.Companion companion = Result.Companion;
                    // The Result wrapping the error is not kept. This catch also covers Errors,
                    // and the caller gets Unit either way.
                    ResultKt.createFailure(error);
                    break;
                }
            case 4:
                try {
                    FocusRequester defaultRequester = FocusRequester.DEFAULT;
                    this.target.requestFocus();
                    break;
                } catch (Exception ignored) {
                    break;
                }
            // No try block here, so an exception from requestFocus leaves invoke.
            case 5:
                {
                    FocusRequester defaultRequester = FocusRequester.DEFAULT;
                    this.target.requestFocus();
                    break;
                }
            case 6:
                {
                    FocusRequester defaultRequester = FocusRequester.DEFAULT;
                    this.target.requestFocus();
                    break;
                }
            case 7:
                {
                    FocusRequester defaultRequester = FocusRequester.DEFAULT;
                    this.target.requestFocus();
                    break;
                }
            case 8:
                {
                    FocusRequester defaultRequester = FocusRequester.DEFAULT;
                    this.target.requestFocus();
                    break;
                }
            default:
                {
                    FocusRequester defaultRequester = FocusRequester.DEFAULT;
                    this.target.requestFocus();
                    break;
                }
        }
        // Reached by every kind except 0 once requestFocus returns or its failure is caught.
        return Unit.INSTANCE;
    }
}
