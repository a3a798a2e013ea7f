// Stand-in for Tencent Mars xlog's native appender: plain-text daily files written from Java, old files pruned by age.
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Xlog {
    public static final int LEVEL_ALL = 0;
    public static final int LEVEL_INFO = 2;
    public static final int AppednerModeAsync = 0;

    private File dir;
    private String prefix = "xlog";
    private int level = LEVEL_ALL;

    synchronized void open(int level, String logDir, String namePrefix) {
        this.level = level;
        this.dir = new File(logDir);
        if (namePrefix != null && !namePrefix.isEmpty()) this.prefix = namePrefix;
        dir.mkdirs();
    }

    /** Deletes log files in the log directory older than aliveSeconds. */
    public synchronized void setMaxAliveTime(long pid, long aliveSeconds) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        long oldest = System.currentTimeMillis() - aliveSeconds * 1000L;
        for (File f : files) if (f.getName().startsWith(prefix) && f.lastModified() < oldest) f.delete();
    }

    synchronized void write(int lineLevel, String levelName, String tag, String msg) {
        if (dir == null || lineLevel < level) return;
        Date now = new Date();
        File file = new File(dir, prefix + "_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(now) + ".xlog");
        // Each line is appended and the file closed straight away, whereas Mars xlog's native
        // appender buffers lines and writes them compressed.
        try (FileWriter w = new FileWriter(file, true)) {
            w.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now)
                    + " " + levelName + "/" + tag + ": " + msg + "\n");
        } catch (IOException ignored) {
        }
    }
}
