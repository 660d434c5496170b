package standin;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.zeromq.SocketType;
import org.zeromq.ZMQ;

/**
 * Stands in for the SolnoNix server: JeroMQ on 127.0.0.1, answering from a JSON data file.
 * PULL 5555 keeps and prints each report; REP 5557 answers calibration requests
 * ({@code s010200010002}) by {@code device_id}; PUB 5556 publishes the blacklist under topic
 * {@code s010300010001} at once and then every second (the real server's pace is unknown; one
 * second keeps tests short). Data file:
 * {@code {"calibrations":[{"device_id":..,"a":..,"b":..,"c":..}],
 * "blacklist":[{"device_id":..,"namelist_type":..}]}}.
 */
public class ServerStandIn {

    /** Topic of the blacklist messages, as BlacklistSubscriber subscribes. */
    static final String BLACKLIST_TOPIC = "s010300010001";

    /** Service code of a calibration request. */
    static final String CALIBRATION_REQUEST = "s010200010002";

    private final ZMQ.Context context = ZMQ.context(1);
    private final CountDownLatch stopped = new CountDownLatch(1);
    private final List<String> reports = new ArrayList<>();
    private final Map<String, JSONObject> calibrations = new HashMap<>();
    private final String blacklist;
    private final List<Thread> threads = new ArrayList<>();

    private ServerStandIn(String dataFilePath) throws Exception {
        JSONObject data = new JSONObject(
                new String(Files.readAllBytes(Paths.get(dataFilePath)), StandardCharsets.UTF_8));
        JSONArray list = data.getJSONArray("calibrations");
        for (int i = 0; i < list.length(); i++) {
            calibrations.put(list.getJSONObject(i).getString("device_id"), list.getJSONObject(i));
        }
        blacklist = new JSONObject().put("illegal_namelist", data.getJSONArray("blacklist")).toString();
    }

    /** Reads the data file, binds the three ports and serves until {@link #stop()}. */
    public static ServerStandIn start(String dataFilePath) throws Exception {
        ServerStandIn server = new ServerStandIn(dataFilePath);
        ZMQ.Socket pull = server.bind(SocketType.PULL, 5555);
        ZMQ.Socket rep = server.bind(SocketType.REP, 5557);
        ZMQ.Socket pub = server.bind(SocketType.PUB, 5556);
        server.run(pull, () -> {
            String report = pull.recvStr();
            if (report != null) {
                synchronized (server.reports) {
                    server.reports.add(report);
                }
                System.out.println("server: report " + report);
            }
        });
        server.run(rep, () -> {
            String request = rep.recvStr();
            if (request != null) {
                String answer = server.answer(request);
                System.out.println("server: calibration " + request + " -> " + answer);
                rep.send(answer);
            }
        });
        server.run(pub, () -> {
            pub.send(BLACKLIST_TOPIC, ZMQ.SNDMORE);
            pub.send(server.blacklist);
            server.stopped.await(1, TimeUnit.SECONDS);
        });
        return server;
    }

    /** Serves from the data file given as the one argument until the process is killed. */
    public static void main(String[] args) throws Exception {
        System.out.println("server: serving " + args[0] + " on 127.0.0.1:5555-5557");
        start(args[0]).stopped.await();
    }

    /** A copy of the reports received so far, oldest first. */
    public List<String> reports() {
        synchronized (reports) {
            return new ArrayList<>(reports);
        }
    }

    /** Ends the socket loops and closes the sockets and the context, freeing the ports. */
    public void stop() throws InterruptedException {
        stopped.countDown();
        for (Thread thread : threads) {
            thread.join();
        }
        context.close();
    }

    /** The reply to a calibration request: success with a, b, c, or not_found. */
    private String answer(String request) {
        try {
            JSONObject message = new JSONObject(request);
            JSONObject calibration = calibrations.get(message.optString("device_id"));
            if (CALIBRATION_REQUEST.equals(message.optString("service_code")) && calibration != null) {
                return new JSONObject().put("state", "success").put("a", calibration.getDouble("a"))
                        .put("b", calibration.getDouble("b")).put("c", calibration.getDouble("c")).toString();
            }
        } catch (JSONException e) {
            // not a calibration request: not_found below
        }
        return "{\"state\":\"not_found\"}";
    }

    private ZMQ.Socket bind(SocketType type, int port) {
        ZMQ.Socket socket = context.socket(type);
        socket.setLinger(0);
        socket.setReceiveTimeOut(200);
        socket.bind("tcp://127.0.0.1:" + port);
        return socket;
    }

    /** One step of a socket loop; may throw. */
    private interface Step {
        void run() throws Exception;
    }

    /** Repeats the step on its own thread until stopped, then closes the socket. */
    private void run(ZMQ.Socket socket, Step step) {
        Thread thread = new Thread(() -> {
            try {
                while (stopped.getCount() > 0) {
                    step.run();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                socket.close();
            }
        });
        thread.setDaemon(true);
        threads.add(thread);
        thread.start();
    }
}
