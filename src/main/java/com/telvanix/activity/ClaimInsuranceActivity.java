/*
 * Runs an insurance claim form: when it opens, it fires two independent requests. One fills the
 * customer and nominee fields from the existing claim record. The other reads an eligibility code
 * that decides whether the form or a message panel is shown. Each document image is cropped,
 * compressed and uploaded as soon as it is picked, and the text the server returns is kept as that
 * document's URL. FlagImage, set when a pick starts, routes both the preview and the returned URL
 * to the right slot. Submit checks the required fields in a fixed order and sends everything as
 * one GET request, closing the screen unless the server reports failure.
 */
package com.telvanix.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.telvanix.R;
import com.telvanix.WebUtils.URLString;
import com.telvanix.WebUtils.Webutil;
import com.telvanix.database.SessionManager;
import com.telvanix.model.CheckInsuranceModel;
import com.google.gson.Gson;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

public class ClaimInsuranceActivity extends AppCompatActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private TextView texOPc,iFSC,nomdob,deathdob,adharImage,dethCert,medCert;
    private Spinner opcSp;
    private TextView nearOPC;
    /**
     * Holds only the most recently picked image after compression; each new pick overwrites it
     * before the upload starts.
     */
    private byte[] byteArray = null;
    /**
     * Takes "deth", "med" or "adha" when an image pick starts. It is read twice: in
     * onActivityResult to pick the preview, and again in SaveImage when the upload reply arrives.
     * A second pick started before the first reply comes back therefore routes that reply to the
     * newer slot.
     */
    String FlagImage="";
    /**
     * These stay empty until SaveImage stores a server reply, and the submit checks treat empty as
     * "not uploaded", so a picked but failed image still blocks submission.
     */
    String adharImageUrl="",medImageUrl="",dethImageUrl="";
    private ImageView adhar,deth,medical;
    /**
     * Overwritten with today's date each time either date dialog opens, so every dialog starts at
     * the current day rather than at the last chosen value.
     */
    private int mYear, mMonth, mDay;
    Button reclaim;
    TextView textViewMsg;
    LinearLayout llMsg, llClaim;
