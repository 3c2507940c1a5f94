// Stand-in for the coroutine runtime's context, whose elements are found by key.
package context;

public interface CrashContext {
    interface Key<E> {
    }
}
