// Stand-in for the Xiaomi push SDK's message value.
package com.xiaomi.mipush.sdk;

/**
 * Public fields replace the getters, such as getContent(), of the SDK's class.
 */
public class MiPushMessage {
    public String title;
    public String description;
    public String content;
    public String topic;
    public String alias;

    @Override
    public String toString() {
        return "MiPushMessage{title=" + title + ", description=" + description + ", content=" + content
                + ", topic=" + topic + ", alias=" + alias + "}";
    }
}
