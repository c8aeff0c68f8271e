/*
 * Coroutine exception handler that sits in a coroutine context under whichever key its constructor
 * receives.
 */
package ktor;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

public final class LoggingExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    @Override
    public final void handleException(CoroutineContext context, Throwable exception) {
    }

    public LoggingExceptionHandler(CoroutineContext.Key key) {
        super(key);
    }
}
