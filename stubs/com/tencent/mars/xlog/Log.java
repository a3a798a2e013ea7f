// Stand-in for Tencent Mars xlog's Log facade: lines go to logcat (when the console is open) and to the Xlog appender.
package com.tencent.mars.xlog;

public class Log {
    private static Xlog imp;
    private static boolean consoleOpen = true;

    public static void setLogImp(Xlog xlog) {
        imp = xlog;
    }

    public static void setConsoleLogOpen(boolean open) {
        consoleOpen = open;
    }

    public static void appenderOpen(int level, int mode, String cacheDir, String logDir, String namePrefix, int cacheDays) {
        if (imp != null) imp.open(level, logDir, namePrefix);
    }

    public static void i(String tag, String msg) {
        if (consoleOpen) android.util.Log.i(tag, msg);
        if (imp != null) imp.write(Xlog.LEVEL_INFO, "I", tag, msg);
    }
}
