package standin;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.solnonix.R;
import com.solnonix.widget.ParamMonitor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start on the host stand-in (README): launches the app from its launcher, runs the
 * server stand-in on the data file given as server.data (if any), plugs the probe stand-in in
 * after start.plugAfter seconds (probe.* settings; -1 leaves it out), gives the device the last
 * known location start.latitude, start.longitude, and prints the screen shown and its texts as
 * they change, and the monitors each second, for start.seconds.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void run() throws Exception {
        String data = System.getProperty("server.data");
        ServerStandIn server = data == null ? null : ServerStandIn.start(data);
        Host host = new Host();
        Probe probe = new Probe();
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(Double.parseDouble(System.getProperty("start.latitude", "31.23")));
        location.setLongitude(Double.parseDouble(System.getProperty("start.longitude", "121.47")));
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
        long plugAfter = Long.getLong("start.plugAfter", 2);
        String shown = "";
        String id = probe.getId();
        host.launch();
        for (long second = 0; second < Long.getLong("start.seconds", 60); second++) {
            if (second == plugAfter) {
                System.out.println("host: probe " + probe.getId() + " plugged in");
                probe.plug(host.current());
            }
            for (int tenth = 0; tenth < 10; tenth++) {
                host.step(100);
                Activity activity = host.current();
                if (activity == null) {
                    System.out.println("host: the app has finished");
                    return;
                }
                List<String> texts = Host.texts(activity);
                String screen = activity.getClass().getSimpleName() + " " + texts;
                if (!screen.equals(shown)) {
                    System.out.println("screen: " + screen);
                    shown = screen;
                }
            }
            if (!probe.getId().equals(id)) {
                id = probe.getId();
                System.out.println("host: probe ID " + id);
            }
            if (host.current().findViewById(R.id.pm_spo2) != null) {
                System.out.println(second + " s: " + monitors(host.current()));
            }
        }
        if (server != null) {
            server.stop();
        }
    }

    /** Each monitor's value and alarm text, e.g. "SpO2 % 95 | ...". */
    private static String monitors(Activity main) {
        StringBuilder line = new StringBuilder();
        for (int id : new int[] { R.id.pm_spo2, R.id.pm_pulse, R.id.pm_pi, R.id.pm_breath }) {
            ParamMonitor monitor = (ParamMonitor) main.findViewById(id);
            for (int child : new int[] { R.id.tvTip, R.id.tvContent, R.id.tvAlarm }) {
                line.append(((TextView) monitor.findViewById(child)).getText()).append(' ');
            }
            line.append("| ");
        }
        return line.toString();
    }
}
