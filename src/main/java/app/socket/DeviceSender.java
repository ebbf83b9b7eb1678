/*
 * Keeps socket clients to devices on one fixed port, reports their connection state on the event
 * bus, sends framed commands and stores the settings devices send back. Outgoing bytes go through
 * queueData into a list. A 500 ms handler tick calls flushPendingData, which takes the oldest
 * item, wraps it with a sequence header and a fixed trailer, and places it in dataByIp. It then
 * starts a SendThread that writes the frame to matching connected sockets and clears dataByIp.
 * Incoming bytes are turned into text and matched by prefix to a parser; the power and mode
 * parsers decode the plus-one-encoded fields into Option, Lunar, Auto, Manual or Thunder records
 * in DataStore. updateConnection keeps one client per IP by creating or closing clients as devices
 * come and go.
 */
package app.socket;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.talnedor.base.data.local.Auto;
import com.talnedor.base.data.local.Lunar;
import com.talnedor.base.data.local.Manual;
import com.talnedor.base.data.local.Option;
import com.talnedor.base.data.local.Thunder;
import com.talnedor.base.utils.DateFormatter;
import com.talnedor.base.utils.TextCodec;

import app.model2.DeviceAddress;

import com.event.bus.Bus;
import com.database.query.DataStore;
import moe.codeest.rxsocketclient.RxSocketClient;
import moe.codeest.rxsocketclient.SocketClient;
import moe.codeest.rxsocketclient.SocketSubscriber;
import moe.codeest.rxsocketclient.meta.SocketConfig;
import moe.codeest.rxsocketclient.meta.SocketOption;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.text.StringsKt;
import kotlin.collections.ArraysKt;

public final class DeviceSender {

    /**
     * Frame sequence number. It starts at 1 and is incremented before each frame, so the first
     * frame carries 2.
     */
    private int sequence;
    /**
     * Pool of clients. updateConnection adds at most one per IP, but connect itself does not check
     * for duplicates.
     */
    private ArrayList<SocketClient> sockets ;

    /**
     * One-byte payload that connect sets as the heartbeat, sent every 60000 ms on each client.
     */
    private final byte[] heartbeatData;
    private final int port;

    // 等待发送数据
    // key: ip, value: 数据
    private ArrayList<Map<String , byte[]>> pendingData;
    // ip -> data
    private HashMap<String , byte[]> dataByIp;

    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * creates this object. That thread must have a Looper, and flushPendingData runs on it.
     */
    private Handler handler;
    /**
     * Self-rescheduling 500 ms tick that drives flushPendingData.
     */
    private Runnable pollTask;

    public DeviceSender(Context mContext) {
        super();

        this.sequence = 1;
        this.sockets = new ArrayList<>();

        byte[] heartbeatData = {0x01};
        this.heartbeatData = heartbeatData;
        // 下位机接口固定
        this.port = 8086;
        this.pendingData = new ArrayList<Map<String , byte[]>>();

        this.dataByIp = new HashMap<String , byte[]>();
        this.handler = new Handler();

        pollTask = new Runnable() {
            public final void run() {
                // Rescheduling before flushing keeps the tick running at a 500 ms period; without
                // this line the queue would drain only once.
                handler.postDelayed(pollTask, 500);
                flushPendingData();
            }
        };

        // The first tick fires 500 ms after construction, so queued data waits at least that long.
        handler.postDelayed(pollTask, 500);

    }

