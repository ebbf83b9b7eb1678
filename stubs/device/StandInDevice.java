/*
 * Stand-in for the Wi-Fi LED light (a device, not rebuilt here): a small TCP server on the
 * loopback address that reads the app's frames, keeps what each command sets (Reset restores its
 * defaults) and answers the app's queries in the reply layout the app parses.
 * Start it by hand after a build:  java -cp target/classes device.StandInDevice [port]  (8086)
 */
package device;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import static java.nio.charset.StandardCharsets.ISO_8859_1;

public final class StandInDevice implements Closeable {

    public static final int PORT = 8086;

    /** CR LF "smartIOT" CR LF ends every frame. */
    private static final byte[] TRAILER = "\r\nsmartIOT\r\n".getBytes(ISO_8859_1);

    public static final String MAC = "02:00:00:00:80:86";

    /** Each setting's bytes before anything is sent: the bytes after "0,<Command>,". */
    private static final Map<String, byte[]> DEFAULTS = Map.of(
            "OutputPower", bytes(2, 2, 2),
            "LunarMode", bytes(0x01, 0x14, 0x02, 0x02, 0x13, 0x01, 0x07, 0x01, 0x0B, 0x0B, 0x0B),
            "ManualMode", bytes(0x0B, 0x65, 0x21, 0x21, 0x31, 0x59, 0x65, 0x01, 0x65, 0x01),
            "ThunderMode", bytes(0x01, 0x14, 0x02, 0x02, 0x04, 0x07, 0x01, 0x05, 0x0B, 0x0B,
                    0x01, 0x14, 0x02, 0x02, 0x04, 0x07, 0x01, 0x05, 0x0B, 0x0B,
                    0x01, 0x14, 0x02, 0x02, 0x04, 0x07, 0x01, 0x05, 0x0B, 0x0B),
            "AutoMode", bytes(0x02, 0x06, 0x01, 0x10, 0x01, 0x22, 0x27, 0x41, 0x5B, 0x65, 0x01, 0x3D, 0x01,
                    24, 60));

    private final ServerSocket server;
    private final Map<String, byte[]> settings = new ConcurrentHashMap<>();
    private final Set<Socket> clients = ConcurrentHashMap.newKeySet();

    /** Listens on 127.0.0.1 at the port (0: any free one). */
    public StandInDevice(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        start(this::accept);
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public static void main(String[] args) throws Exception {
        StandInDevice device = new StandInDevice(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
        System.out.println("Stand-in device listening on 127.0.0.1:" + device.getPort());
        Thread.currentThread().join();
    }

    @Override
    public void close() throws IOException {
        server.close();
        for (Socket client : clients) {
            client.close();
        }
    }

    private void accept() {
        try {
            while (true) {
                Socket client = server.accept();
                clients.add(client);
                start(() -> serve(client));
            }
        } catch (IOException e) {
            // closed
        }
    }

    private void serve(Socket client) {
        try (Socket socket = client) {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            ByteArrayOutputStream pending = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int count;
            while ((count = in.read(buffer)) >= 0) {
                pending.write(buffer, 0, count);
                byte[] data = pending.toByteArray();
                int start = 0;
                int end;
                while ((end = indexOf(data, TRAILER, start)) >= 0) {
                    byte[] reply = handle(Arrays.copyOfRange(data, start, end));
                    if (reply != null) {
                        out.write(reply);
                        out.flush();
                    }
                    start = end + TRAILER.length;
                }
                pending.reset();
                pending.write(data, start, data.length - start);
            }
        } catch (IOException e) {
            // the app closed the connection
        } finally {
            clients.remove(client);
        }
    }

    /**
     * One frame without its trailer: heartbeat bytes (0x01) that came before it, the sequence
     * byte, a comma, then the payload "0,<Command>,<bytes>". Returns the reply, or null.
     */
    private byte[] handle(byte[] frame) {
        int sequence = 0;
        while (sequence < frame.length && frame[sequence] == 0x01) {
            sequence++;
        }
        int first = indexOf(frame, new byte[]{','}, sequence + 2);
        int second = first < 0 ? -1 : indexOf(frame, new byte[]{','}, first + 1);
        if (second < 0) {
            return null;
        }
        String command = new String(frame, first + 1, second - first - 1, ISO_8859_1);
        byte[] body = Arrays.copyOfRange(frame, second + 1, frame.length);
        if (!"Query".equals(new String(body, ISO_8859_1))) {
            if (command.equals("Reset")) {
                settings.clear();
            } else {
                settings.put(command, body);
            }
            return null;
        }
        if (command.equals("GetMAC")) {
            return ("MAC:" + MAC).getBytes(ISO_8859_1);
        }
        byte[] setting = settings.getOrDefault(command, DEFAULTS.get(command));
        if (setting == null) {
            return null;
        }
        // "<Command>:" and two bytes the app skips put the setting at the offsets it was sent at;
        // the text after the last comma is the device id.
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        reply.writeBytes((command + ":").getBytes(ISO_8859_1));
        reply.writeBytes(new byte[2]);
        reply.writeBytes(setting);
        reply.writeBytes(("," + MAC).getBytes(ISO_8859_1));
        return reply.toByteArray();
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        for (int i = from; i <= data.length - part.length; i++) {
            if (Arrays.equals(data, i, i + part.length, part, 0, part.length)) {
                return i;
            }
        }
        return -1;
    }

    private static byte[] bytes(int... values) {
        byte[] result = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = (byte) values[i];
        }
        return result;
    }

    private static void start(Runnable task) {
        Thread thread = new Thread(task, "stand-in device");
        thread.setDaemon(true);
        thread.start();
    }
}
