// Stand-in for the coroutine runtime's exception handler contract, under whose key handlers are found.
package runtime;

import context.CrashContext;

public interface ErrorHandlerContract {
    CrashContext.Key<ErrorHandlerContract> KEY = new CrashContext.Key<ErrorHandlerContract>() {
    };

    void handle(CrashContext crashContext, Throwable exception) throws Exception;
}
