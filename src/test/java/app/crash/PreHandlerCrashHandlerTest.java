/*
 * Robolectric test that sets Build.VERSION.SDK_INT to 27 by reflection, then gives handle a null
 * first argument and an exception; it passes as long as handle returns without throwing.
 */
package app.crash;

import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PreHandlerCrashHandlerTest {
    @Test
    public void withoutAPreHandlerOnApi27TheExceptionIsLeftAlone() throws Exception {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 27);
        new PreHandlerCrashHandler().handle(null, new IllegalStateException("crash"));
    }
}
