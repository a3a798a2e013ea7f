/*
 * Creates the temporary photo file in FileUtils' store directory and later deletes it, but only if
 * the name marks it as that temp file.
 */
package com.bramenia.android.vgo.commonwebapi.webapi.helper;

import android.content.Context;

import com.bramenia.android.vgo.commonwebapi.util.FileUtils;

import java.io.File;
import java.io.IOException;

public class PhotoHelper {

    private static final String TEMP_FILE_NAME_PREFIX = "photo_temp_file_";
    private static final String TEMP_FILE_NAME_FORMAT = TEMP_FILE_NAME_PREFIX + "%s";

    /**
     * Always uses the single name photo_temp_file_temp, so each call deletes the previous file
     * first. Throws IOException when the new file cannot be created.
     */
    public static File newTempFile(final Context context) throws IOException {
        final File ret = new File(FileUtils.getStoreDir(context), String.format(TEMP_FILE_NAME_FORMAT, "temp"));
        if (ret.exists()) {
            ret.delete();
        }
        if (!FileUtils.createNewFile(ret)) {
            throw new IOException("create temp file failed");
        }
        return ret;
    }

    /**
     * Returns true when there is nothing to delete. A file with the temp prefix is deleted and the
     * delete outcome returned; any other file is left in place and false is returned.
     */
    public boolean deleteTempFileAfterUploaded(final File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        String name = file.getName();
        if (name.startsWith(TEMP_FILE_NAME_PREFIX)) {
            return file.delete();
        } else {
            return false;
        }

    }

}