private Button buttonViewPolicy, buttonWelcomeletter;
    SessionManager sessionManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_claim_insurance);
        sessionManager = new SessionManager(this);
        llMsg = (LinearLayout) findViewById(R.id.llMsg);
        llClaim = (LinearLayout) findViewById(R.id.claim);
        reclaim = (Button) findViewById(R.id.reclaim);
        textViewMsg = (TextView) findViewById(R.id.msg);
        buttonViewPolicy = (Button) findViewById(R.id.virtualLetter);
        buttonWelcomeletter = (Button) findViewById(R.id.welcomeletter);
        // The reclaim button is made visible only by GetStatus for code 203; pressing it swaps the
        // message panel back to the claim form.
        reclaim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llClaim.setVisibility(View.VISIBLE);
                llMsg.setVisibility(View.GONE);
            }
        });

        buttonViewPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ClaimInsuranceActivity.this, WebViewActivity.class);
                // The user ID from the session is appended without encoding.
                i.putExtra("link", "http://www.portal.example/ShopPanel/Admin/flow/HealthCoverPkgDtls?smartcard=" + sessionManager.getUserID());
                i.putExtra("title", " View My Policy");
                i.putExtra("isSmartCard",false);
                startActivity(i);
            }
        });

        buttonWelcomeletter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ClaimInsuranceActivity.this, PDFViewerActivity.class);
                i.putExtra("URL", "terms");
                startActivity(i);
            }
        });
        toolbar=(Toolbar)findViewById(R.id.toolbar);

        nearOPC=(TextView)findViewById(R.id.NearOPC);
        texOPc=(TextView)findViewById(R.id.texOPc);
        opcSp=(Spinner)findViewById(R.id.opcSp);
        iFSC=(TextView)findViewById(R.id.IFSC);
        nomdob=(TextView)findViewById(R.id.nomdob);
        deathdob=(TextView)findViewById(R.id.deathdob);
        adharImage=(TextView)findViewById(R.id.AdharImage);
        dethCert=(TextView)findViewById(R.id.dethCert);
        medCert=(TextView)findViewById(R.id.medCert);
        adhar=(ImageView)findViewById(R.id.adhar);
        deth=(ImageView)findViewById(R.id.deth);
        medical=(ImageView)findViewById(R.id.medical);

        dethCert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag must be set before the cropper starts, because the result comes back
                // later through onActivityResult with no other marker of which document it belongs
                // to.
                FlagImage="deth";
                CropImage.activity()
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .start(ClaimInsuranceActivity.this);
            }
        });

        medCert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlagImage="med";
                CropImage.activity()
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .start(ClaimInsuranceActivity.this);
            }
        });

        // These four fields are filled from the server by GetState and locked here; nominee name
        // and relation stay editable even though GetState also fills them.
        getCustName().setEnabled(false);
        getCustCode().setEnabled(false);
        getAvailBal().setEnabled(false);
        getIncome().setEnabled(false);


        adharImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlagImage="adha";
                CropImage.activity()
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .start(ClaimInsuranceActivity.this);
            }
        });




        findViewById(R.id.submit).setOnClickListener(this);



        // Both date fields open a dialog capped at the current time, so future dates cannot be
        // chosen. The text is built as day-month-year with no zero padding, and monthOfYear is
        // zero-based, hence the +1: day 5 with monthOfYear 2 in year Y becomes "5-3-Y".
        deathdob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(ClaimInsuranceActivity.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                String dob = dayOfMonth + "-" +
                                        (monthOfYear + 1) + "-" + year;
                                deathdob.setText(dob);

                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                datePickerDialog.show();


            }
        });

        nomdob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(ClaimInsuranceActivity.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                String dob = dayOfMonth + "-" +
                                        (monthOfYear + 1) + "-" + year;
                                nomdob.setText(dob);

                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                datePickerDialog.show();
            }
        });



        // Both requests start without waiting on each other. GetState only sets field text and
        // GetStatus only sets panel visibility, so they can finish in either order.
        threatGetState();
        threatStatus();

    }

    /**
     * These lookups call findViewById on every use instead of caching the view; each call returns
     * the same view from the layout.
     */
    private EditText getCustCode() {
        return (EditText) findViewById(R.id.custCode);
    }
    private EditText getCustName() {
        return (EditText) findViewById(R.id.custName);
    }

    private EditText getRelation() {
        return (EditText) findViewById(R.id.relation);
    }
    private EditText getAvailBal() {
        return (EditText) findViewById(R.id.availBal);
    }
    private EditText getIncome() {
        return (EditText) findViewById(R.id.income);
    }
    private EditText getAcName() {
        return (EditText) findViewById(R.id.acName);
    }
    private EditText getAcno() {
        return (EditText) findViewById(R.id.acno);
    }
    private EditText getBankName() {
        return (EditText) findViewById(R.id.BankName);
    }
    private EditText getIfsc() {
        return (EditText) findViewById(R.id.ifsc);
    }
    private EditText getNomineeName() {
        return (EditText) findViewById(R.id.NomineeName);
    }
    private EditText getOtp() {
        return (EditText) findViewById(R.id.otp);
    }
    @Override
    public void onClick(View v) {
        // Checks run top to bottom, and the first empty field shows its toast and returns, so the
        // user sees one message at a time. The comparison with "" means whitespace-only text
        // passes. Relation, balance and income are not checked here.
        if (v.getId() == R.id.submit) {
            if (getCustName().getText().toString().equalsIgnoreCase("")) {
                Toast.makeText(this, "Enter Name", Toast.LENGTH_SHORT).show();
                return;
            }

            if (getCustCode().getText().toString().equalsIgnoreCase("")) {
                Toast.makeText(this, "Enter Smartcard No", Toast.LENGTH_SHORT).show();
                return;
            }



            if (getAcName().getText().toString().equalsIgnoreCase("")) {
                Toast.makeText(this, "Enter Account Name", Toast.LENGTH_SHORT).show();
                return;
            }

            if (getAcno().getText().toString().equalsIgnoreCase("")) {
                Toast.makeText(this, "Enter Account Number", Toast.LENGTH_SHORT).show();
                return;
            }


            if (getBankName().getText().toString().equalsIgnoreCase("")) {
                Toast.makeText(this, "Enter Bank Name", Toast.LENGTH_SHORT).show();
                return;
            }

            if (getIfsc().getText().toString().equalsIgnoreCase("")) {
                Toast.makeText(this, "Enter IFSC Code", Toast.LENGTH_SHORT).show();
                return;
            }


            if (getNomineeName().getText().toString().equalsIgnoreCase("")) {
                Toast.makeText(this, "Enter Nominee Name", Toast.LENGTH_SHORT).show();
                return;
            }

            if (nomdob.getText().toString().equalsIgnoreCase("")) {
                Toast.makeText(this, "Select Nominees Dob", Toast.LENGTH_SHORT).show();
                return;
            }

            if (deathdob.getText().toString().equalsIgnoreCase("")) {
                Toast.makeText(this, "Select Date Of death", Toast.LENGTH_SHORT).show();
                return;
            }

            // These image checks pass only once an upload reply has been stored, not merely after
            // an image was picked.
            if (adharImageUrl.toString().equalsIgnoreCase("")) {
                Toast.makeText(this, "Please Select Adhhar Image", Toast.LENGTH_SHORT).show();
                return;
            }

            if (medImageUrl.toString().equalsIgnoreCase("")) {
                Toast.makeText(this, "Please Select medical Certificate", Toast.LENGTH_SHORT).show();
                return;
            }

            if (dethImageUrl.toString().equalsIgnoreCase("")) {
                Toast.makeText(this, "Please Select Death Certificate", Toast.LENGTH_SHORT).show();
                return;
            }


                    // Reached only when every check above has passed.
                    threatsaveData();



        }
    }
    /**
     * The smartCard value comes from the session, not the form. Each form value goes through
     * Uri.encode, which already turns spaces into %20, so the trailing replace only affects spaces
     * in the base URL or the session user ID. The reply goes to Savedata.
     */
    private void threatsaveData() {

        // Field values are encoded so characters like '&' or '=' cannot break the query string
        Webutil.getResponse(this,(URLString.url+"AddInsuranceClaim?smartCard="+sessionManager.getUserID()+"&name="+Uri.encode(getCustName().getText().toString())+"" +
                "&availableBal="+Uri.encode(getAvailBal().getText().toString())+"&income="+Uri.encode(getIncome().getText().toString())+"" +
                "&aadharCard="+Uri.encode(adharImageUrl.toString())+"&deathCert="+Uri.encode(dethImageUrl)+"&medicalCert="+Uri.encode(medImageUrl)+"" +
                "&accountNo="+Uri.encode(getAcno().getText().toString())+"&accountName="+Uri.encode(getAcName().getText().toString())+"" +
                "&ifsc="+Uri.encode(getIfsc().getText().toString())+"&nomineeName="+Uri.encode(getNomineeName().getText().toString())+"" +
                "&nomineeDOB="+Uri.encode(nomdob.getText().toString())+"&nomineeRelation="+Uri.encode(getRelation().getText().toString())+"" +
                "&dateOfDeath="+Uri.encode(deathdob.getText().toString())).replace(" ", "%20"), new Savedata());

    }


    /**
     * Sends the current byteArray as a multipart body. The smartcard comes from the custCode
     * field, which is only filled once GetState has answered; before that the parameter is empty.
     * The value is not encoded apart from replacing spaces.
     */
    private void saveImage()
    {
        try {

            Webutil.getResponseMultipart(this,(URLString.url+"UploadImage?smartcard="+getCustCode().getText().toString()).replace(" ", "%20"), byteArray, new SaveImage());
        } catch (Exception e) {
            e.printStackTrace();
            // This toast appears only if starting the request throws synchronously; upload
            // failures reported by the server are handled in SaveImage.
            Toast.makeText(ClaimInsuranceActivity.this, "Please Select State,Region,Dist,Taluka", Toast.LENGTH_SHORT).show();
        }
    }

    private void threatGetState() {
        Webutil.getResponse(this,(URLString.url+"GetInsuranceClaim?smartCard="+sessionManager.getUserID()), new  GetState());
    }

    private void threatStatus() {
        // This call uses the urlTDS base, unlike the other requests, which use url.
        Webutil.getResponse(this,(URLString.urlTDS+"CheckValidForInsurance_V2?smartcard="+sessionManager.getUserID()), new  GetStatus());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results from the cropper are handled; any other request code is ignored.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            Uri uri;
            Bitmap bitmap;
            try {
                if (resultCode == RESULT_OK) {
                    uri = result.getUri();

                    // The cropped file is decoded into a bitmap and re-encoded as PNG. PNG is
                    // lossless, so the quality value 20 does not change the output.
                    InputStream inputStream = getContentResolver().openInputStream(uri);
                     bitmap = BitmapFactory.decodeStream(inputStream);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();

                    bitmap.compress(Bitmap.CompressFormat.PNG, 20, stream);
                    byteArray = stream.toByteArray();
                    inputStream.close();
                    // The upload is only started here and runs asynchronously; the preview below
                    // is set right away, before the server replies, so a shown preview does not
                    // mean the upload succeeded.
                    if (byteArray != null) {
                        saveImage();

                    }

                    if (FlagImage.equalsIgnoreCase("deth")) {
                        deth.setImageBitmap(bitmap);
                    }
                    if (FlagImage.equalsIgnoreCase("med")) {
                        medical.setImageBitmap(bitmap);
                    }
                    if (FlagImage.equalsIgnoreCase("adha")) {
                        adhar.setImageBitmap(bitmap);
                    }

                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    Exception error = result.getError();
                }
            }catch (Exception e) {
                // Any failure here, such as a stream that cannot be opened or a bitmap that
                // decodes to null, is only logged. The previous preview, URL and byteArray stay as
                // they were, or byteArray keeps the new bytes if the failure came after
                // compression.
                e.printStackTrace();
            }
        }
    }

