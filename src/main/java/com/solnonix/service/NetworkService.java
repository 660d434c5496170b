/*
 * Builds JSON requests for the server and runs them as TaskMessages on the shared TaskThread,
 * keeping network work off the calling thread. The requests open and close the NetworkClient,
 * fetch a device's calibration, and report device info and location. Calibration parameters a, b
 * and c are stored per device in CalibrationDao and announced by broadcast. The broadcast is sent
 * when they are fetched from the server, and also when a device is selected and a stored row
 * already exists.
 */
package com.solnonix.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.IBinder;
import android.util.Log;

import com.solnonix.PreferenceStore;
import com.solnonix.ValueHolder;
import com.solnonix.config.AppState;
import com.solnonix.db.CalibrationDao;
import com.solnonix.data.TaskCallback;
import com.solnonix.data.TaskMessage;
import com.solnonix.data.TaskThread;
import com.solnonix.device.LocationHelper;
import com.solnonix.model.Calibration;
import com.solnonix.network.NetworkClient;
import com.solnonix.session.Session;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Network data upload and query service.
 */
public class NetworkService extends Service {

    private Context  context;
    CalibrationDao dataStore;

    private PreferenceStore settings;

    static final String TAG = NetworkService.class.getName();

    /**
     * The context passed here, not the service's own, is used for the DAO, the preferences,
     * location lookups and broadcasts.
     */
    public NetworkService (Context ctx) {
        context = ctx;
        dataStore = new CalibrationDao(this.context);

        settings = PreferenceStore.getInstance(context);
    }

    /**
     * Obtain the network client instance on the task thread.
     */
    public void openConnection () {

        // The task only calls NetworkClient.getInstance, so whatever that call sets up happens on
        // the task thread rather than on the caller's thread.
        final TaskThread taskThread = TaskThread.getInstance();

        TaskMessage task = new TaskMessage();

        task.setCallback(new TaskCallback() {
            @Override
            public void runInBackground () {
                NetworkClient.getInstance();
            }
        });

        taskThread.submit(task);
    }