    private final void attachListener(SocketClient socketClient) {
        // Connection, disconnection and response callbacks are delivered on the Android main
        // thread; errors from the stream go to ErrorLogger.
        socketClient.connect().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(

                new SocketSubscriber() {

                    // 已连接
                    @Override
                    public void onConnected() {

                        // The address is read from the live socket, not the config, and posted on
                        // the bus as online.
                        String ip = socketClient.getSocket().getInetAddress().getHostAddress();
                        Bus.INSTANCE.send(new DeviceAddress(ip, true));
                        Log.e(TAG, "onConnected");

                    }

                    // 已断开
                    @Override
                    public void onDisconnected() {

                        // Same lookup as onConnected, posted as offline.
                        String ip = socketClient.getSocket().getInetAddress().getHostAddress();
                        Bus.INSTANCE.send(new DeviceAddress(ip, false));

                        Log.e(TAG, "onDisconnected");

                    }

                    // 收到数据
                    @Override
                    public void onResponse(byte[] data) {

                        Log.e(TAG, Arrays.toString(data));

                        // Each byte becomes its unsigned decimal value followed by a comma, e.g.
                        // bytes {77, -1} become "77,255,".
                        StringBuffer getData = new StringBuffer();
                        int halen = data.length;
                        for (int i = 0; i < halen; i++) {
                            getData.append(UTILS.INSTANCE.toUnsigned(data[i]) + ",");
                        }

                        // Empty only when the response has no bytes; in that case nothing is
                        // decoded or stored.
                        if (getData.length() > 0) {
                            Log.d(TAG, "get data===" + getData.toString());

                            // TextCodec turns the comma list of codes into text, which is used
                            // both for prefix matching and for the last field.
                            String incode = TextCodec.INSTANCE.fromCharCodes(getData.toString());
                            Log.d(TAG, "get string===" + incode);

                            // Split on commas with no limit. When there is only one field, val
                            // stays empty.
                            List<String> keyVals = StringsKt.split(incode, new char[]{','}, false, 0);

                            // 返回不带KEY的值
                            String val = "";
                            if(keyVals.size() > 1){
                                val = keyVals.get(keyVals.size() - 1);
                            }

                            // Prefixes are matched case-sensitively and none is a prefix of
                            // another, so at most one handler runs per response. The handlers
                            // other than handleMac read the raw bytes, not the text.
                            if(StringsKt.startsWith(incode, "MAC" + ':', false)) {
                                handleMac(TextCodec.INSTANCE.fromCharCodes(getData.toString()), val);
                            }

                            if( StringsKt.startsWith(incode, "OutputPower" + ':', false) ) {
                                parseOutputPower(data, val);
                            }

                            if( StringsKt.startsWith(incode, "LunarMode" + ':', false) ) {
                                parseLunarMode(data, val);
                            }

                            if( StringsKt.startsWith(incode, "AutoMode" + ':', false) ) {
                                parseAutoMode(data, val);
                            }

                            if( StringsKt.startsWith(incode, "ManualMode" + ':', false) ) {
                                parseManualMode(data, val);
                            }

                            if( StringsKt.startsWith(incode, "ThunderMode" + ':', false) ) {
                                parseThunderMode(data, val);
                            }

                        } // end if


                    }
                },
                ErrorLogger.INSTANCE
        );
    }

    /**
     * 处理返回的MAC消息
     * @param mac 解码后的完整消息
     * @param macAddress 消息的最后一个字段
     */
    private final void handleMac(String mac, String macAddress) { }

    /**
     * 解析输出功率
     */
    private final void parseOutputPower(byte[] data, String macAddress) {
        // Reads indices 14 to 16, so 17 bytes are required; shorter responses are ignored.
        if (data.length < 17) {
            return;
        }

        // Updates the first stored Option in place instead of inserting a new row.
        Option option = DataStore.queryFirst(new Option());

        // Index is stored as the raw signed byte, without the minus-one offset applied to other
        // fields.
        option.setIndex(data[14]);
        // A flag byte of 2 means true; any other value, including 1, means false.
        if( data[15] == 2 ) {
            option.setEnabled(true);
        } else {
            option.setEnabled(false);
        }

        if( data[16] == 2 ) {
            option.setVisible(true);
        } else {
            option.setVisible(false);
        }

        option.setDeviceId(macAddress);
        DataStore.save(option);
    }

