// Stand-in for the coroutine runtime's scope that owns a callback.
package scope;

public interface OwnerScope {
}