// Save Data..............................................................

    class Savedata extends Handler {

        /**
         * Handles the submit reply. "fail" (any case) or any text containing "Exception" shows a
         * failure toast and keeps the form open so it can be resent. "success" closes the screen,
         * and so does any other reply, after a generic retry message. The exact-match checks come
         * before the contains check only for "fail"; "success" is tested after "Exception", so a
         * reply containing both words counts as a failure.
         */
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());
                String response = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + response);
                try {



                    if (response.equalsIgnoreCase("fail")) {
                        Toast.makeText(ClaimInsuranceActivity.this, "Failed To save Data", Toast.LENGTH_SHORT).show();

                    }
                    else if (response.contains("Exception")) {
                        Toast.makeText(ClaimInsuranceActivity.this, "Failed To save Data", Toast.LENGTH_SHORT).show();
                    }
                    else if (response.equalsIgnoreCase("success")) {
                        Toast.makeText(ClaimInsuranceActivity.this, "Data Saved Successful", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {

                        Toast.makeText(ClaimInsuranceActivity.this, "Something went wrong....Please try again", Toast.LENGTH_SHORT).show();
                        finish();
                    }




                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

    }

    class SaveImage extends Handler {

        /**
         * Handles an image upload reply. A reply of "failed" (any case), one containing
         * "Exception", or an empty reply shows a failure toast and leaves the URL fields
         * unchanged. Any other text is taken as the stored image's URL.
         */
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());
                String response = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + response);
                try {

                    if (response.equalsIgnoreCase("failed")) {
                        Toast.makeText(ClaimInsuranceActivity.this, "Failed To save Data", Toast.LENGTH_SHORT).show();

                    }
                    else if (response.contains("Exception")) {
                        Toast.makeText(ClaimInsuranceActivity.this, "Failed To save Data", Toast.LENGTH_SHORT).show();

                    }
                    else if (response.equalsIgnoreCase("")) {
                        Toast.makeText(ClaimInsuranceActivity.this, "Failed To save Data", Toast.LENGTH_SHORT).show();

                    }
                    else {

                        // FlagImage is read when the reply arrives, not when the upload started,
                        // so the reply lands in whichever slot was chosen most recently.
                        if (FlagImage.equalsIgnoreCase("deth")) {
                            dethImageUrl=response;

                        }

                        if (FlagImage.equalsIgnoreCase("med")) {

                            medImageUrl=response;

                        }

                        if (FlagImage.equalsIgnoreCase("adha")) {

                            adharImageUrl=response;
                        }

                        Toast.makeText(ClaimInsuranceActivity.this, "Image saved Successfully", Toast.LENGTH_SHORT).show();

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

    }


    class GetState extends Handler {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());
                String response = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + response);
                try {


                        // Only the first element of the array is used. An empty array or a missing
                        // key throws JSONException, which is caught. Fields set before the failing
                        // key keep their new text, and the rest stay blank.
                        JSONArray jsonArray= new JSONArray(response);
                        getCustName().setText(jsonArray.getJSONObject(0).getString("name").toString());
                        getCustCode().setText(jsonArray.getJSONObject(0).getString("smartcard").toString());
                        getAvailBal().setText(jsonArray.getJSONObject(0).getString("availablebal").toString());
                        getIncome().setText(jsonArray.getJSONObject(0).getString("income").toString());
                        getNomineeName().setText(jsonArray.getJSONObject(0).getString("nomineename").toString());
                        getRelation().setText(jsonArray.getJSONObject(0).getString("nomineerelation").toString());



                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }

    }


    class GetStatus extends Handler {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                Log.d("test", "response in handler login....." + msg.toString());
                String response = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + response);
                try {

                    Gson gson=new Gson();

                    CheckInsuranceModel checkInsuranceModel =gson.fromJson(response.toString(),CheckInsuranceModel.class);

                    // The server message is shown whatever the code, but it is visible only when
                    // the message panel is.
                    textViewMsg.setText(checkInsuranceModel.getMessage());
                    // The error code arrives as a string and is parsed here, so a non-numeric value
                    // throws before any visibility change, and the catch below leaves both panels as
                    // they were.
                    int code = Integer.parseInt(checkInsuranceModel.getErrorCode());
                    if (code == 203) {
                        llClaim.setVisibility(View.GONE);
                        llMsg.setVisibility(View.VISIBLE);
                        reclaim.setVisibility(View.VISIBLE);
                    } else if (code == 202) {
                        llClaim.setVisibility(View.GONE);
                        llMsg.setVisibility(View.VISIBLE);
                    } else if (code == 200) {
                        llClaim.setVisibility(View.VISIBLE);
                        llMsg.setVisibility(View.GONE);
                    } else {
                        llClaim.setVisibility(View.GONE);
                        llMsg.setVisibility(View.VISIBLE);
                        llMsg.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // A parse failure in Gson or in Integer.parseInt lands here, so the panels
                    // keep their layout defaults; the message text has already been set if only
                    // the code failed to parse.
                    e.printStackTrace();
                }
            }

        }

    }





}