    /**
     * 解析月亮模式
     */
    private final void parseLunarMode(byte[] data, String macAddress) {
        // Reads indices 12 to 22. Each value is sent plus one, so it is decremented before use.
        if (data.length < 23) {
            return;
        }

        // Overwrites the first stored Lunar record instead of inserting one.
        Lunar data2DB = DataStore.queryFirst(new Lunar());

        int step = data[12];
        data2DB.setSequence(step);

        // Example: bytes 25, 4 and 16 give year 2024, month 3 and day 15, built as "2024-03-15".
        int year = data[13] - 1;
        int month = data[14] - 1;
        int day = data[15] - 1;

        String ym = String.valueOf(year + 2000);
        if (month < 10) {
            ym += "-0";
        } else {
            ym += "-";
        }

        ym += String.valueOf(month);

        if (day < 10) {
            ym += "-0";
        } else {
            ym += "-";
        }

        ym += String.valueOf(day);

        data2DB.setFullmoonDate(DateFormatter.instance.parse(ym, "yyyy-MM-dd"));

        // Example: hour byte 9 and minute byte 6 give 8 and 5, built as "08:05".
        int hour = data[16] - 1;
        int minute = data[17] - 1;
        String hm = "";

        if (hour < 10) {
            hm = "0" + String.valueOf(hour);
        } else {
            hm = String.valueOf(hour);
        }

        if (minute < 10) {
            hm += ":0";
        } else {
            hm += ":";
        }

        hm += String.valueOf(minute);
        data2DB.setStartTime(DateFormatter.instance.parse(hm, "HH:mm"));

        int endhour = data[18] - 1;
        int endminute = data[19] - 1;
        String endhm = "";

        if (endhour < 10) {
            endhm = "0" + String.valueOf(endhour);
        } else {
            endhm = String.valueOf(endhour);
        }

        if (endminute < 10) {
            endhm += ":0";
        } else {
            endhm += ":";
        }
        endhm += String.valueOf(endminute);
        data2DB.setEndTime(DateFormatter.instance.parse(endhm, "HH:mm"));

        // Fractions: a byte of 51 gives (51 - 1) / 100 = 0.5.
        data2DB.setMagnitude((double) (data[20] - 1) / 100);

        data2DB.setStrength((double) (data[21] - 1) / 100);

        // Order is stored negated: a byte of 4 gives -3.
        data2DB.setOrder(-1 * (data[22] - 1) );

        data2DB.setDeviceId(macAddress);

        DataStore.save(data2DB);
    }

    /**
     * 解析自动模式
     *
     * @param data 中位机返回数据
     */
    private final void parseAutoMode(byte[] data, String macAddress) {
        // Byte 11 holds the record count plus one, so it must be present before the count is read.
        if (data.length < 12) {
            return;
        }

        // Each record is 12 bytes starting at index 12, so n records need 12 + 12n bytes. For
        // example, data[11] = 3 gives 2 records and a minimum length of 36. A count of zero or
        // below passes the check and only clears the table.
        int seqCount = data[11] - 1;
        if (data.length < 12 + Math.max(seqCount, 0) * 12) {
            return;
        }

        // 清空自动模式数据
        DataStore.deleteAll(new Auto());

        // Record i reads indices 12 + 12i through 23 + 12i in this order: hour, minute, level,
        // threshold, then eight fractions.
        for (int i = 0; i < seqCount; i++) {

            Auto auto = new Auto();

            int offset = i * 12;

            int hour = data[12 + offset] - 1;
            int minute = data[13 + offset] - 1;
            String hmhour = "";

            if (hour < 10) {
                hmhour = "0" + String.valueOf(hour);
            } else {
                hmhour = String.valueOf(hour);
            }

            String hm = "";
            if (minute < 10 ) {
                hm = hmhour + ":0" + String.valueOf(minute);
            } else {
                hm = hmhour + ":" + String.valueOf(minute);
            }

            auto.setTime(DateFormatter.instance.parse(hm,"HH:mm"));

            // 减1后除以100换算成比例
            auto.setThreshold((double) (data[15 + offset] - 1) / 100);

            // Level comes from the third byte of the record and is stored negated, even though
            // threshold (the fourth byte) is set first.
            auto.setLevel(-1 * (data[14 + offset] - 1));

            // mode is the record's position in the packet, starting at 1.
            auto.setMode(i + 1);

            auto.setAmplitude((double) (data[ 16 + offset ] - 1) / 100);

            auto.setStartValue((double) (data[ 17 + offset ] - 1) / 100 );

            auto.setEndValue((double) (data[ 18 + offset ] - 1) / 100);

            auto.setUpper((double) (data[ 19 + offset ] - 1) / 100);

            auto.setLower((double) (data[ 20 + offset ] - 1) / 100);

            auto.setPeak((double) (data[ 21 + offset ] - 1) / 100);

            auto.setWeight((double) (data[ 22 + offset ] - 1) / 100);

            auto.setRatio((double) (data[ 23 + offset ] - 1) / 100);

            auto.setDeviceId(macAddress);

            DataStore.save(auto);

        }
    }

