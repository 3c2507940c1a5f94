// Stand-in for the coroutine runtime's base of context elements: an element kept under its key.
package context;

public abstract class CrashReporterBase {
    public final CrashContext.Key<?> key;

    public CrashReporterBase(final CrashContext.Key<?> key) {
        this.key = key;
    }
}
