/*
 * File helpers that first make a target's missing parent folders; one copies a stream into a file,
 * the other makes an empty file.
 */
package com.dradetro.generaltools.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    /**
     * Writes the stream to the file (its folders are made first) and closes the stream.
     */
    public static void fileCopyByInputStream(InputStream in, File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // Both streams close when the copy ends or fails, the caller's stream included; an
        // existing file is overwritten.
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }

    /**
     * Makes the file, empty, with its folders, unless it is there.
     */
    public static void createFileAndFolder(File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        if (!file.exists()) {
            // An existing file is left as it is, not emptied.
            file.createNewFile();
        }
    }
}
