/*
 * Displays a PDF and lets the user save a copy. When the "URL" extra is "terms", a bundled asset
 * is rendered and the download button is hidden. Otherwise the URL's stream is opened on a
 * background thread and handed to the PDF view on the main thread. The wait text is hidden once
 * the view reports that loading is complete. DownloadTask streams the same URL into a file under
 * the app's external files directory, holding a partial wake lock and updating progressDialog
 * while it runs.
 */
package com.telvanix.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telvanix.R;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PDFViewerActivity extends AppCompatActivity{

    PDFView pdfView;
    private TextView download;
    /**
     * Shared with DownloadTask, which shows the dialog before the download, advances it with
     * progress and dismisses it at the end.
     */
    ProgressDialog progressDialog;
    TextView wait;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog=new ProgressDialog(this);
        progressDialog.setMessage("Downloading...");
        setContentView(R.layout.activity_pdfviewer);
        pdfView = (PDFView) findViewById(R.id.pdfView);
        download = (TextView) findViewById(R.id.download);
        Log.w("pdf url", getIntent().getStringExtra("URL"));
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click starts a new task for the URL taken from the intent.
                new DownloadTask(PDFViewerActivity.this).execute( getIntent().getStringExtra("URL"));
            }
        });
        wait=(TextView)findViewById(R.id.wait);
        // The literal "terms" is not a URL; it is a marker for the bundled policy document.
        if (getIntent().getStringExtra("URL").equalsIgnoreCase("terms")){
            download.setVisibility(View.GONE);
            AssetManager am = getAssets();
            InputStream inputStream = null;
            try {
                inputStream=am.open("policy.pdf");
            } catch (IOException e) {
                Log.e("message: ",e.getMessage());
            }
            pdfView.fromStream(inputStream)
                    .enableSwipe(true) // allows to block changing pages using swipe
                    .swipeHorizontal(false)
                    .enableDoubletap(true)
                    .defaultPage(0)
                    .enableAnnotationRendering(false) // render annotations (such as comments, colors or forms)
                    .password(null)
                    .scrollHandle(null)
                    .enableAntialiasing(true) // improve rendering a little bit on low-res screens
                    .spacing(0) // in dp
                    .onLoad(new OnLoadCompleteListener() {
                        @Override
                        public void loadComplete(int totalPages) {
                            wait.setVisibility(View.GONE);
                        }
                    })
                    .load();
        }
        else {
            // Runs on AsyncTask's shared background executor, because Android throws
            // NetworkOnMainThreadException for network I/O on the main thread.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    InputStream inputStream = null;
                    try {
                        inputStream=new URL(getIntent().getStringExtra("URL")).openStream();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The stream is opened off the main thread; the view is set up back on the main thread.
                    final InputStream stream = inputStream;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pdfView.fromStream(stream)
                                    .enableSwipe(true) // allows to block changing pages using swipe
                                    .swipeHorizontal(false)
                                    .enableDoubletap(true)
                                    .defaultPage(0)
                                    .enableAnnotationRendering(false) // render annotations (such as comments, colors or forms)
                                    .password(null)
                                    .scrollHandle(null)
                                    .enableAntialiasing(true) // improve rendering a little bit on low-res screens
                                    .spacing(0) // in dp
                                    .onLoad(new OnLoadCompleteListener() {
                                        @Override
                                        public void loadComplete(int totalPages) {
                                            wait.setVisibility(View.GONE);
                                        }
                                    })
                                    .load();
                        }
                    });
                }
            });
        }
    }

    /**
     * Takes the URL as its first argument, reports percent progress as an Integer, and returns
     * null on success or an error message String.
     */
    private class DownloadTask extends AsyncTask<String, Integer, String> {

        private Context context;
        /**
         * The partial wake lock keeps the CPU running so the download continues if the screen
         * turns off. It is acquired in onPreExecute and released in onPostExecute.
         */
        private PowerManager.WakeLock mWakeLock;

        public DownloadTask(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(String... sUrl) {
            InputStream input = null;
            FileOutputStream output = null;
            HttpURLConnection connection = null;
            try {
                // Only the first argument is used.
                URL url = new URL(sUrl[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // expect HTTP 200 OK, so we don't mistakenly save error report
                // instead of the file
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }

                // this will be useful to display download percentage
                // might be -1: server did not report the length
                int fileLength = connection.getContentLength();

                // save the file in the app's external files directory
                String root = getExternalFilesDir(null).getAbsolutePath();
                // The file is always FilePDF.pdf in this folder, so each download overwrites the
                // previous one.
                File myDir = new File(root, "apanishoppyfiles");
                // mkdirs returns false when the folder already exists, so its result is not
                // checked. If the folder is still absent, FileOutputStream throws and the catch
                // reports it.
                myDir.mkdirs();

                input = connection.getInputStream();
                output = new FileOutputStream(myDir + "/" + "FilePDF" + ".pdf");

                // Copies in 4096-byte chunks until read returns -1 at the end of the stream.
                byte data[] = new byte[4096];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    // allow canceling with back button
                    if (isCancelled()) {
                        // Closes the input early; the finally block still closes the output and
                        // disconnects.
                        input.close();
                        return null;
                    }
                    total += count;
                    // publishing the progress....
                    if (fileLength > 0) // only if total length is known
                        publishProgress((int) (total * 100 / fileLength));
                    output.write(data, 0, count);
                }
            } catch (Exception e) {
                // Any failure, such as a bad URL or a write error, comes back as the exception's
                // text and is shown in the error toast.
                return e.toString();
            } finally {
                // Closes both streams even on an early return or an exception. A failure while
                // closing is ignored so that disconnect still runs.
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }

                if (connection != null)
                    connection.disconnect();
            }
            // Null tells onPostExecute that the copy finished.
            return null;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    getClass().getName());
            mWakeLock.acquire();
            // Runs on the main thread before doInBackground starts.
            progressDialog.show();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // if we get here, length is known, now set indeterminate to false
            progressDialog.setIndeterminate(false);
            progressDialog.setMax(100);
            progressDialog.setProgress(progress[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread after doInBackground returns. The wake lock and the dialog
            // are released whether or not the download succeeded.
            mWakeLock.release();
            progressDialog.dismiss();
            if (result != null)
                Toast.makeText(context, "Download error: " + result, Toast.LENGTH_LONG).show();
            else
                Toast.makeText(context, "File Downloaded successfull in :  " + "Storage/Android/com.telvanix/data/files/apanishoppyfile" + "  directory ", Toast.LENGTH_SHORT).show();

        }
    }
}
