/*
 * Creates the temp file that compressed uploads are written to, and deletes such files afterwards,
 * recognizing them by a shared name prefix.
 */
package com.bramenia.android.vgo.basewebapi.webapi.helper;

import android.content.Context;

import com.bramenia.android.vgo.basewebapi.util.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * 照片上传
 */
public class PhotoHelper {

    private static final String TEMP_FILE_NAME_PREFIX = "photo_temp_file_";
    private static final String TEMP_FILE_NAME_FORMAT = TEMP_FILE_NAME_PREFIX + "%s";

    /**
     * 创建一个新的临时文件
     */
    public static File newTempFile(Context context) throws IOException {
        // The name is always the prefix plus temp, so every call returns the same path in the
        // store directory. A false result from createNewFile becomes an IOException.
        File tempFile = new File(FileUtils.getStoreDir(context), String.format(TEMP_FILE_NAME_FORMAT, "temp"));
        if (!FileUtils.createNewFile(tempFile)) {
            throw new IOException("create temp file failed");
        }
        return tempFile;
    }

    /**
     * 图片上传完删除临时文件
     */
    public boolean deleteTempFileAfterUploaded(File file) {
        // Null or absent files count as done. A file without the temp prefix is kept, and false is
        // returned.
        if (file == null || !file.exists()) {
            return true;
        }

        if (file.getName().startsWith(TEMP_FILE_NAME_PREFIX)) {
            return file.delete();
        }
        return false;
    }
}
