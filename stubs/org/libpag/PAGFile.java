// Stand-in for libpag's PAG file (native renderer not rebuilt): loads and keeps the file's bytes.
package org.libpag;

import android.content.res.AssetManager;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class PAGFile {
    private final String path;
    private final byte[] data;

    private PAGFile(String path, byte[] data) {
        this.path = path;
        this.data = data;
    }

    /** The asset's contents, or null when it cannot be read. */
    public static PAGFile Load(AssetManager manager, String path) {
        try (InputStream in = manager.open(path); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return new PAGFile(path, out.toByteArray());
        } catch (Exception e) {
            return null;
        }
    }
}
