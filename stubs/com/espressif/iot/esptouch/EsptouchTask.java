/*
 * Stand-in for the EspTouch Wi-Fi provisioning library (not served), with the members the app
 * calls. Instead of encoding the network's name and password into broadcast packets for a light
 * to pick up, it sends them in one UDP datagram ("SSID\nBSSID\npassword") to the stand-in device
 * on the loopback address (port 18266, or the system property "provision.port"), which answers
 * with its BSSID; the answer's sender is the device's address.
 */
package com.espressif.iot.esptouch;

import android.content.Context;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class EsptouchTask implements IEsptouchTask {
    private static final int WAIT_MS = 3000;

    private final byte[] ssid;
    private final byte[] bssid;
    private final byte[] password;
    private IEsptouchListener listener;
    private volatile boolean interrupted;
    private DatagramSocket socket;

    public EsptouchTask(byte[] ssid, byte[] bssid, byte[] password, Context context) {
        this.ssid = ssid;
        this.bssid = bssid;
        this.password = password;
    }

    @Override
    public void setEsptouchListener(IEsptouchListener listener) {
        this.listener = listener;
    }

    @Override
    public synchronized void interrupt() {
        interrupted = true;
        if (socket != null) {
            socket.close();
        }
    }

    @Override
    public void setPackageBroadcast(boolean broadcast) {
        // loopback only: there is nothing to broadcast to
    }

    @Override
    public List<IEsptouchResult> executeForResults(int expectedCount) {
        List<IEsptouchResult> results = new ArrayList<>();
        try (DatagramSocket udp = new DatagramSocket()) {
            synchronized (this) {
                if (interrupted) {
                    results.add(new Result(true, false, null, null));
                    return results;
                }
                socket = udp;
            }
            InetAddress device = InetAddress.getLoopbackAddress();
            int port = Integer.getInteger("provision.port", 18266);
            byte[] request = (new String(ssid, StandardCharsets.UTF_8) + "\n" + bytesToBssid(bssid) + "\n"
                    + new String(password, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
            udp.send(new DatagramPacket(request, request.length, device, port));
            udp.setSoTimeout(WAIT_MS);
            while (results.size() < expectedCount) {
                DatagramPacket reply = new DatagramPacket(new byte[64], 64);
                udp.receive(reply);
                Result result = new Result(false, true,
                        new String(reply.getData(), 0, reply.getLength(), StandardCharsets.UTF_8).trim(),
                        reply.getAddress());
                results.add(result);
                if (listener != null) {
                    listener.onEsptouchResultAdded(result);
                }
            }
        } catch (SocketTimeoutException e) {
            // the wait ended without (more) answers
        } catch (IOException e) {
            // interrupted: the socket was closed
        }
        if (results.isEmpty()) {
            results.add(new Result(interrupted, false, null, null));
        }
        return results;
    }

    private static String bytesToBssid(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(text.length() == 0 ? "" : ":").append(String.format("%02x", b & 0xff));
        }
        return text.toString();
    }

    private static final class Result implements IEsptouchResult {
        private final boolean cancelled;
        private final boolean success;
        private final String bssid;
        private final InetAddress address;

        Result(boolean cancelled, boolean success, String bssid, InetAddress address) {
            this.cancelled = cancelled;
            this.success = success;
            this.bssid = bssid;
            this.address = address;
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }

        @Override
        public String getBssid() {
            return bssid;
        }

        @Override
        public boolean isSuc() {
            return success;
        }

        @Override
        public InetAddress getInetAddress() {
            return address;
        }
    }
}
