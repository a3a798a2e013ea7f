// Stand-in for the vivo push SDK's notification value.
package com.vivo.push.model;

public class UPSNotificationMessage {
    public String title;
    public String content;
    public String skipContent;
}
