// Stand-in for the coroutine runtime's lifecycle listener type: a marker the crash handlers implement.
package runtime;

public interface LifecycleListener {
}
