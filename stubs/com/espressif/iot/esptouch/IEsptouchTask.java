/*
 * Part of the Wi-Fi provisioning stand-in (see EsptouchTask.java): a provisioning task;
 * executeForResults(n) runs until n devices answer or the wait ends.
 */
package com.espressif.iot.esptouch;

import java.util.List;

public interface IEsptouchTask {
    void setEsptouchListener(IEsptouchListener listener);

    void interrupt();

    List<IEsptouchResult> executeForResults(int expectedCount);

    void setPackageBroadcast(boolean broadcast);
}