    /**
     * 解析手动模式
     */
    private final void parseManualMode(byte[] data, String macAddress) {
        // Reads indices 13 to 22 once. The three records below share these values and differ only
        // in mode number and the fixed time each is given.
        if (data.length < 23) {
            return;
        }

        // 清空手动模式数据
        DataStore.deleteAll(new Manual());

        Manual manual_1 = new Manual();

        manual_1.setThreshold((double) (data[14] - 1) / 100);

        manual_1.setLevel(-1 * (data[13] - 1));

        manual_1.setMode(1);

        manual_1.setAmplitude((double) (data[ 15 ] - 1) / 100);

        manual_1.setStartValue((double) (data[ 16 ] - 1) / 100 );

        manual_1.setEndValue((double) (data[ 17 ] - 1) / 100);

        manual_1.setUpper((double) (data[ 18 ] - 1) / 100);

        manual_1.setLower((double) (data[ 19 ] - 1) / 100);

        manual_1.setPeak((double) (data[ 20 ] - 1) / 100);

        manual_1.setWeight((double) (data[ 21 ] - 1) / 100);

        manual_1.setRatio((double) (data[ 22 ] - 1) / 100);

        // Times are not in the packet; each record gets a fixed HH:mm value.
        manual_1.setTime(DateFormatter.instance.parse("05:00", "HH:mm"));

        manual_1.setDeviceId(macAddress);

        DataStore.save(manual_1);


        Manual manual_2 = new Manual();

        manual_2.setThreshold((double) (data[14] - 1) / 100);

        manual_2.setLevel(-1 * (data[13] - 1));

        manual_2.setMode(2);

        manual_2.setAmplitude((double) (data[ 15 ] - 1) / 100);

        manual_2.setStartValue((double) (data[ 16 ] - 1) / 100 );

        manual_2.setEndValue((double) (data[ 17 ] - 1) / 100);

        manual_2.setUpper((double) (data[ 18 ] - 1) / 100);

        manual_2.setLower((double) (data[ 19 ] - 1) / 100);

        manual_2.setPeak((double) (data[ 20 ] - 1) / 100);

        manual_2.setWeight((double) (data[ 21 ] - 1) / 100);

        manual_2.setRatio((double) (data[ 22 ] - 1) / 100);

        manual_2.setTime(DateFormatter.instance.parse("07:00", "HH:mm"));

        manual_2.setDeviceId(macAddress);

        DataStore.save(manual_2);


        Manual manual_3 = new Manual();

        manual_3.setThreshold((double) (data[14] - 1) / 100);

        manual_3.setLevel(-1 * (data[13] - 1));

        manual_3.setMode(3);

        manual_3.setAmplitude((double) (data[ 15 ] - 1) / 100);

        manual_3.setStartValue((double) (data[ 16 ] - 1) / 100 );

        manual_3.setEndValue((double) (data[ 17 ] - 1) / 100);

        manual_3.setUpper((double) (data[ 18 ] - 1) / 100);

        manual_3.setLower((double) (data[ 19 ] - 1) / 100);

        manual_3.setPeak((double) (data[ 20 ] - 1) / 100);

        manual_3.setWeight((double) (data[ 21 ] - 1) / 100);

        manual_3.setRatio((double) (data[ 22 ] - 1) / 100);

        manual_3.setTime(DateFormatter.instance.parse("07:00", "HH:mm"));

        manual_3.setDeviceId(macAddress);

        DataStore.save(manual_3);

    }

