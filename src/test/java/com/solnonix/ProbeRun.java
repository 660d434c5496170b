package com.solnonix;

import org.junit.After;
import org.junit.Before;

import java.util.function.BooleanSupplier;

import standin.Host;
import standin.Probe;

import static org.junit.Assert.assertTrue;

/**
 * A run of the app from its launcher to the main screen, with the probe stand-in at hand.
 */
abstract class ProbeRun {

    final Host host = new Host();
    final Probe probe = new Probe();
    MainActivity_ main;

    /** What must be up before the app starts. */
    void beforeLaunch() throws Exception {
    }

    @Before
    public void openMainScreen() throws Exception {
        // A subclass's beforeLaunch runs first, so a server it starts is up before the app
        // connects at launch.
        beforeLaunch();
        host.launch();
        // The launcher screen hands on to MainActivity_ only as the looper steps, so the cast
        // below needs this step first.
        host.step(100);
        main = (MainActivity_) host.current();
    }

    @After
    public void closeMainScreen() throws Exception {
        probe.unplug(main);
        main.finish();
        host.step(100);
    }

    void stepUntil(int seconds, BooleanSupplier condition) throws Exception {
        // Ten 100 ms steps a second. The condition is checked once more after the loop, so the
        // test fails only if it is still false at the end.
        for (int i = 0; i < seconds * 10 && !condition.getAsBoolean(); i++) {
            host.step(100);
        }
        assertTrue(condition.getAsBoolean());
    }
}
