// Stand-in for the coroutine runtime's lifecycle base class: nothing of it is called.
package runtime;

public abstract class LifecycleBase {
}
