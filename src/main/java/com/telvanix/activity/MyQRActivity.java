/*
 * Shows the signed-in user's ID from SessionManager as a 400 by 400 QR code, with the same ID
 * split into four groups of four and a "To Pay" line with the first name. onCreate wires the views
 * and reads the session. A later tap on the button encodes the same ID again, writes it as a PNG
 * into the app's external files directory and offers it through a share chooser. The home button
 * finishes the screen.
 */
package com.telvanix.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvanix.R;
import com.telvanix.database.SessionManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class MyQRActivity extends AppCompatActivity {

    // ARGB pixel colours for the QR modules
    private static final int BLACK = 0xFF000000;
    private static final int WHITE = 0xFFFFFFFF;

    private ImageView qr;
    private TextView smCard;
    String filePath = "";
    LinearLayout linearLayout;
    Button button;
    SessionManager sessionManager;
    String smCa = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qr);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The millisecond timestamp gives each activity instance its own file name, but every
        // share from one instance writes to this same file.
        filePath = getExternalFilesDir(null) + "/imag1" + new Date().getTime() + ".png";
        setSupportActionBar(toolbar);
        TextView name = (TextView) findViewById(R.id.name);
        linearLayout = (LinearLayout) findViewById(R.id.ll);
        button = (Button) findViewById(R.id.down);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failure of createNewFile is ignored, because the FileOutputStream below
                // creates or truncates the file anyway and throws into the catch if it cannot.
                File file = new File(filePath);
                try {
                    file.createNewFile();
                } catch (IOException e) {
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri uriForFile = FileProvider.getUriForFile(MyQRActivity.this, "com.telvanix.provider", new File(filePath));

                    FileOutputStream ostream = null;
                    try {
                        ostream = new FileOutputStream(filePath);
                        // The QR is encoded again from the user ID rather than read back from the
                        // ImageView. sessionManager is assigned later in onCreate, but before any
                        // click can run. A null bitmap from the encoder ends up in the catch.
                        encodeAsBitmapScren(sessionManager.getUserID()).compress(Bitmap.CompressFormat.PNG, 90, ostream);
                        ostream.flush();
                        ostream.close();
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("image/jpeg");
                        share.putExtra(Intent.EXTRA_STREAM, uriForFile);
                        startActivity(Intent.createChooser(share, "Share Image"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    FileOutputStream ostream = null;
                    try {
                        ostream = new FileOutputStream(filePath);
                        encodeAsBitmapScren(sessionManager.getUserID()).compress(Bitmap.CompressFormat.PNG, 90, ostream);
                        ostream.flush();
                        ostream.close();

                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("image/jpeg");
                        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
                        startActivity(Intent.createChooser(share, "Share Image"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Must be assigned before the user ID is read below; the click listener above only reads
        // it when tapped.
        sessionManager = new SessionManager(this);
        name.setText("   To Pay  " + sessionManager.getFirstName());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        qr = (ImageView) findViewById(R.id.qr);
        smCard = (TextView) findViewById(R.id.smCard);
        // The ID needs at least 16 characters or substring throws; for example 1234567890123456
        // becomes 1234 5678 9012 3456, and characters after the sixteenth are not shown.
        smCa = sessionManager.getUserID().substring(0, 4);
        smCa += " " + sessionManager.getUserID().substring(4, 8);
        smCa += " " + sessionManager.getUserID().substring(8, 12);
        smCa += " " + sessionManager.getUserID().substring(12, 16);
        smCard.setText(smCa);

        // encodeAsBitmap returns null when ZXing rejects the input, which leaves the ImageView
        // without an image; a WriterException is only logged.
        try {
            qr.setImageBitmap(encodeAsBitmap(sessionManager.getUserID()));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Turns the view's drawing cache on, builds a Bitmap from it with createBitmap and then turns
     * the cache off again.
     */
    public static Bitmap getScreenShot(View view) {
        view.setDrawingCacheEnabled(true);
        Bitmap bm = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);

        return bm;
    }

    /**
     * Encodes str as a QR_CODE BitMatrix of 400 by 400 and copies it pixel by pixel, with set
     * modules BLACK and the rest WHITE. Returns null when ZXing throws IllegalArgumentException,
     * while a WriterException goes to the caller.
     */
    Bitmap encodeAsBitmapScren(String str) throws WriterException {

        BitMatrix result;
        try {
            result = new MultiFormatWriter().encode(str,
                    BarcodeFormat.QR_CODE, 400, 400, null);
        } catch (IllegalArgumentException iae) {
            return null;
        }
        int w = result.getWidth();
        int h = result.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            // The pixels are stored row by row: with w = 400, module (5, 2) lands at index 2 * 400
            // + 5 = 805.
            int offset = y * w;
            for (int x = 0; x < w; x++) {
                pixels[offset + x] = result.get(x, y) ? BLACK : WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, 400, 0, 0, w, h);

        return bitmap;

    }

    /**
     * Builds the same image as encodeAsBitmapScren; onCreate uses this one for the on-screen QR.
     */
    Bitmap encodeAsBitmap(String str) throws WriterException {

        BitMatrix result;
        try {
            result = new MultiFormatWriter().encode(str,
                    BarcodeFormat.QR_CODE, 400, 400, null);
        } catch (IllegalArgumentException iae) {
            return null;
        }
        int w = result.getWidth();
        int h = result.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            int offset = y * w;
            for (int x = 0; x < w; x++) {
                pixels[offset + x] = result.get(x, y) ? BLACK : WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, 400, 0, 0, w, h);

        return bitmap;

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // finish() closes the screen, and the call still falls through to super, whose result is
        // returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