    // 解析雷暴模式 ThunderMode
    private final void parseThunderMode(byte[] data, String macAddress) {

        // Three 10-byte step blocks start at indices 14, 24 and 34. Each holds flag, year, month,
        // day, interval, hour, minute, repeat count, power and priority, so the last index read is
        // 43.
        if (data.length < 44) {
            return;
        }

        // 清空雷暴模式调节表
        DataStore.deleteAll(new Thunder());

        /**
         * 第一步
         * 依次解析: 是否启用, 日期(年 月 日), 间隔, 时间(时 分), 执行次数, 强度, 优先级
         * 数据中的每个数值都加了1
         */
        Thunder rain = new Thunder();
        // Active only when the byte is 2.
        if (data[14] == 2) {
            rain.setActive(true);
        } else {
            rain.setActive(false);
        }

        int bYear = data[15] - 1;
        int bMonth = data[16] - 1;
        int bDay = data[17] - 1;

        // Year byte 25 gives 24 and a year of 2024. A month below 10 gets a leading zero, e.g. 3
        // becomes "-03".
        String bDate = String.valueOf(bYear + 2000);

        if (bMonth < 10) {
            bDate += "-0";
        } else {
            bDate += "-";
        }
        bDate += String.valueOf(bMonth);

        // 日前面总是加 "-0"
        bDate += "-0";
        bDate += String.valueOf(bDay);

        rain.setStartDate(DateFormatter.instance.parse(bDate, "yyyy-MM-dd"));

        int bInterval = data[18]  - 1;
        rain.setInterval(bInterval);

        int bHour = data[19] - 1;
        int bMinute = data[20] - 1;
        String bHm = "";
        if (bHour < 10) {
            bHm = "0" + String.valueOf(bHour);
        } else {
            bHm = String.valueOf(bHour);
        }

        if (bMinute < 10) {
            bHm += ":0";
        } else {
            bHm += ":";
        }
        bHm += String.valueOf(bMinute);

        rain.setStartTime(DateFormatter.instance.parse(bHm, "HH:mm"));

        rain.setRepeatCount(data[21] - 1);

        rain.setPower((double) (data[22] - 1) / 100);

        // Priority is negated: a byte of 2 gives -1.
        rain.setPriority(-1 * (data[23] - 1));

        // Step number records which block (1, 2 or 3) the row came from.
        rain.setStep(1);
        rain.setDeviceId(macAddress);

        DataStore.save(rain);



        /**
         * 第二步
         */
        Thunder snow = new Thunder();
        // Second block, with the same layout as the first shifted by 10 bytes.
        if (data[24] == 2) {
            snow.setActive(true);
        } else {
            snow.setActive(false);
        }

        int bYear2 = data[25] - 1;
        int bMonth2 = data[26] - 1;
        int bDay2 = data[27] - 1;

        String bDate2 = String.valueOf(bYear2 + 2000);
        if (bMonth2 < 10) {
            bDate2 += "-0";
        } else {
            bDate2 += "-";
        }
        bDate2 += String.valueOf(bMonth2);

        // 日前面总是加 "-0"
        bDate2 += "-0";
        bDate2 += String.valueOf(bDay2);
        snow.setStartDate(DateFormatter.instance.parse(bDate2, "yyyy-MM-dd"));

        int bInterval2 = data[28] - 1 ;
        snow.setInterval(bInterval2);

        int bHour2 = data[29] - 1;
        int bMinute2 = data[30] - 1;
        String bHm2 = "";
        if (bHour2 < 10) {
            bHm2 = "0" + String.valueOf(bHour2);
        } else {
            bHm2 = String.valueOf(bHour2);
        }
        if (bMinute2 < 10) {
            bHm2 += ":0";
        } else {
            bHm2 += ":";
        }
        bHm2 += String.valueOf(bMinute2);
        snow.setStartTime(DateFormatter.instance.parse(bHm2, "HH:mm"));

        snow.setRepeatCount(data[31] - 1);

        snow.setPower((double) (data[32] - 1) / 100);

        snow.setPriority(-1 * (data[33] - 1));

        snow.setStep(2);
        snow.setDeviceId(macAddress);

        DataStore.save(snow);

        /**
         * 第三步
         */
        Thunder thunder = new Thunder();
        // Third block, shifted by 20 bytes from the first.
        if (data[34] == 2) {
            thunder.setActive(true);
        } else {
            thunder.setActive(false);
        }

        int bYear3 = data[35] - 1;
        int bMonth3 = data[36] - 1;
        int bDay3 = data[37] - 1;

        String bDate3 = String.valueOf(bYear3 + 2000);
        if (bMonth3 < 10) {
            bDate3 += "-0" + String.valueOf(bMonth3);
        } else {
            bDate3 += "-" + String.valueOf(bMonth3);
        }
        // 日前面总是加 "-0"
        bDate3 += "-0" + String.valueOf(bDay3);
        thunder.setStartDate(DateFormatter.instance.parse(bDate3, "yyyy-MM-dd"));

        int bInterval3 = data[38] - 1 ;
        thunder.setInterval(bInterval3);

        int bHour3 = data[39] - 1;
        int bMinute3 = data[40] - 1;
        String bHm3 = "";
        if (bHour3 < 10) {
            bHm3 = "0" + String.valueOf(bHour3);
        } else {
            bHm3 = String.valueOf(bHour3);
        }
        if (bMinute3 < 10) {
            bHm3 += ":0";
        } else {
            bHm3 += ":";
        }
        bHm3 += String.valueOf(bMinute3);
        thunder.setStartTime(DateFormatter.instance.parse(bHm3, "HH:mm"));

        thunder.setRepeatCount(data[41] - 1);

        thunder.setPower((double) (data[42] - 1) / 100);

        thunder.setPriority(-1 * (data[43] - 1));

        thunder.setStep(3);
        thunder.setDeviceId(macAddress);

        DataStore.save(thunder);

    }


