/*
 * Forwards a crash to the platform's uncaught-exception pre-handler on API levels 26 and 27,
 * reached through Thread's static getter by reflection. The reflected getter is cached in a
 * volatile field that starts out holding the object itself. A lookup that fails, or finds a method
 * that is not public and static, stores null instead, so later calls reuse the stored result
 * rather than reflecting again. handle invokes the getter and passes the crash on only when it
 * returns an UncaughtExceptionHandler.
 */
package app.crash;

import runtime.ErrorHandlerContract;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import context.CrashContext;
import context.CrashReporterBase;

/**
 * Tries to propagate exception to pre-handler if it's available (API 26, 27).
 */
public final class PreHandlerCrashHandler extends CrashReporterBase implements ErrorHandlerContract {
    /**
     * [getUncaughtExceptionPreHandler] Method.
     */
    private volatile Object _preHandler = this;

    public PreHandlerCrashHandler() {
        super(ErrorHandlerContract.KEY);
    }

    @Override
    public void handle(final CrashContext crashContext, final Throwable exception) throws IllegalAccessException, InvocationTargetException {
        // On all other API levels the call does nothing.
        if (Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT < 28) {
            final Method preHandler = findPreHandler();
            // The getter is static, so it is invoked with a null receiver. Exceptions thrown by
            // the invocation propagate to the caller.
            final Object preHandlerObject = preHandler != null ? preHandler.invoke(null) : null;
            // A null result or any object that is not an UncaughtExceptionHandler becomes null and
            // is skipped.
            final Thread.UncaughtExceptionHandler exceptionHandler =
                    (Thread.UncaughtExceptionHandler) (preHandlerObject instanceof Thread.UncaughtExceptionHandler ? preHandlerObject : null);

            if (exceptionHandler != null) {
                exceptionHandler.uncaughtException(Thread.currentThread(), exception);
            }
        }
    }

    private Method findPreHandler() {
        // "this" marks that the lookup has not been done yet
        if (_preHandler != this) {
            return (Method) _preHandler;
        }

        Method preHandler;

        try {
            final Method getUncaughtExceptionPreHandler = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");

            // The method is accepted only when it is public and static, because handle invokes it
            // without an instance.
            preHandler = Modifier.isPublic(getUncaughtExceptionPreHandler.getModifiers()) &&
                    Modifier.isStatic(getUncaughtExceptionPreHandler.getModifiers()) ? getUncaughtExceptionPreHandler : null;
        } catch (final Throwable e) {
            // Any failure, such as NoSuchMethodException, is recorded as null so the lookup is not
            // retried.
            preHandler = null;
        }

        _preHandler = preHandler;
        return preHandler;
    }
}
