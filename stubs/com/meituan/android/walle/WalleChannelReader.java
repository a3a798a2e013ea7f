// Stand-in for Walle's channel reader: reads the {"channel": ...} JSON that Walle stores under id 0x71777777 in the APK Signing Block.
package com.meituan.android.walle;

import android.content.Context;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import org.json.JSONObject;

public final class WalleChannelReader {
    private static final int CHANNEL_BLOCK_ID = 0x71777777;

    /** The channel name, or null when the APK carries none (or cannot be read). */
    public static String getChannel(Context context) {
        try (RandomAccessFile file = new RandomAccessFile(context.getApplicationInfo().sourceDir, "r")) {
            FileChannel ch = file.getChannel();
            long size = ch.size();
            // End of central directory: 22 bytes plus a comment of up to 65535 bytes.
            ByteBuffer tail = read(ch, size - Math.min(size, 22 + 0xffff), (int) Math.min(size, 22 + 0xffff));
            int eocd = tail.capacity() - 22;
            while (eocd >= 0 && tail.getInt(eocd) != 0x06054b50) eocd--;
            if (eocd < 0) return null;
            long cdOffset = tail.getInt(eocd + 16) & 0xffffffffL;
            // The signing block ends right before the central directory: size (8 bytes) then magic (16 bytes).
            ByteBuffer footer = read(ch, cdOffset - 24, 24);
            if (!"APK Sig Block 42".equals(new String(footer.array(), 8, 16, StandardCharsets.US_ASCII))) return null;
            long blockSize = footer.getLong(0);
            ByteBuffer pairs = read(ch, cdOffset - blockSize, (int) (blockSize - 24));
            while (pairs.remaining() >= 12) {
                long len = pairs.getLong();
                int id = pairs.getInt();
                byte[] value = new byte[(int) len - 4];
                pairs.get(value);
                if (id == CHANNEL_BLOCK_ID) {
                    String channel = new JSONObject(new String(value, StandardCharsets.UTF_8)).optString("channel", "");
                    return channel.isEmpty() ? null : channel;
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    private static ByteBuffer read(FileChannel ch, long position, int length) throws java.io.IOException {
        ByteBuffer buf = ByteBuffer.allocate(length).order(ByteOrder.LITTLE_ENDIAN);
        while (buf.hasRemaining() && ch.read(buf, position + buf.position()) > 0) { }
        buf.flip();
        return buf;
    }
}