    /**
     * Creates a client for the fixed port with a 3000 ms timeout and a 60000 ms heartbeat, adds it
     * to the pool and starts connecting. It does not look for an existing client with the same IP.
     */
    public final synchronized void connect(String address) {
        SocketConfig.Builder configBuilder = new SocketConfig.Builder();
        configBuilder.setIp(address);
        configBuilder.setPort(port);
        configBuilder.setCharset(kotlin.text.Charsets.UTF_8);
        configBuilder.setThreadStrategy(0);
        configBuilder.setTimeout(3000);
        SocketClient socketClient = RxSocketClient.Companion.create(configBuilder.build());
        SocketOption.Builder optionBuilder = new SocketOption.Builder();
        optionBuilder.setHeartBeat(heartbeatData, 60000L);
        socketClient.option(optionBuilder.build());
        // The client is added before its listener is attached. It therefore sits in the pool while
        // connecting, but getConnectedIps lists it only once it is connected.
        this.sockets.add(socketClient);
        this.attachListener(socketClient);
    }


    public final synchronized void closeAll() {
        Iterator<SocketClient> iterator1 = this.sockets.iterator();

        // Removing through the iterator empties the pool without a
        // ConcurrentModificationException.
        while (iterator1.hasNext()) {
            SocketClient next = iterator1.next();
            next.disconnect();
            iterator1.remove();
        }
    }

    /**
     * 更新Socket连接池
     * @param ip IP地址
     * @param isOnline 状态
     */
    public final synchronized void updateConnection(String ip, boolean isOnline) {

        Iterator<SocketClient> iterator = null;
        SocketClient currentClient = null;

        if (isOnline) {

            boolean isNew = true;
            // The IP is compared case-sensitively against the address each client was configured
            // with.
            for (iterator = this.sockets.iterator(); iterator.hasNext(); ) {
                currentClient = iterator.next();
                // 已在池中,不新建
                if(StringsKt.equals(currentClient.getConfig().getIp(), ip, false)) {
                    isNew = false;
                    break;
                }
            }

            if (isNew) {
                // connect is synchronized on this same instance; the lock is reentrant, so calling
                // it here does not block.
                this.connect(ip);
            }

        } else {
            for (iterator = this.sockets.iterator(); iterator.hasNext(); ) {
                currentClient = iterator.next();
                // Only the first matching client is closed and removed. Breaking right after the
                // removal keeps the for-each iterator from advancing over the changed list, which
                // can throw ConcurrentModificationException.
                if( StringsKt.equals(currentClient.getConfig().getIp(), ip, false)) {
                    currentClient.disconnect();
                    sockets.remove(currentClient);
                    break;
                }
            }
        }

    }

    /**
     * Lists the configured IP of each client whose socket reports connected; clients still
     * connecting are left out.
     */
    public final ArrayList<String> getConnectedIps() {
        ArrayList<String> connectedIps = new ArrayList<String>();

        int len = this.sockets.size();
        for(int i = 0; i < len; ++i) {
            // Only connected clients are listed, keyed by the address they were made for.
            if (sockets.get(i).isConnected()) {
                String address = this.sockets.get(i).getConfig().getIp();
                connectedIps.add(address);
            }
        }

        return connectedIps;
    }

