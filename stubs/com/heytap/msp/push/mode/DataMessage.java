// Stand-in for the OPPO (HeyTap) push SDK's data message value.
package com.heytap.msp.push.mode;

public class DataMessage {
    public String title;
    public String content;

    @Override
    public String toString() {
        return "DataMessage{title=" + title + ", content=" + content + "}";
    }
}
