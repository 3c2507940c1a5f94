// Stand-in for the engine's timer: runs a task after a delay.
package timing;

import android.os.Handler;
import android.os.Looper;

public class DelayTimer {
    public abstract static class Task {
        public abstract void run();
    }

    public static void schedule(Task task, float delaySeconds) {
        // Cannot be cancelled, unlike the engine's timer tasks.
        new Handler(Looper.getMainLooper()).postDelayed(task::run, Math.round(delaySeconds * 1000f));
    }
}
