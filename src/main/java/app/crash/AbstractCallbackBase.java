/*
 * Abstract lifecycle listener base whose public constructor takes an owner scope, ignores it and
 * delegates to the private no-argument constructor.
 */
package app.crash;

import runtime.LifecycleListener;
import runtime.LifecycleBase;

import scope.OwnerScope;

public abstract class AbstractCallbackBase extends LifecycleBase implements LifecycleListener {
    private AbstractCallbackBase() {
    }

    public AbstractCallbackBase(final OwnerScope ownerScope) {
        this();
    }
}
