/*
 * Checks against a local ServerStandIn that a probe ID brings in its calibration, that location
 * and device reports go out, and that blacklist entries are stored and acted on. The tests use the
 * app, probe and host that ProbeRun provides, and the ID in `probe.setId` selects what the server
 * answers. The server is kept in a static field across tests, and `beforeLaunch` starts it only
 * when that field is null. Any test that stops the server must null the field so that the next
 * launch serves the example data again.
 */
package com.solnonix;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.solnonix.db.CalibrationDao;
import com.solnonix.db.NamelistDao;
import com.solnonix.model.Calibration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.zeromq.SocketType;
import org.zeromq.ZMQ;

import standin.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Calibration, reports and the blacklist against the server stand-in and its example data file.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerTest extends ProbeRun {

    /**
     * This ID has an entry under "calibrations" in the example data, which the first test reads at
     * index 0.
     */
    static final String CALIBRATED = "0123456789abcdef0123456789abcdef";
    /**
     * The last test expects the example data's blacklist to contain this ID.
     */
    static final String BLACKLISTED = "deadbeefdeadbeefdeadbeefdeadbeef";
    /** One server for the class: the app's network client is a singleton that stays connected. */
    private static ServerStandIn server;
    /**
     * This holds the same file the server serves, parsed here so that assertions compare against
     * its values rather than copies of them.
     */
    private static JSONObject data;

    @Override
    void beforeLaunch() throws Exception {
        // A null check instead of a one-time setup lets a test that stopped the server get it back
        // at the next launch, or by calling this method directly.
        if (server == null) {
            server = ServerStandIn.start("stubs/server-data.json");
            data = new JSONObject(new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server-data.json"))));
        }
    }

    @Test
    public void calibrationFromTheServerIsSavedAndApplied() throws Exception {
        JSONObject expected = data.getJSONArray("calibrations").getJSONObject(0);
        CalibrationDao calibrations = new CalibrationDao(main);
        // Deleting any earlier row means a count of exactly one can only come from the server's
        // answer.
        calibrations.deleteByBatch(CALIBRATED);
        probe.setId(CALIBRATED);
        probe.plug(main);
        stepUntil(30, () -> calibrations.queryByBatch(CALIBRATED).size() == 1);
        // The row can be saved before the coefficients reach the communicator, so the test waits a
        // little longer before reading them.
        host.step(200);
        assertEquals(expected.getDouble("a"), main.communicator.getCoefficientA(), 1e-9);
        assertEquals(expected.getDouble("b"), main.communicator.getCoefficientB(), 1e-9);
        assertEquals(expected.getDouble("c"), main.communicator.getCoefficientC(), 1e-9);
    }

    @Test
    public void anIdTheServerDoesNotKnowKeepsTheStoredCalibration() throws Exception {
        String unknown = "00112233445566778899aabbccddeeff";
        Calibration stored = new Calibration();
        stored.setBatch(unknown);
        stored.setParamA(101);
        stored.setParamB(-10);
        stored.setParamC(-2);
        new CalibrationDao(main).saveCalibration(stored);
        probe.setId(unknown);
        probe.plug(main);
        // The test waits until the stored value 101 has been applied, then allows 3 s for any
        // server answer to overwrite it, and then requires B and C to match exactly (delta 0).
        stepUntil(30, () -> main.communicator.getCoefficientA() == 101);
        host.step(3000);
        assertEquals(-10, main.communicator.getCoefficientB(), 0);
        assertEquals(-2, main.communicator.getCoefficientC(), 0);
    }

    @Test
    public void locationAndDeviceInfoAreReported() throws Exception {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(31.2);
        location.setLongitude(121.5);
        // The report can only carry latitude 31.2 if the network provider has a last known
        // location.
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
        probe.setId(CALIBRATED);
        probe.plug(main);
        stepUntil(30, () -> server.reports().size() >= 2);
        // If either report code never arrives, its variable stays null and the assertions below
        // fail with a NullPointerException.
        JSONObject place = null, device = null;
        for (String report : server.reports()) {
            JSONObject json = new JSONObject(report);
            if (json.getString("service_code").equals("s010100010001")) place = json;
            if (json.getString("service_code").equals("s010100010002")) device = json;
        }
        assertEquals(CALIBRATED, place.getString("device_id"));
        assertEquals(31.2, place.getDouble("latitude"), 1e-9);
        assertEquals(CALIBRATED, device.getString("device_id"));
        // The reported frequency must equal the stored setting, which is read with a default of 0.
        assertEquals(main.settingsStore.getValue("CONFIG_LAST_FREQUENCE", 0), device.getInt("power_frequence"));
        assertTrue(device.has("calibrate"));
    }

    @Test
    public void theBlacklistIsStoredWhenTheServerComesUpAfterAReadTimedOut() throws Exception {
        server.stop();
        server = null; // the next test starts the example data's server again
        // For 6 s the app has no server, so its pending read times out before the late server
        // comes up.
        host.step(6000);
        String listed = "5555aaaa5555aaaa5555aaaa5555aaaa";
        java.nio.file.Path file = java.nio.file.Files.createTempFile("server-data", ".json");
        // The blacklist has a single entry, with namelist_type 1 and no calibrations, so the only
        // thing that can appear in storage is this ID.
        java.nio.file.Files.write(file, ("{\"calibrations\":[],\"blacklist\":[{\"device_id\":\"" + listed + "\",\"namelist_type\":1}]}").getBytes());
        ServerStandIn late = ServerStandIn.start(file.toString());
        try {
            NamelistDao namelist = new NamelistDao(main);
            stepUntil(40, () -> namelist.queryByDeviceId(listed).size() > 0);
        } finally {
            late.stop();
        }
    }

    @Test
    public void aCalibrationRequestAfterOneThatTimedOutIsAnswered() throws Exception {
        server.stop();
        server = null;
        CalibrationDao calibrations = new CalibrationDao(main);
        calibrations.deleteByBatch(CALIBRATED);
        probe.setId(CALIBRATED);
        probe.plug(main);
        // Once the pulse monitor shows a value other than "--", the probe is streaming and its
        // calibration request has gone to the missing server.
        stepUntil(40, () -> !MeasureTest.text(main.pulseMonitor, R.id.tvContent).equals("--"));
        host.step(6000); // the calibration request for the ID has timed out
        probe.unplug(main);
        // The server field is null at this point, so this call starts the example data's server
        // again before the probe is plugged back in.
        beforeLaunch();
        probe.plug(main);
        stepUntil(30, () -> calibrations.queryByBatch(CALIBRATED).size() == 1);
    }

    @Test
    public void aMessageWithoutAListKeepsTheStoredBlacklist() throws Exception {
        server.stop();
        server = null; // the next test starts the example data's server again
        String listed = "6666bbbb6666bbbb6666bbbb6666bbbb";
        String list = "{\"illegal_namelist\":[{\"device_id\":\"" + listed + "\",\"namelist_type\":1}]}";
        NamelistDao namelist = new NamelistDao(main);
        try (ZMQ.Context context = ZMQ.context(1); ZMQ.Socket publisher = context.socket(SocketType.PUB)) {
            // A linger of 0 lets the socket close without waiting for unsent messages.
            publisher.setLinger(0);
            publisher.bind("tcp://127.0.0.1:5556");
            // A PUB socket drops messages sent before a subscriber has connected, so the list is
            // sent again on every poll until it is stored; the `&&` operators only check storage
            // after both parts were sent.
            stepUntil(40, () -> publisher.sendMore("s010300010001") && publisher.send(list)
                    && namelist.queryByDeviceId(listed).size() > 0);
            // Twenty messages without "illegal_namelist" over 2 s must leave the entry in place,
            // and exactly one row must remain despite the repeated sends above.
            for (int i = 0; i < 20; i++) {
                publisher.sendMore("s010300010001");
                publisher.send("{\"state\":\"busy\"}");
                host.step(100);
            }
            assertEquals(1, namelist.queryByDeviceId(listed).size());
        }
    }

    @Test
    public void aBlacklistedProbeIsDestroyed() throws Exception {
        NamelistDao namelist = new NamelistDao(main);
        // JeroMQ 0.6.0 now and then stalls a connection's handshake until its 30 s timeout
        stepUntil(40, () -> namelist.queryByDeviceId(BLACKLISTED).size() > 0);
        probe.setId(BLACKLISTED);
        probe.plug(main);
        // The probe clears its ID to 32 zeros when it hears the destroy command, so the wait ends
        // only after the app has sent that command.
        stepUntil(30, () -> probe.getId().equals("00000000000000000000000000000000"));

        probe.unplug(main);
        host.step(500);
        // When the probe is plugged in again it reports the zeroed ID, and the app must log it as
        // destroyed.
        probe.plug(main);
        stepUntil(30, () -> ShadowLog.getLogsForTag(MainActivity.TAG).stream()
                .anyMatch(log -> log.msg.equals("destroied:00000000000000000000000000000000")));
    }
}
