package standin;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the Android host that runs the app in Robolectric: it creates the manifest's
 * launcher activity, starts each activity and service the app starts as Android would, and runs
 * the main looper in step with the clock (broadcasts are delivered as the looper runs).
 */
public class Host {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    private final List<ServiceController<? extends Service>> services = new ArrayList<>();

    /** Starts the activity that the manifest names as launcher. */
    public Activity launch() throws ClassNotFoundException, PackageManager.NameNotFoundException {
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /**
     * Starts an activity for the intent; the one shown before it is paused and stopped. A
     * singleTask activity already in the stack is brought back instead: the ones above it are
     * finished and destroyed, and it is restarted, handed the intent and resumed.
     */
    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) throws ClassNotFoundException, PackageManager.NameNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
            for (ActivityController<? extends Activity> task : activities) {
                if (task.get().getClass() == type) {
                    shown().pause().stop();
                    while (shown() != task) {
                        ActivityController<? extends Activity> above = activities.remove(activities.size() - 1);
                        above.get().finish();
                        above.destroy();
                    }
                    task.restart().newIntent(intent).resume();
                    return task.get();
                }
            }
        }
        ActivityController<? extends Activity> shown = shown();
        if (shown != null && !shown.get().isFinishing()) {
            shown.pause().stop();
        }
        activities.add(Robolectric.buildActivity(type, intent).setup());
        return current();
    }

    /** The activity on top, or null once all have finished. */
    public Activity current() {
        ActivityController<? extends Activity> shown = shown();
        return shown == null ? null : shown.get();
    }

    private ActivityController<? extends Activity> shown() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * Lets ms of real time pass with the main looper kept in step, and follows what the app
     * started, finished or stopped meanwhile.
     */
    @SuppressWarnings("unchecked")
    public void step(long ms) throws Exception {
        for (long left = ms; left > 0; left -= 50) {
            Thread.sleep(Math.min(50, left));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(50, left)));
            ShadowApplication shadow = shadowOf(app);
            Intent next;
            while ((next = shadow.getNextStartedService()) != null) {
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(next.getComponent().getClassName());
                // Every start here gets flags 0 and start ID 1, unlike Android, which gives each
                // start of a service a new ID.
                services.add(Robolectric.buildService(type, next).create().startCommand(0, 1));
            }
            while ((next = shadow.getNextStoppedService()) != null) {
                for (ServiceController<? extends Service> service : new ArrayList<>(services)) {
                    if (service.get().getClass().getName().equals(next.getComponent().getClassName())) {
                        service.destroy();
                        services.remove(service);
                    }
                }
            }
            while ((next = shadow.getNextStartedActivity()) != null) {
                // An intent without a component, such as a send, is dropped here, whereas Android
                // resolves it to a matching activity.
                if (next.getComponent() != null) {
                    start(next);
                }
            }
            ActivityController<? extends Activity> shown = shown();
            if (shown != null && shown.get().isFinishing()) {
                shown.pause().stop().destroy();
                activities.remove(shown);
                if (shown() != null) {
                    shown().restart().resume();
                }
            }
        }
    }

    /** The texts of the visible TextViews (buttons included) of the screen, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