    /**
     * Byte helper: toUnsigned maps a signed byte to 0 to 255, e.g. -1 gives 255 and 77 stays 77.
     */
    public enum UTILS {
        INSTANCE;

        private int toUnsignedInt(byte x) {
            return (x) & 0xff;
        }

        private int toUnsigned(byte x) {
            return toUnsignedInt(x);
        }

    }

    /**
     * Log tag, also used by ErrorLogger.
     */
    static final String TAG = "SendUtils";

    /**
     * 发送数据,不要在主线程使用
     */
    private final class SendThread extends Thread {
        @Override
        public void run() {

            // The pool and the frame are shared with the handler thread, which connects, closes
            // and queues under the same lock.
            synchronized (DeviceSender.this) {
                // An empty pool returns without clearing dataByIp, so the frame stays there until
                // a run finds clients.
                if (sockets.size() <= 0) {
                    return;
                }

                // Each connected socket receives the frame if the entry's IP is empty or equals
                // the socket's configured IP; sockets not connected are skipped.
                for (SocketClient socket : sockets) {
                    if (socket.isConnected()) {
                        if (dataByIp.size() > 0) {
                            // 取最后一个条目; IP为空时发给所有已连接的设备
                            String ip = "";
                            byte[] data = { };
                            // Only the last entry of dataByIp is sent. An empty IP matches every
                            // connected socket.
                            for (Map.Entry<String, byte[]> entry : dataByIp.entrySet()) {
                                ip = entry.getKey();
                                data = entry.getValue();
                            }

                            if (ip.length() == 0 || ip.equals(socket.getConfig().getIp())) {
                                socket.sendData(data);
                            }
                        }
                    }
                }

                // Cleared after one pass whether or not any socket matched, so a frame is tried
                // once and dropped if its target is not connected.
                dataByIp.clear();
            }

        }
    }

    /**
     * 依次发送
     */
    public final synchronized void flushPendingData() {

        // Called every 500 ms by pollTask on the handler thread; at most one queued item is framed
        // per call.
        if (pendingData.size() > 0) {

            // Wraps after 255: a sequence of 255 resets to 1 and is bumped to 2, so the header
            // byte cycles through 2 to 255.
            if (sequence > 254) {
                sequence = 1;
            }

            // 每次发送均自增
            sequence++;

            // Header is the sequence byte followed by 0x2C, a comma.
            byte[] start = { (byte) sequence , (byte) 0x2C };
            // Trailer is CR LF, eight ASCII letters, then CR LF again: 12 bytes.
            byte[] end = { 0x0D, 0X0A, (byte) 's' , (byte) 'm', (byte) 'a', (byte) 'r' ,
                            (byte) 't', (byte) 'I', (byte) 'O', (byte) 'T', 0X0D, 0X0A };

            byte[] sandData = { };
            String sandIp = "";
            // Each map from queueData holds one entry. The oldest is taken; the others stay queued
            // for the next ticks, one a tick, in the order they came.
            Map<String, byte[]> pending = pendingData.remove(0);
            for (Map.Entry<String, byte[]> entry : pending.entrySet()) {

                sandIp = entry.getKey();
                sandData = entry.getValue();
            }

            // 拼接: 序号头 + 数据 + 结尾
            byte[] composition = ArraysKt.plus(
                    ArraysKt.plus(ArraysKt.plus(new byte[]{}, start), sandData), end);

            // 置换数据,准备发送
            dataByIp.put(sandIp, composition);

            // Example: sequence 2 and data {0x10, 0x20} give a 16-byte frame, {2, 0x2C, 0x10,
            // 0x20} followed by the 12-byte trailer. Socket writes happen on a new thread, not the
            // handler thread. A put for an IP already in dataByIp replaces the earlier frame.
            SendThread send = new SendThread();
            send.start();
        }
    }

    /**
     * Appends one single-entry map per call. An empty target goes to every connected device; any
     * other value goes only to the client configured with that IP. Duplicates are kept and sent in
     * turn.
     */
    public final void queueData(byte[] data, String to) {

        Map<String, byte[]> object = new HashMap<>();
        object.put(to, data);
        pendingData.add(object);
    }

    /**
     * Gives access to the handler that runs the tick, so callers can post work to the thread that
     * flushes the queue.
     */
    public final Handler getHandler() {
        return this.handler;
    }

}
