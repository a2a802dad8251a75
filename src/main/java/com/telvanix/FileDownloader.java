/*
 * Streams the body fetched from a URL into a local file in chunks of up to one megabyte, reporting
 * the outcome as a boolean rather than throwing.
 */
package com.telvanix;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class FileDownloader {

    private static final int MEGABYTE = 1048576;

    /**
     * The directory argument is opened as the output file itself. Exceptions are printed and not
     * rethrown; the method returns true only when the whole body was written.
     */
    public static boolean downloadFile(String fileURL, File directory) {
        try {
            URL url = new URL(fileURL);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            // getInputStream below throws IOException for a failed request, which lands in the
            // catch blocks and yields false.
            urlConnection.connect();

            InputStream inputStream = urlConnection.getInputStream();
            FileOutputStream fileOutputStream = new FileOutputStream(directory);
            int totalSize = urlConnection.getContentLength();
            // A 1,048,576-byte buffer; each read fills at most this many bytes, so a 3 MB body
            // takes at least three writes.
            byte[] buffer = new byte[MEGABYTE];
            int bufferLength = 0;
            // read returns -1 at end of stream, which ends the loop; each write copies only
            // bufferLength bytes, so leftover bytes from an earlier, longer read are never
            // written.
            while ((bufferLength = inputStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, bufferLength);
            }
            fileOutputStream.close();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
