/*
 * Reads a whole file into a byte array in 4096-byte chunks, and closes the stream whether or not
 * the reading fails.
 */
package com.android.Util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    private static final String TAG = "FileUtils";

    public static byte[] readFileToByteArray(File file) throws IOException {

    	InputStream input = null;
        try {
            input = new FileInputStream(file);
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n = 0;
            // read returns -1 at end of file, so a 10000-byte file arrives as 4096, 4096 and 1808
            // bytes, and an empty file gives an empty array.
            while (-1 != (n = input.read(buffer))) {
               output.write(buffer, 0, n);
            }
            return output.toByteArray();
        } finally {
        	// A failure while closing is swallowed, so it cannot hide an exception thrown during
        	// reading.
        	if (input != null) {
        		try {
        			input.close();
        		} catch (IOException ignore) {
        		}
        	}
        }
    }

}
