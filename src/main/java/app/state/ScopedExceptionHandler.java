/*
 * Coroutine exception handler that first reports each exception to ErrorReporter, together with
 * the error context and owner, and then forwards it. The owner's localContext is searched for a
 * handler first, then its baseContext. If neither holds one, the exception is rethrown to the
 * caller of handleException.
 */
package app.state;

import app.diagnostics.ErrorContext;
import app.diagnostics.ErrorReporter;
import app.ui.LambdaDispatcher3;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class ScopedExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    public final ErrorContext errorContext;

    public final CatalogItem owner;

    /**
     * The key goes to the superclass so that this element is found under it when looked up in a
     * coroutine context.
     */
    public ScopedExceptionHandler(CoroutineExceptionHandler.Key key, ErrorContext errorContext, CatalogItem owner) {
        super(key);
        this.errorContext = errorContext;
        this.owner = owner;
    }

    @Override // kotlinx.coroutines.CoroutineExceptionHandler
    public final void handleException(CoroutineContext coroutineContext, Throwable exception) {
        // Reporting happens before any delegation, so the exception is reported even when a later
        // handler rethrows it.
        ErrorReporter.report(new LambdaDispatcher3(this.errorContext, this.owner, 23), exception);
        CoroutineContext coroutineContext2 = this.owner.localContext;
        CoroutineExceptionHandler.Key key = CoroutineExceptionHandler.Key;
        // localContext takes precedence; if it supplies a handler, baseContext is never consulted.
        CoroutineExceptionHandler coroutineExceptionHandler = (CoroutineExceptionHandler) coroutineContext2.get(key);
        if (coroutineExceptionHandler != null) {
            coroutineExceptionHandler.handleException(coroutineContext, exception);
            return;
        }
        CoroutineExceptionHandler coroutineExceptionHandler2 = (CoroutineExceptionHandler) this.owner.baseContext.get(key);
        if (coroutineExceptionHandler2 != null) {
            coroutineExceptionHandler2.handleException(coroutineContext, exception);
        } else {
            // With no handler in either context, the exception propagates unchanged, whether it is
            // checked or not.
            ScopedExceptionHandler.<RuntimeException>rethrow(exception);
        }
    }

    // Rethrows any throwable unchanged, since the overridden method declares no checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void rethrow(Throwable exception) throws T {
        // Generic casts are erased, so no runtime check happens and the original throwable is
        // thrown as it is.
        throw (T) exception;
    }
}
