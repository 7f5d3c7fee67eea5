/*
 * Turns a string or a file into a lowercase hex MD5 digest. md5 hashes the UTF-8 bytes of its
 * input and returns null on failure. getFileMd5 streams the file and returns "" on failure.
 */
package com.dordanor.spot3d.engine.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class MD5Utils {

    public static String md5(String param) {
        MessageDigest digest;
        try  {
            digest = MessageDigest.getInstance("MD5");
            digest.update(param.getBytes("utf-8"));
            StringBuffer md5 = new StringBuffer();
            byte[] arr = digest.digest();

            for (byte b : arr) {
                // The mask maps a negative byte into 0–255, so -1 prints as "ff", and %02x pads 10
                // to "0a". Sixteen bytes give 32 characters.
                md5.append(String.format("%02x", b & 0xff));
            }

            return md5.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /** The 32-character lowercase hex MD5 of a file's bytes, or "" when it can't be read. */
    public static String getFileMd5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            // Reads 8 KB chunks until read returns -1, so the whole file is never held in memory.
            for (int n; (n = in.read(buf)) > 0; ) {
                digest.update(buf, 0, n);
            }
            StringBuilder md5 = new StringBuilder();
            for (byte b : digest.digest()) {
                md5.append(String.format("%02x", b & 0xff));
            }
            return md5.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
