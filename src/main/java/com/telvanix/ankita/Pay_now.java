/*
 * Collects details and document images for a list of passengers and submits them together as one
 * booking. The passengers and the earlier booking object arrive as serializable intent extras, and
 * the passengers feed a PassengerAdapter. Tapping a passenger's image slot records the passenger
 * and the slot and then opens a bottom sheet. An image picked from the gallery is read into bytes
 * and uploaded, and the text the server returns is stored in that slot. Submit checks every
 * passenger's fields and its four image values, then POSTs the booking with the passengers
 * attached. On success it returns to the dashboard with the task cleared.
 */
package com.telvanix.ankita;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.OpenableColumns;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.telvanix.BottomSheetFragment;
import com.telvanix.BottomSheetListener;
import com.telvanix.R;
import com.telvanix.WebUtils.URLString;
import com.telvanix.WebUtils.VolleySingleton;
import com.telvanix.WebUtils.Webutil;
import com.telvanix.activity.DashboardActivity;
import com.telvanix.adapter.PassengerAdapter;
import com.telvanix.database.SessionManager;
import com.telvanix.databinding.ActivityPayNowBinding;
import com.telvanix.entity.CoupanOutputModel;
import com.telvanix.entity.PassangerModel;
import com.telvanix.model.CoupanModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Pay_now extends AppCompatActivity implements PassengerAdapter.RecyclerClick, BottomSheetListener {

    ActivityPayNowBinding binding;
    ArrayList<PassangerModel> passangerList;
    PassengerAdapter passengerAdapter;
    SessionManager sessionManager;
    ProgressDialog progressBar;
    /**
     * Holds this activity so that anonymous listeners can use it as a Context without writing
     * Pay_now.this.
     */
    Pay_now activity;
    /**
     * Booking object from the "preData" extra. insert attaches the edited passengers to it and
     * sends its JSON as the POST body.
     */
    EncaseModel encaseModel;
    DatePickerDialog datePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pay_now);
        activity = this;
        // The cast assumes the caller put an ArrayList of PassangerModel under "data". The same
        // list object is given to the adapter below.
        passangerList = (ArrayList<PassangerModel>) getIntent().getSerializableExtra("data");
        encaseModel = (EncaseModel) getIntent().getSerializableExtra("preData");

        sessionManager = new SessionManager(this);
        progressBar = new ProgressDialog(this);
        progressBar.setMessage("Please Wait...");
        setSupportActionBar(binding.toolbarPaynow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_arrow);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        passengerAdapter = new PassengerAdapter(this, passangerList,this);
        binding.rc.setAdapter(passengerAdapter);
        binding.rc.setNestedScrollingEnabled(true);


        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    insert();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Reads the adapter's current data rather than the intent's list, so edits made in the rows
     * are included. An empty list skips the loop, so nothing is validated and nothing is sent.
     */
    private void insert() throws JSONException {

        ArrayList<PassangerModel> passangerList = passengerAdapter.getData();

        for (int i = 0; i < passangerList.size(); i++) {
            // A passenger counts as incomplete if any of these eight values is empty, ignoring
            // case. The toast and break stop the loop there, so the request below is never
            // reached.
            if (passangerList.get(i).getName().equalsIgnoreCase("")
                    || passangerList.get(i).getDOB().equalsIgnoreCase("") ||
                    passangerList.get(i).getAdharNumber().equalsIgnoreCase("") ||
                    passangerList.get(i).getPassportNo().equalsIgnoreCase("") ||
                    passangerList.get(i).getAddhar1().equalsIgnoreCase("") || passangerList.get(i).getAadhar2().equalsIgnoreCase("") ||
                    passangerList.get(i).getPassport1().equalsIgnoreCase("") || passangerList.get(i).getPassport2().equalsIgnoreCase("")
            ) {
                Toast.makeText(activity, "Please fill add details to proceed.", Toast.LENGTH_SHORT).show();
                break;
            } else if (i == passangerList.size() - 1) {
                // Every passenger is complete: the booking goes out once, with all of them.

                Type listType = new TypeToken<List<PassangerModel>>() {
                }.getType();

                Log.w("JSON", new Gson().toJson(passangerList, listType));
                Log.w("JSON1", new Gson().toJson(encaseModel));

                // The passengers must be set before serializing, because inputJson is taken from
                // encaseModel and not from the list.
                encaseModel.setPassengerData(passangerList);
                String inputJson = new Gson().toJson(encaseModel);
                progressBar.show();
                JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, URLString.url + "AddPassengers", new JSONObject(inputJson),
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                Log.w("response", response.toString());
                                progressBar.dismiss();
                                // Success means the text "success" appears anywhere in the
                                // lower-cased response JSON. Any other body is parsed as
                                // CoupanOutputModel to show its error message.
                                if (response.toString().toLowerCase().contains("success")) {
                                    Toast.makeText(activity, "Successfully Submitted", Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(Pay_now.this, DashboardActivity.class);
                                    // CLEAR_TASK together with NEW_TASK starts the dashboard as
                                    // the root of a fresh task. Back then cannot return to this
                                    // form or to the screens that led here.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                } else {
                                    CoupanOutputModel outputModel = new Gson().fromJson(response.toString(), CoupanOutputModel.class);
                                    Toast.makeText(activity, "" + outputModel.getErrors().getErrorMessage(), Toast.LENGTH_SHORT).show();
                                }

                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressBar.dismiss();
                        Log.w("error", "" + error.getMessage());
                    }
                });
                // Sets an initial timeout of 0 ms with Volley's default retry count and backoff
                // multiplier.
                request.setRetryPolicy(
                        new DefaultRetryPolicy(0,
                                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                VolleySingleton.getInstance(this).getRequestQueue().add(request);
            }
        }

    }

    /**
     * Target of the pending upload. onClick sets position, key and passangerModel before the
     * picker opens, and setData reads them when the upload reply arrives. Another tap before then
     * changes the target.
     */
    int position = 0;
    String key = "";

    @Override
    public void onClick(PassangerModel passangerModel, int position, String key) {
        this.key = key;
        this.position = position;
        this.passangerModel = passangerModel;
        showBottomSheet();

    }

    @Override
    public void onCameraClick() {

    }

    @Override
    public void onGalleryClick() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, 1024);
    }

    public void showBottomSheet() {
        BottomSheetFragment bottomSheetFragment = new BottomSheetFragment(this);
        bottomSheetFragment.show(getSupportFragmentManager(),
                bottomSheetFragment.getTag());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed pick for request 1024 is handled. A cancelled pick returns a result
        // other than RESULT_OK and is ignored.
        if (requestCode == 1024 && resultCode == RESULT_OK) {
            Uri filePath = data.getData();
            String displayName = filePath.toString();
            File myFile = new File(filePath.toString());
            if (displayName.startsWith("content://")) {
                Cursor cursor = null;
                try {
                    cursor = activity.getContentResolver() .query(filePath, null, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        displayName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }

                try {
                    // The whole image is read into memory and then uploaded. A stream that cannot
                    // be opened or read is logged, and no upload starts.
                    saveImage(readFully(activity.getContentResolver().openInputStream(filePath)));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (displayName.startsWith("file://")) {
                displayName = myFile.getName();

            }
        }

    }
    /**
     * The passenger whose image is being uploaded, set by onClick and changed by setData.
     */
    PassangerModel passangerModel;
    /**
     * Copies the stream in chunks of up to 8192 bytes until read returns -1. For example, 20000
     * bytes arrive as 8192, 8192 and 3616. The result holds exactly the bytes read.
     */
    public static byte[] readFully(InputStream input) throws IOException {
        byte[] buffer = new byte[8192];
        int bytesRead;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
        return output.toByteArray();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    private void saveImage(byte[] image) {
        // The smartcard parameter is the session user ID, and any space in the URL is sent as %20.
        String url = URLString.url + "UploadImage?smartcard=" + sessionManager.getUserID();
        Webutil.getResponseMultipart(this, url.replace(" ", "%20"), image, new SaveImage());
    }

    /**
     * Maps the slot key to one of four image fields: img1 and img2 go to the Aadhar images, img3
     * and img4 go to the passport images. An unknown key changes no field, yet the model is still
     * passed to the adapter at the stored position.
     */
    void setData(String url) {

        switch (key) {
            case "img1":
                passangerModel.setAddhar1(url);
                break;
            case "img2":
                passangerModel.setAadhar2(url);
                break;
            case "img3":
                passangerModel.setPassport1(url);
                break;
            case "img4":
                passangerModel.setPassport2(url);
                break;
        }
        passengerAdapter.append(passangerModel, position);

    }


    class SaveImage extends Handler {
        public SaveImage() {

        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());
                String response = (String) msg.obj;

                Log.w("LoginActivity", "Response1: " + response);

                try {
                    // A reply equal to "failed" in any case, a reply containing "Exception", or an
                    // empty reply counts as a failed upload. Any other text is taken as the stored
                    // image's value and written into the slot.
                    if (response.equalsIgnoreCase("failed")) {
                        Toast.makeText(Pay_now.this, "Failed To save Data", Toast.LENGTH_SHORT).show();
                    } else if (response.contains("Exception")) {
                        Toast.makeText(Pay_now.this, "Failed To save Data", Toast.LENGTH_SHORT).show();
                    } else if (response.equalsIgnoreCase("")) {
                        Toast.makeText(Pay_now.this, "Failed To save Data", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(Pay_now.this, "Image saved Successfully", Toast.LENGTH_SHORT).show();
                        setData(response);

                    }
                } catch (Exception e) {
                    // A null msg.obj makes the first equalsIgnoreCase throw, and this catch
                    // absorbs it. No toast is shown and no slot changes.
                    e.printStackTrace();
                }


            }
        }
    }

    class GetDataCircular extends Handler {
        public GetDataCircular() {

        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());

                String response = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + response);

                try {
                    Type listType = new TypeToken<List<CoupanModel>>() {}.getType();


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }


}