    /**
     * Request the calibration parameters of a device from the server.
     *
     * @param deviceId the device id
     */
    public void requestCalibration (final String deviceId) {

        // The request is built before anything is submitted; if building it fails, the method
        // returns without submitting a task.
        final JSONObject object = new JSONObject();

        try {
            object.put("service_code", "s010200010002");
            object.put("device_id", deviceId);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        final TaskThread taskThread = TaskThread.getInstance();

        final TaskMessage task = new TaskMessage();

        task.setCallback(new TaskCallback() {
            @Override
            public void runInBackground () {

                String result = NetworkClient.getInstance().request(object.toString());
                // The reply is stored on the task so that onComplete can read it; a null reply
                // makes onComplete do nothing.
                task.setPayload(result);

            }

            @Override
            public synchronized void onComplete () {

                if (task.getPayload() != null) {
                    // Received result

                    if (AppState.debugEnabled) {
                        Log.d(TAG, "received from server:" + task.getPayload());
                    }

                    try {

                        // Only a reply whose state is success is used; for example,
                        // {"state":"success","a":1.0,"b":2.0,"c":3.0} stores a=1.0, b=2.0 and
                        // c=3.0 under the trimmed device id.
                        JSONObject result = new JSONObject((String) task.getPayload());

                        if ("success".equals(result.getString("state"))) {

                            Calibration calibration = new Calibration();
                            calibration.setBatch(deviceId.trim());
                            calibration.setParamA(result.getDouble("a"));
                            calibration.setParamB(result.getDouble("b"));
                            calibration.setParamC(result.getDouble("c"));

                            // Deleting the batch's rows before saving keeps one calibration per
                            // trimmed device id, and selectDevice reads it as the first row.
                            dataStore.deleteByBatch(deviceId.trim());

                            dataStore.saveCalibration(calibration);

                            broadcastCalibration(calibration.getParamA(),
                                    calibration.getParamB(),
                                    calibration.getParamC());

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }
        });

        // Submission returns at once; the result is handled later through onComplete.
        taskThread.submit(task);
    }

    /***
     * Report device info to server.
     *
     * @param deviceId          the device id
     * @param powerFrequency    the power frequency
     * @param calibration       the calibration value
     */
    public void reportDeviceInfo (final String deviceId,final int powerFrequency,final double calibration) {

        final TaskThread taskThread = TaskThread.getInstance();

        // The report is sent only if a last known location existed when this method was called,
        // even though this payload carries no coordinates.
        final Location location = LocationHelper.getLastKnownLocation(context);

        TaskMessage task = new TaskMessage();

        task.setCallback(new TaskCallback() {

            @Override
            public synchronized void runInBackground () {

                JSONObject object = new JSONObject();

                if (location != null) {

                    try {
                        object.put("service_code","s010100010002");
                        object.put("device_id", deviceId);
                        object.put("mobile_model", android.os.Build.MODEL);
                        object.put("power_frequence", powerFrequency);
                        // The voltage is read from ValueHolder when the task runs, not when the
                        // method was called.
                        object.put("voltage", ValueHolder.voltage);
                        object.put("calibrate", calibration);

                        NetworkClient.getInstance().send(object.toString());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

        });

        taskThread.submit(task);

    }

    /**
     * Close the network client on the task thread.
     */
    public void closeConnection () {

        final TaskThread taskThread = TaskThread.getInstance();

        TaskMessage task = new TaskMessage();

        task.setCallback(new TaskCallback() {
            @Override
            public void runInBackground () {
                // Like the other requests, closing is submitted to the task thread instead of
                // running on the caller's thread.
                NetworkClient.getInstance().close();
            }
        });

        taskThread.submit(task);
    }

    /**
     * Report device location.
     *
     * @param deviceId the device id
     */
    public void reportLocation (final String deviceId) {

        final TaskThread taskThread = TaskThread.getInstance();

        // The network provider is tried first, then GPS; if neither has a location, the task still
        // runs but sends nothing.
        final Location location = LocationHelper.getLastKnownLocation(context);

        TaskMessage task = new TaskMessage();

        task.setCallback(new TaskCallback() {

            @Override
            public void runInBackground () {

                JSONObject object = new JSONObject();

                if (location != null) {

                    try {
                        object.put("service_code", "s010100010001");
                        object.put("device_id", deviceId);
                        object.put("longitude", location.getLongitude());
                        object.put("latitude", location.getLatitude());

                        NetworkClient.getInstance().send(object.toString());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        });

        taskThread.submit(task);

    }

    /**
     * Select device and broadcast its locally stored calibration.
     *
     * @param deviceId the device id
     */
    public void selectDevice (String deviceId) {

        // Session.deviceId is set before the check, so a null or blank id is still stored in the
        // session, while the preferences and broadcasts are left unchanged.
        Session.deviceId = deviceId;

        if (deviceId == null || "".equals(deviceId.trim())) {
            return;
        }

        // The id is saved untrimmed under last_operate_device_id, while the database lookup below
        // uses the trimmed id.
        settings.putValue("last_operate_device_id", deviceId);

        // select from db first
        List output = dataStore.queryByBatch(deviceId.trim());

        // With no stored row, nothing is broadcast here; requestCalibration broadcasts once the
        // server replies with success.
        if (output != null && output.size() > 0) {

            Calibration calibration = (Calibration) output.get(0);
            broadcastCalibration(calibration.getParamA(), calibration.getParamB(), calibration.getParamC());
            Log.d(TAG, "read from local database, a:" + calibration.getParamA()
                    + "  B:" + calibration.getParamB() + "  C:" + calibration.getParamC());
        }
    }

    @Override
    public IBinder onBind (Intent intent) {
        return null;
    }

    /**
     * Sends the action with the three parameters as double extras through the context given at
     * construction; both requestCalibration and selectDevice announce their values through this
     * method.
     */
    private void broadcastCalibration (double paramA, double paramB, double paramC) {
        Intent intent = new Intent("com.solnonix.service.NetworkService.ACTION_CALIBRATE_CHANGED");
        intent.putExtra("com.solnonix.service.NetworkService.EXTRA_CALIBRATE_A", paramA);
        intent.putExtra("com.solnonix.service.NetworkService.EXTRA_CALIBRATE_B", paramB);
        intent.putExtra("com.solnonix.service.NetworkService.EXTRA_CALIBRATE_C", paramC);

        context.sendBroadcast(intent);

        if (AppState.debugEnabled) {
            Log.d(TAG, "a:" + paramA + "    b:" + paramB + "    c:" + paramC);
        }
    }

}
