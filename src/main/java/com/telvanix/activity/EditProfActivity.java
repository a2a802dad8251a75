/*
 * Shows a member's profile form, loads its saved values from the server, and lets the user unlock
 * part of the form, change it, attach a cropped profile photo and send it all back. onCreate wires
 * every view, locks the form with diableAll and calls threatGetState; the GetState handler fills
 * the state list and then calls threatDetails, whose GetDetails handler fills the fields. Each
 * request is given a Handler subclass whose handleMessage reads the reply text from msg.obj. A
 * photo picked and cropped is held as PNG bytes in byteArray and uploaded by saveImage. The
 * returned image URL is kept under the "ProfImage" preference key, and threatSave sends that key's
 * value with the rest of the form.
 */
package com.telvanix.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.telvanix.CheckoutActivity;
import com.telvanix.R;
import com.telvanix.SelectStateActivity;
import com.telvanix.WebUtils.URLString;
import com.telvanix.WebUtils.Webutil;
import com.telvanix.database.SessionManager;
import com.github.angads25.filepicker.view.FilePickerDialog;
import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropFragment;
import com.yalantis.ucrop.UCropFragmentCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Receives image crop results, location choices from SelectStateActivity and server replies, and
 * implements UCropFragmentCallback through onCropFinish and loadingProgress.
 */
public class EditProfActivity extends AppCompatActivity implements UCropFragmentCallback {
    Spinner relation;
    EditText adharNo;
    ImageView imageViewProf, imageVieweye;
    private Button GetOTP;
    TextView nominiDOB, textViewannivesary;
    private TextView nearOPC;
    /**
     * Age in whole years, worked out by getAge when a birth date is picked in the dOB dialog.
     */
    int age = 0;
    /**
     * Age computed by getAge when a nominee birth date is picked.
     */
    private int ageNomini;
    private TextView iFSC;
    private TextView textState, textReg, textDist, textTal, texOPc;
    private TextView image;
    private Toolbar toolbar;
    private FilePickerDialog dialog;
    private Spinner taluka;
    private Spinner dist;
    private Spinner rigion;
    private Spinner state;
    private TextView dOB;
    private Spinner gender;
    private Spinner mStatus;
    Spinner OPCSP;
    private Button submit;
    /**
     * The three date dialogs share mYear, mMonth and mDay. Each click sets them to today before it
     * opens its dialog, so each dialog starts on the current date.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * The bitmap most recently decoded from a crop result, shown in imageViewProf.
     */
    private Bitmap bitmapx;
    /**
     * Spinner item lists. Each list handler clears its list and adds a "Select ..." placeholder as
     * item 0 before it adds the server values.
     */
    ArrayList<String> arrayListState, arrayRigion, arrayDistrict, Taluka, OPC, gendersp, mstatus, bank;
    /**
     * File name stem for the uCrop output in the cache directory; startCrop appends ".jpg".
     */
    private static final String SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage";
    private TextView cancel;
    SharedPreferences.Editor editor;
    /**
     * Raw reply text of the OTP request, stored by OtpHandler.
     */
    String OTP = "";
    /**
     * Read from the "isactive" intent extra, which defaults to false; it decides whether the two
     * letter buttons start visible.
     */
    boolean isactive;
    Button buttonWelcomeletter;
    SharedPreferences sharedPreferences;
    /**
     * Name of the private SharedPreferences file whose "ProfImage" key holds the uploaded profile
     * image URL.
     */
    public static String MyIMAGEPREFERENCES = "MyImageUrlPref";
    SessionManager sessionManager;

    Button buttonVirtual;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // An Android-Image-Cropper result is decoded from its URI, shown in the preview,
            // compressed into byteArray and uploaded at once through saveImage.
            if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == RESULT_OK) {
                    Uri resultUri = result.getUri();
                    InputStream imageStream = getContentResolver().openInputStream(resultUri);
                    bitmapx = BitmapFactory.decodeStream(imageStream);
                    imageViewProf.setImageBitmap(bitmapx);
                    ByteArrayOutputStream byteArrayOutputStream =
                            new ByteArrayOutputStream();
                    // PNG is lossless, so Bitmap.compress ignores the quality value 10 here and
                    // the bytes keep full quality.
                    bitmapx.compress(Bitmap.CompressFormat.PNG, 10, byteArrayOutputStream);
                    byteArray = byteArrayOutputStream.toByteArray();

                    imageViewProf.setVisibility(View.VISIBLE);
                    imageStream.close();
                    // saveImage sends byteArray as a multipart upload, and the SaveImage handler
                    // stores the URL the server returns.
                    if (byteArray != null)
                        saveImage();
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    Exception error = result.getError();
                }
            }
            // A uCrop result, from startCrop's launch, goes through the same steps as the cropper
            // result above: decode, preview, PNG bytes and upload.
            if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
                final Uri resultUri = UCrop.getOutput(data);
                InputStream imageStream = getContentResolver().openInputStream(resultUri);
                bitmapx = BitmapFactory
                        .decodeStream(imageStream);
                imageViewProf.setImageBitmap(bitmapx);
                ByteArrayOutputStream byteArrayOutputStream =
                        new ByteArrayOutputStream();
                bitmapx.compress(Bitmap.CompressFormat.PNG, 10, byteArrayOutputStream);
                byteArray = byteArrayOutputStream.toByteArray();

                imageViewProf.setVisibility(View.VISIBLE);
                imageStream.close();
                if (byteArray != null)
                    saveImage();
            } else if (resultCode == UCrop.RESULT_ERROR) {
                final Throwable cropError = UCrop.getError(data);
            }
            // Request codes 1 to 5 are the SelectStateActivity launches in onCreate for state,
            // region, district, taluka and OPC. Each reads the chosen text from the "result" extra
            // into the matching TextView.
            if (requestCode == 1) {
                if (resultCode == RESULT_OK) {
                    String result = data.getStringExtra("result");
                    // The user selected an item from the list
                    textState.setText(result);
                }
            }
            if (requestCode == 2) {
                if (resultCode == RESULT_OK) {
                    String result = data.getStringExtra("result");
                    // The user selected an item from the list
                    textReg.setText(result);
                }
            }
            if (requestCode == 3) {
                if (resultCode == RESULT_OK) {
                    String result = data.getStringExtra("result");
                    // The user selected an item from the list
                    textDist.setText(result);
                }
            }
            if (requestCode == 4) {
                if (resultCode == RESULT_OK) {
                    String result = data.getStringExtra("result");
                    // The user selected an item from the list
                    textTal.setText(result);
                }
            }
            if (requestCode == 5) {
                if (resultCode == RESULT_OK) {
                    String result = data.getStringExtra("result");
                    // The user selected an item from the list
                    texOPc.setText(result);
                }
            }

            // Code 44 carries a picked image in data.getData(). The appdata folder is created if
            // absent, then the image is passed to Android-Image-Cropper. Its crop result comes
            // back under CROP_IMAGE_ACTIVITY_REQUEST_CODE and is handled at the top of this
            // method.
            if (requestCode == 44 && resultCode == RESULT_OK && data != null) {
                try {
                    File wallpaperDirectory = new File(Environment.getExternalStorageDirectory() + "/appdata");
                    if (!wallpaperDirectory.exists()) {
                        wallpaperDirectory.mkdir();
                        wallpaperDirectory.mkdirs();
                    }
                    Uri destinationUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/appdata/SampleCropImage.jpg"));
                    CropImage.activity(data.getData())
                            .start(this);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends the image at uri to uCrop, which writes its output to SampleCropImage.jpg in the app
     * cache directory. basisConfig fixes the shape and size, then advancedConfig adds the options.
     * The result returns to onActivityResult with UCrop.REQUEST_CROP.
     */
    private void startCrop(Uri uri) {
        try {
            String destinationFileName = SAMPLE_CROPPED_IMAGE_NAME;

            destinationFileName += ".jpg";

            UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));

            uCrop = basisConfig(uCrop);
            uCrop = advancedConfig(uCrop);

            uCrop.start(EditProfActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from onCropFinish. It reads the cropped file straight from the URI's path, shows the
     * path in a toast, previews the bitmap and fills byteArray. Unlike onActivityResult it does
     * not call saveImage, so the bytes are not uploaded here.
     */
    private void handleCropResult(Intent result) {

        try {
            final Uri resultUri = UCrop.getOutput(result);
            if (resultUri != null) {
                Toast.makeText(this, "" + resultUri.getPath(), Toast.LENGTH_SHORT).show();
                InputStream imageStream = new FileInputStream(resultUri.getPath());
                bitmapx = BitmapFactory
                        .decodeStream(imageStream);
                imageViewProf.setImageBitmap(bitmapx);
                ByteArrayOutputStream byteArrayOutputStream =
                        new ByteArrayOutputStream();
                bitmapx.compress(Bitmap.CompressFormat.PNG, 10, byteArrayOutputStream);
                byteArray = byteArrayOutputStream.toByteArray();

                imageViewProf.setVisibility(View.VISIBLE);
                imageStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * PNG bytes of the latest cropped photo. It stays null until a crop succeeds, and threatSave
     * checks for null to clear imgurl.
     */
    private byte[] byteArray;

    /**
     * Locks every input, spinner and button in the form, including submit and cancel. It runs at
     * the end of onCreate so the loaded profile is read-only, and again after a successful save.
     */
    void diableAll() {
        textState.setEnabled(false);
        textDist.setEnabled(false);
        textReg.setEnabled(false);
        textTal.setEnabled(false);
        textViewannivesary.setEnabled(false);
        nominiDOB.setEnabled(false);
        image.setEnabled(false);
        cancel.setEnabled(false);
        dOB.setEnabled(false);
        gender.setEnabled(false);
        mStatus.setEnabled(false);
        OPCSP.setEnabled(false);
        dist.setEnabled(false);
        taluka.setEnabled(false);
        nearOPC.setEnabled(false);
        relation.setEnabled(false);
        adharNo.setEnabled(false);
        iFSC.setEnabled(false);
        relation.setEnabled(false);
        relation.setEnabled(false);
        submit.setEnabled(false);
        getOtp().setEnabled(false);
        adharNo.setEnabled(false);
        getOtp().setEnabled(false);
        relation.setEnabled(false);
        pin.setEnabled(false);
        getAcname().setEnabled(false);
        getAcNo().setEnabled(false);
        getAddress().setEnabled(false);
        getBankName().setEnabled(false);
        getCustCode().setEnabled(false);
        getEmail().setEnabled(false);
        getFirstname().setEnabled(false);
        getIFSC().setEnabled(false);
        getLastName().setEnabled(false);
        getMiddlename().setEnabled(false);
        getMobileNo().setEnabled(false);
        getNomineeName().setEnabled(false);
        getPanNo().setEnabled(false);
        getPassword().setEnabled(false);
        getOtp().setEnabled(false);
        getRefralCode().setEnabled(false);
        getVillage().setEnabled(false);

    }

    /**
     * Unlocks only the location pickers, gender, marital status, anniversary, email, nominee
     * details, bank details, password, OTP, photo picker and submit. Names, mobile, address, PAN,
     * Aadhaar, village, pin, customer code, referral code, birth date and cancel stay as diableAll
     * left them.
     */
    void enableAll() {
        textState.setEnabled(true);
        textReg.setEnabled(true);
        textDist.setEnabled(true);
        textTal.setEnabled(true);
        gender.setEnabled(true);
        mStatus.setEnabled(true);
        textViewannivesary.setEnabled(true);
        getNomineeName().setEnabled(true);
        getEmail().setEnabled(true);
        nominiDOB.setEnabled(true);
        relation.setEnabled(true);
        getIFSC().setEnabled(true);
        getAcname().setEnabled(true);
        getAcNo().setEnabled(true);
        getBankName().setEnabled(true);
        getPassword().setEnabled(true);
        getOtp().setEnabled(true);
        image.setEnabled(true);
        submit.setEnabled(true);
    }

    /**
     * uCrop fragment callback. Only a RESULT_OK result is passed on to handleCropResult; any other
     * result is dropped.
     */
    @Override
    public void onCropFinish(UCropFragment.UCropResult result) {
        if (result.mResultCode == RESULT_OK) {
            handleCropResult(result.mResultData);
        }
    }

    /**
     * Locks the crop to a 1:1 square. Width and height are fixed at 300, so the size check passes
     * every time and the output is capped at 300 by 300 pixels.
     */
    private UCrop basisConfig(UCrop uCrop) {
        uCrop = uCrop.withAspectRatio(1f, 1f);

        try {
            int width = Integer.valueOf(300);
            int height = Integer.valueOf(300);
            if (width > 10 && height > 10) {
                uCrop = uCrop.withMaxResultSize(width, height);
            }
        } catch (NumberFormatException e) {
            Log.e("", "Number please", e);
        }

        return uCrop;
    }

    /**
     * Saves the crop at quality 100 and keeps uCrop's bottom controls. Free-style cropping is off,
     * so the user cannot change the square ratio set by basisConfig.
     */
    private UCrop advancedConfig(UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();

        options.setCompressionQuality(100);


        options.setHideBottomControls(false);

        options.setFreeStyleCropEnabled(false);

        return uCrop.withOptions(options);
    }

    /**
     * Tapping this layout calls enableAll, which is the only way shown here to unlock the form.
     */
    LinearLayout layoutEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_edit);
        isactive = getIntent().getBooleanExtra("isactive", false);
        buttonVirtual = (Button) findViewById(R.id.virtualLetter);
        buttonWelcomeletter = (Button) findViewById(R.id.welcomeletter);
        // getStringExtra returns null when the caller did not pass "isPrime", so the "" default on
        // the field is then replaced by null.
        isPrime = getIntent().getStringExtra("isPrime");
        sessionManager = new SessionManager(this);

        // Both letter buttons open PDFViewerActivity with a document URL built from the session
        // user ID.
        buttonVirtual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditProfActivity.this, PDFViewerActivity.class);
                intent.putExtra("URL", "http://www.member-portal.example/QrCode/CardJasper?smartcard=" + sessionManager.getUserID());
                startActivity(intent);
            }
        });

        buttonWelcomeletter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditProfActivity.this, PDFViewerActivity.class);
                intent.putExtra("URL", "http://www.member-portal.example/QrCode/WelcomeLetterJasper?smartcard=" + sessionManager.getUserID());
                startActivity(intent);
            }
        });

        // These buttons start hidden for inactive members. GetDataCircular can still show them
        // later if its reply contains "success".
        if (isactive) {
            buttonWelcomeletter.setVisibility(View.VISIBLE);
            buttonVirtual.setVisibility(View.VISIBLE);
        } else {
            buttonWelcomeletter.setVisibility(View.GONE);
            buttonVirtual.setVisibility(View.GONE);
        }

        layoutEdit = (LinearLayout) findViewById(R.id.edit);

        layoutEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enableAll();
            }
        });

        nominiDOB = (TextView) findViewById(R.id.nomdob);
        textViewannivesary = (TextView) findViewById(R.id.annivesary);

        // The editor is kept in a field so the SaveImage and GetDetails handlers can write
        // "ProfImage" through it.
        sharedPreferences = getSharedPreferences(MyIMAGEPREFERENCES, MODE_PRIVATE);
        editor = sharedPreferences.edit();

        pin = (EditText) findViewById(R.id.pin);
        arrayListState = new ArrayList<>();
        arrayRigion = new ArrayList<>();
        arrayDistrict = new ArrayList<>();
        Taluka = new ArrayList<>();
        OPC = new ArrayList<>();
        bank = new ArrayList<>();
        gendersp = new ArrayList<>();
        gendersp.add("Male");
        gendersp.add("Female");
        textState = (TextView) findViewById(R.id.textState);
        textReg = (TextView) findViewById(R.id.textReg);
        textDist = (TextView) findViewById(R.id.textDist);
        textTal = (TextView) findViewById(R.id.textTal);
        texOPc = (TextView) findViewById(R.id.texOPc);

        adharNo = (EditText) findViewById(R.id.adharno);


        // The location fields form a chain. Each picker sends its own key and, as "item", the text
        // of the level above it: state sends "", region sends the state, district sends the
        // region, taluka sends the district and OPC sends the taluka. The result comes back under
        // request codes 1 to 5.
        textState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditProfActivity.this, SelectStateActivity.class);
                intent.putExtra("key", "state");
                intent.putExtra("item", "");
                startActivityForResult(intent, 1);
            }
        });

        textReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditProfActivity.this, SelectStateActivity.class);
                intent.putExtra("key", "Region");

                intent.putExtra("item", textState.getText().toString());
                startActivityForResult(intent, 2);
            }
        });
        textDist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditProfActivity.this, SelectStateActivity.class);
                intent.putExtra("key", "Dist");

                intent.putExtra("item", textReg.getText().toString());
                startActivityForResult(intent, 3);
            }
        });
        textTal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditProfActivity.this, SelectStateActivity.class);
                intent.putExtra("key", "Taluka");

                intent.putExtra("item", textDist.getText().toString());
                startActivityForResult(intent, 4);
            }
        });
        texOPc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditProfActivity.this, SelectStateActivity.class);
                intent.putExtra("key", "OPC");
                intent.putExtra("item", textTal.getText().toString());
                startActivityForResult(intent, 5);
            }
        });

        relation = (Spinner) findViewById(R.id.Relation);
        imageViewProf = (ImageView) findViewById(R.id.profilePic);
        imageVieweye = (ImageView) findViewById(R.id.eye);

        // The external appdata folder is created up front. The code-44 branch and saveBitmap both
        // use it.
        String fullPath = Environment.getExternalStorageDirectory().toString() + "/appdata";
        File dir = new File(fullPath);
        if (!dir.exists()) {
            //Create the folder
            dir.mkdir();
        }

        // Toggles the password field between plain and hidden text
        imageVieweye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When passwordVisible is true the field switches to plain text and the flag is
                // cleared; otherwise it is masked and the flag is set. setSelection then puts the
                // cursor back at the end of the text.
                if (passwordVisible) {
                    passwordVisible = false;
                    getPassword().setInputType(InputType.TYPE_CLASS_TEXT);
                    getPassword().setSelection(getPassword().length());

                } else {
                    passwordVisible = true;
                    getPassword().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    getPassword().setSelection(getPassword().length());
                }
            }
        });

        // The item order of these lists fixes the spinner positions. Rel's ten entries, indices 0
        // to 9, are the positions GetDetails selects by hand.
        mstatus = new ArrayList<>();
        mstatus.add("Married");
        mstatus.add("UnMarried");
        // add list of items to spinner
        rel = new ArrayList<>();
        rel.add("Husband");
        rel.add("Wife");
        rel.add("Son");
        rel.add("Daughter");
        rel.add("Brother");
        rel.add("Sister");
        rel.add("Mother");
        rel.add("Father");
        rel.add("Friend");
        rel.add("Other");

        // This local adapter named rel hides the field rel, so the list it wraps has to be written
        // as this.rel.
        ArrayAdapter<String> rel = new ArrayAdapter<String>(this, R.layout.spinner_item, this.rel);
        rel.setDropDownViewResource(R.layout.spinner_item);
        relation.setAdapter(rel);
        // Asks the server whether the member's data is complete. GetDataCircular shows the letter
        // buttons when the reply contains "success".
        String url = URLString.urlTDS + "CheckAllDataFillPrime?smartCard=" + sessionManager.getUserID();
        Webutil.getResponse(EditProfActivity.this, url, new GetDataCircular());


        GetOTP = (Button) findViewById(R.id.getOtp);

        GetOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getMobileNo().getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(EditProfActivity.this, "Enter Mobile No", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The two bounds together accept exactly 10 characters, counting any spaces. For
                // example, "98765" is rejected and a 10-digit number calls threatGetOtp.
                if (getMobileNo().getText().toString().length() <= 10 && getMobileNo().getText().toString().length() >= 10) {
                    threatGetOtp();
                } else {
                    Toast.makeText(EditProfActivity.this, "Enter valid Mobile No", Toast.LENGTH_SHORT).show();
                    return;
                }

            }
        });
        submit = (Button) findViewById(R.id.submit);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        cancel = (TextView) findViewById(R.id.cancel);

        dOB = (TextView) findViewById(R.id.DOB);

        gender = (Spinner) findViewById(R.id.gender);
        mStatus = (Spinner) findViewById(R.id.mStatus);
        OPCSP = (Spinner) findViewById(R.id.opcSp);
        // Once the pin field reaches exactly 6 characters it loses focus and the keyboard is
        // hidden. Other lengths leave it as is.
        pin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (pin.getText().toString().length() == 6) {
                    pin.clearFocus();
                    CheckoutActivity.hideKeyboard(EditProfActivity.this);
                }
            }
        });
        state = (Spinner) findViewById(R.id.state);
        rigion = (Spinner) findViewById(R.id.rigion);
        dist = (Spinner) findViewById(R.id.dist);
        // The district, taluka, region and state spinners form a cascade. Picking a real entry,
        // not the placeholder, loads the next level's list; for example, a district loads talukas,
        // and a taluka loads OPCs into OPCSP.
        dist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (!dist.getSelectedItem().toString().equalsIgnoreCase("Select District"))
                    threatGetTaluka();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        taluka = (Spinner) findViewById(R.id.taluka);
        nearOPC = (TextView) findViewById(R.id.NearOPC);
        iFSC = (TextView) findViewById(R.id.IFSC);
        image = (TextView) findViewById(R.id.image);

        // Opens Android-Image-Cropper with guidelines on, so the user picks and crops in one flow.
        // The result returns under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CropImage.activity().setGuidelines(CropImageView.Guidelines.ON).start(EditProfActivity.this);
            }
        });
        taluka.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                if (!taluka.getSelectedItem().toString().equalsIgnoreCase("Select Taluka"))
                    threatGetOpc();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        ArrayAdapter<String> gendersplist = new ArrayAdapter<String>(this, R.layout.spinner_item, gendersp);
        gendersplist.setDropDownViewResource(R.layout.spinner_item);
        gender.setAdapter(gendersplist);

        ArrayAdapter<String> mstatuslist = new ArrayAdapter<String>(this, R.layout.spinner_item, mstatus);
        mstatuslist.setDropDownViewResource(R.layout.spinner_item);
        mStatus.setAdapter(mstatuslist);

        rigion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (!rigion.getSelectedItem().toString().equalsIgnoreCase("Select Region"))
                    threatGetDistric();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                if (!state.getSelectedItem().toString().equalsIgnoreCase("Select State"))
                    threatGetRigion();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // add listener
        dOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Get Current Date
                final Calendar c = Calendar.getInstance();
                // The dialog opens on today's date, and setMaxDate below stops any later date from
                // being picked.
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(EditProfActivity.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // DatePicker months start at 0, so 1 is added, and no zero padding
                                // is used. For example, day 5 of month index 2 in a given year
                                // gives "5-3-" followed by the year.
                                String tvdate = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                                // getAge is given the 1-based month computed the same way as the
                                // displayed text.
                                age = getAge(year, monthOfYear + 1, dayOfMonth);
                                dOB.setText(tvdate);
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                datePickerDialog.show();


            }
        });

        textViewannivesary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Get Current Date
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(EditProfActivity.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // Only the text is stored; no age is computed for the anniversary.
                                String tvdate = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                                textViewannivesary.setText(tvdate);
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                datePickerDialog.show();
            }
        });

        nominiDOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Get Current Date
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(EditProfActivity.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // Shown in the same day-month-year form as the other date fields.
                                String tvdate = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                                ageNomini = getAge(year, mMonth + 1, dayOfMonth);
                                nominiDOB.setText(tvdate);

                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                datePickerDialog.show();
            }
        });


        // Closes the activity without saving. diableAll disables this control, and enableAll does
        // not turn it back on.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure with a toast: referral code,
                // first name, mobile, then password. The password must be 7 to 17 characters long,
                // so 6 or 18 characters are rejected.
                if (getRefralCode().getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(EditProfActivity.this, "Enter Referral Code", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (getFirstname().getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(EditProfActivity.this, "Enter First Name", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (getMobileNo().getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(EditProfActivity.this, "Enter Mobile No", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (getPassword().getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(EditProfActivity.this, "Enter Password", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (getPassword().getText().length() < 7) {
                    Toast.makeText(EditProfActivity.this, "Length Should be grater than 6", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (getPassword().getText().length() > 17) {
                    Toast.makeText(EditProfActivity.this, "Length Should be less than 18", Toast.LENGTH_SHORT).show();
                    return;
                }


                threatSave();


            }
        });
        // The form is locked before loading starts. threatGetState begins the chain that ends in
        // GetDetails filling the fields.
        diableAll();
        threatGetState();
    }

    /**
     * Each accessor calls findViewById on every use instead of caching the view, so it always
     * returns the view in the current layout.
     */
    private EditText getCustCode() {
        return (EditText) findViewById(R.id.custCode);
    }

    private EditText getRefralCode() {
        return (EditText) findViewById(R.id.refralCode);
    }

    private EditText getMiddlename() {
        return (EditText) findViewById(R.id.middlename);
    }

    private EditText getFirstname() {
        return (EditText) findViewById(R.id.Firstname);
    }

    private EditText getLastName() {
        return (EditText) findViewById(R.id.lastName);
    }

    private EditText getEmail() {
        return (EditText) findViewById(R.id.email);
    }

    private EditText getPanNo() {
        return (EditText) findViewById(R.id.panNo);
    }

    private EditText getAddress() {
        return (EditText) findViewById(R.id.address);
    }

    EditText pin;

    private EditText getIFSC() {
        return (EditText) findViewById(R.id.ifsc);
    }

    private EditText getVillage() {
        return (EditText) findViewById(R.id.village);
    }

    private EditText getMobileNo() {
        return (EditText) findViewById(R.id.mobileNo);
    }

    private EditText getAcNo() {
        return (EditText) findViewById(R.id.acNo);
    }

    private EditText getAcname() {
        return (EditText) findViewById(R.id.acname);
    }

    private EditText getNomineeName() {
        return (EditText) findViewById(R.id.NomineeName);
    }

    private EditText getBankName() {
        return (EditText) findViewById(R.id.BankName);
    }

    private EditText getPassword() {
        return (EditText) findViewById(R.id.Password);
    }

    private EditText getOtp() {
        return (EditText) findViewById(R.id.otp);
    }

    /**
     * Builds the OTP request from the trimmed mobile number with its spaces written as %20.
     * OtpHandler receives the reply.
     */
    private void threatGetOtp() {

        String url = "";

        url = URLString.OTP_Url + "?mobile=" + getMobileNo().getText().toString().trim().replace(" ", "%20");
        Webutil.getResponse(EditProfActivity.this, url, new EditProfActivity.OtpHandler());


    }

    /**
     * Uploads byteArray to ProfileImageUpdate, keyed by the customer code field. If building or
     * sending the request throws, the same location-selection toast as threatSave is shown.
     */
    private void saveImage() {
        try {
            Webutil.getResponseMultipart(EditProfActivity.this, (URLString.url + "ProfileImageUpdate?smartcard=" + getCustCode().getText().toString()).replace(" ", "%20"), byteArray, new EditProfActivity.SaveImage());
        } catch (Exception e) {
            e.printStackTrace();

            Toast.makeText(this, "Please Select State,Region,Dist,Taluka", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the whole form as one GET request. Every value is URL-encoded as UTF-8, which turns
     * spaces into "+", so the later replace only affects spaces already in the base URL. The image
     * parameter is read from the "ProfImage" preference, not from imgurl. The reply goes to
     * SaveData.
     */
    private void threatSave() {

        String url = "";
        try {
            // Clears imgurl when no new photo was cropped in this session.
            if (byteArray == null)
                imgurl = "";
            String aadharno = adharNo.getText().toString();

            // Spinner values come from getSelectedItem. A spinner with no items would throw here,
            // and the catch below would show the toast instead of sending.
            url = URLString.url + "EditSignUpApi?smartCard=" + URLEncoder.encode(getCustCode().getText().toString(), "UTF-8") + "&upperCode=" + URLEncoder.encode(getRefralCode().getText().toString(), "UTF-8") + "&firstname=" + URLEncoder.encode(getFirstname().getText().toString(), "UTF-8") + "&middlename=" + URLEncoder.encode(getMiddlename().getText().toString(), "UTF-8") + "&lastname=" + URLEncoder.encode(getLastName().getText().toString(), "UTF-8") + "&DOB=" + URLEncoder.encode(dOB.getText().toString(), "UTF-8") + "&gender=" + URLEncoder.encode(gender.getSelectedItem().toString(), "UTF-8") + "&mat_status=" + URLEncoder.encode(mStatus.getSelectedItem().toString(), "UTF-8") + "&anniversery=" + URLEncoder.encode(textViewannivesary.getText().toString(), "UTF-8") + "&email=" + URLEncoder.encode(getEmail().getText().toString(), "UTF-8") + "&aadharcardno=" + URLEncoder.encode(aadharno, "UTF-8") + "&pancardno=" + URLEncoder.encode(getPanNo().getText().toString(), "UTF-8") + "&address=" + URLEncoder.encode(getAddress().getText().toString(), "UTF-8") + "&city_village=" + URLEncoder.encode(getVillage().getText().toString(), "UTF-8") + "&state=" + URLEncoder.encode(textState.getText().toString(), "UTF-8") + "&resion=" + URLEncoder.encode(textReg.getText().toString(), "UTF-8") + "&district=" + URLEncoder.encode(textDist.getText().toString(), "UTF-8") + "&taluka=" + URLEncoder.encode(textTal.getText().toString(), "UTF-8") + "&nearopc=" + URLEncoder.encode(texOPc.getText().toString(), "UTF-8") + "&mobile=" + URLEncoder.encode(getMobileNo().getText().toString(), "UTF-8") + "&acholdername=" + URLEncoder.encode(getAcname().getText().toString(), "UTF-8") + "&acnumber=" + URLEncoder.encode(getAcNo().getText().toString(), "UTF-8") + "&bank=" + URLEncoder.encode(getBankName().getText().toString(), "UTF-8") + "&ifscode=" + URLEncoder.encode(getIFSC().getText().toString(), "UTF-8") + "&nomineename=" + URLEncoder.encode(getNomineeName().getText().toString(), "UTF-8") + "&nomineedob=" + URLEncoder.encode(nominiDOB.getText().toString(), "UTF-8") + "&relation=" + URLEncoder.encode(relation.getSelectedItem().toString(), "UTF-8") + "&password=" + URLEncoder.encode(getPassword().getText().toString(), "UTF-8") + "&otp=" + URLEncoder.encode(getOtp().getText().toString(), "UTF-8") + "&pincode=" + URLEncoder.encode(pin.getText().toString(), "UTF-8") + "&imageurl=" + URLEncoder.encode(sharedPreferences.getString("ProfImage", ""), "UTF-8");
            url = url.replace(" ", "%20");
            Webutil.getResponse(EditProfActivity.this, url, new EditProfActivity.SaveData());
        } catch (Exception e) {
            e.printStackTrace();

            Toast.makeText(this, "Please Select State,Region,Dist,Taluka", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stores the OTP reply text, shows submit and hides the OTP button, so the form can only be
     * sent once an OTP reply has arrived.
     */
    class OtpHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg != null) {

                Log.d("test", "response in handler login....." + msg.toString());
                String response1 = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + response1);
                try {
                    OTP = response1.toString();
                    submit.setVisibility(View.VISIBLE);
                    GetOTP.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A reply of "failed" (in any case), any reply containing "Exception", or an empty reply
     * counts as a failure. Any other text is taken as the image URL: it is saved under "ProfImage"
     * for threatSave to send, and then the fragment back stack is popped.
     */
    class SaveImage extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg != null) {

                Log.d("test", "response in handler login....." + msg.toString());
                String response1 = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + response1);
                try {
                    // A null reply throws a NullPointerException here, which the catch prints, so
                    // no toast is shown.
                    if (response1.equalsIgnoreCase("failed")) {
                        Toast.makeText(EditProfActivity.this, "Failed To save Data", Toast.LENGTH_SHORT).show();
                    } else {
                        if (response1.contains("Exception")) {
                            Toast.makeText(EditProfActivity.this, "Failed To save Data", Toast.LENGTH_SHORT).show();
                        } else if (response1.equalsIgnoreCase("")) {
                            Toast.makeText(EditProfActivity.this, "Failed To save Data", Toast.LENGTH_SHORT).show();
                        } else {
                            editor.putString("ProfImage", response1);
                            editor.apply();
                            Toast.makeText(EditProfActivity.this, "Profile Photo saved Successfully", Toast.LENGTH_SHORT).show();
                            getFragmentManager().popBackStack();
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Uses the same failure rules as SaveImage. On success it shows a toast, pops the fragment
     * back stack and locks the form again with diableAll.
     */
    class SaveData extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg != null) {

                Log.d("test", "response in handler login....." + msg.toString());
                String response1 = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + response1);
                try {
                    if (response1.equalsIgnoreCase("failed")) {
                        Toast.makeText(EditProfActivity.this, "Failed To save Data", Toast.LENGTH_SHORT).show();
                    } else {
                        if (response1.contains("Exception")) {
                            Toast.makeText(EditProfActivity.this, "Failed To save Data", Toast.LENGTH_SHORT).show();
                        } else if (response1.equalsIgnoreCase("")) {
                            Toast.makeText(EditProfActivity.this, "Failed To save Data", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(EditProfActivity.this, "Profile Saved Success Successful", Toast.LENGTH_SHORT).show();
                            getFragmentManager().popBackStack();
                            diableAll();
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Subtracts the birth year from the current year, then takes one off if today's day-of-year
     * comes before the birth date's day-of-year in its own year. For example, a year gap of 24
     * with today at day 100 and the birth day at day 150 gives 23.
     */
    private int getAge(int year, int month, int day) {
        Calendar dob = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        dob.set(year, month, day);
        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < dob.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return age;
    }


    /**
     * First request of the load chain. Its GetState handler starts threatDetails.
     */
    private void threatGetState() {

        String url = "";

        url = URLString.STATE_Url + "?username=";
        Webutil.getResponse(EditProfActivity.this, url, new GetState());

    }

    /**
     * Rebuilds the state list with a "Select State" placeholder and skips entries whose "state" is
     * "No". Only after the adapter is set does it call threatDetails, so GetDetails can find the
     * saved state among the spinner items.
     */
    class GetState extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg != null) {

                Log.d("test", "response in handler login....." + msg.toString());
                String response1 = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + response1);
                try {
                    JSONArray jsonArray = new JSONArray(response1);
                    arrayListState.clear();
                    arrayListState.add("Select State");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        if (!jsonArray.getJSONObject(i).getString("state").equalsIgnoreCase("No"))
                            arrayListState.add(jsonArray.getJSONObject(i).getString("state"));
                    }


                    ArrayAdapter<String> stateList = new ArrayAdapter<String>(EditProfActivity.this, R.layout.spinner_item, arrayListState);
                    stateList.setDropDownViewResource(R.layout.spinner_item);
                    state.setAdapter(stateList);

                    threatDetails();


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the first position whose item matches myString case-insensitively, or 0 when nothing
     * matches or the spinner is empty. For example, "female" in the gender list [Male, Female]
     * returns 1.
     */
    private int getIndex(Spinner spinner, String myString) {

        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(myString)) {
                return i;
            }
        }

        return 0;
    }

    /**
     * Loads the saved profile of the session user; GetDetails fills the form from the reply.
     */
    private void threatDetails() {

        String url = "";

        url = URLString.url + "GetSignUpDist?smartCard=" + sessionManager.getUserID();
        Webutil.getResponse(EditProfActivity.this, url, new GetDetails());

    }

    String isPrime = "";

    /**
     * Reads only the first object of the reply array. A value of "No" means the field is empty,
     * and such fields keep their current text. getString throws JSONException when a key is
     * missing, which stops the rest of the fill at that point.
     */
    class GetDetails extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg != null) {

                // the response carries the password and identity numbers, so it is not written to the log
                Log.d("test", "response in handler login.....");
                String response1 = (String) msg.obj;
                Log.w("LoginActivity", "Response1 received");
                try {
                    JSONArray jsonArray = new JSONArray(response1);
                    // The customer code always comes from the session. It and the referral code
                    // are disabled whatever the reply holds.
                    getCustCode().setText(sessionManager.getUserID());
                    getCustCode().setEnabled(false);
                    getRefralCode().setEnabled(false);
                    if (!jsonArray.getJSONObject(0).getString("firstname").equalsIgnoreCase("No"))
                        getFirstname().setText(jsonArray.getJSONObject(0).getString("firstname"));

                    // Referral code and first name are written without the "No" check, so a "No"
                    // first name still reaches the field through the second set.
                    getRefralCode().setText(jsonArray.getJSONObject(0).getString("refCode"));
                    getFirstname().setText(jsonArray.getJSONObject(0).getString("firstname"));
                    if (!jsonArray.getJSONObject(0).getString("middlename").equalsIgnoreCase("No"))
                        getMiddlename().setText(jsonArray.getJSONObject(0).getString("middlename"));
                    if (!jsonArray.getJSONObject(0).getString("lastname").equalsIgnoreCase("No"))
                        getLastName().setText(jsonArray.getJSONObject(0).getString("lastname"));
                    if (!jsonArray.getJSONObject(0).getString("DOB").equalsIgnoreCase("No"))
                        dOB.setText(jsonArray.getJSONObject(0).getString("DOB"));
                    // optString gives "" for a missing key, and getIndex then falls back to
                    // position 0.
                    gender.setSelection(getIndex(gender, jsonArray.getJSONObject(0).optString("gender")));
                    mStatus.setSelection(getIndex(mStatus, jsonArray.getJSONObject(0).optString("mat_status")));
                    if (!jsonArray.getJSONObject(0).getString("anniversery").equalsIgnoreCase("No"))
                        textViewannivesary.setText(jsonArray.getJSONObject(0).getString("anniversery"));
                    if (!jsonArray.getJSONObject(0).getString("email").equalsIgnoreCase("No"))
                        getEmail().setText(jsonArray.getJSONObject(0).getString("email"));
                    if (!jsonArray.getJSONObject(0).getString("aadharcardno").equalsIgnoreCase("No"))
                        adharNo.setText(jsonArray.getJSONObject(0).getString("aadharcardno"));
                    if (!jsonArray.getJSONObject(0).getString("pancardno").equalsIgnoreCase("No"))
                        getPanNo().setText(jsonArray.getJSONObject(0).getString("pancardno"));
                    if (!jsonArray.getJSONObject(0).getString("address").equalsIgnoreCase("No"))
                        getAddress().setText(jsonArray.getJSONObject(0).getString("address"));
                    if (!jsonArray.getJSONObject(0).getString("city_village").equalsIgnoreCase("No"))
                        getVillage().setText(jsonArray.getJSONObject(0).getString("city_village"));
                    if (!jsonArray.getJSONObject(0).getString("mobile").equalsIgnoreCase("No"))
                        getMobileNo().setText(jsonArray.getJSONObject(0).getString("mobile"));

                    // A stored account holder name also locks the mobile field.
                    if (!jsonArray.getJSONObject(0).getString("acholdername").equalsIgnoreCase("No")) {
                        getAcname().setText(jsonArray.getJSONObject(0).getString("acholdername"));
                        getMobileNo().setEnabled(false);
                    }
                    if (!jsonArray.getJSONObject(0).getString("acnumber").equalsIgnoreCase("No"))
                        getAcNo().setText(jsonArray.getJSONObject(0).getString("acnumber"));
                    if (!jsonArray.getJSONObject(0).getString("bank").equalsIgnoreCase("No"))
                        getBankName().setText(jsonArray.getJSONObject(0).getString("bank"));
                    if (!jsonArray.getJSONObject(0).getString("ifscode").equalsIgnoreCase("No"))
                        getIFSC().setText(jsonArray.getJSONObject(0).getString("ifscode"));
                    if (!jsonArray.getJSONObject(0).getString("nomineename").equalsIgnoreCase("No"))
                        getNomineeName().setText(jsonArray.getJSONObject(0).getString("nomineename"));
                    if (!jsonArray.getJSONObject(0).getString("nomineedob").equalsIgnoreCase("No"))
                        nominiDOB.setText(jsonArray.getJSONObject(0).getString("nomineedob"));

                    if (!jsonArray.getJSONObject(0).getString("state").equalsIgnoreCase("No"))
                        textState.setText(jsonArray.getJSONObject(0).getString("state"));
                    if (!jsonArray.getJSONObject(0).getString("resion").equalsIgnoreCase("No"))
                        textReg.setText(jsonArray.getJSONObject(0).getString("resion"));
                    if (!jsonArray.getJSONObject(0).getString("taluka").equalsIgnoreCase("No"))
                        textTal.setText(jsonArray.getJSONObject(0).getString("taluka"));
                    if (!jsonArray.getJSONObject(0).getString("district").equalsIgnoreCase("No"))
                        textDist.setText(jsonArray.getJSONObject(0).getString("district"));
                    if (!jsonArray.getJSONObject(0).getString("nearopc").equalsIgnoreCase("No"))
                        texOPc.setText(jsonArray.getJSONObject(0).getString("nearopc"));
                    if (!jsonArray.getJSONObject(0).getString("pincode").equalsIgnoreCase("No"))
                        pin.setText(jsonArray.getJSONObject(0).getString("pincode"));
                    // Selects the saved state in the state spinner, which GetState filled before
                    // this handler was started.
                    if (!jsonArray.getJSONObject(0).getString("state").equalsIgnoreCase("No"))
                        state.setSelection(getIndex(state, jsonArray.getJSONObject(0).getString("state")));
                    // The image is loaded in its own try so a bad image value cannot stop the
                    // fields below from filling. The URL is also saved under "ProfImage", so a
                    // later save resends it even without a new photo.
                    try {
                        if (!jsonArray.getJSONObject(0).getString("image").equalsIgnoreCase("No")) {
                            imgurl = jsonArray.getJSONObject(0).getString("image");
                            editor.putString("ProfImage", imgurl).apply();

                            // Picasso loads the saved photo resized to 300 by 300, showing a
                            // loading image while it waits and a fallback image on error.
                            Picasso.get().load(imgurl)
                                    .resize(300, 300)
                                    .placeholder(R.mipmap.ic_loading)
                                    .error(R.drawable.girllogo)
                                    .into(imageViewProf);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Maps the saved relation to the positions of the rel list built in onCreate.
                    // An unknown value leaves the spinner on its current item.
                    if (!jsonArray.getJSONObject(0).getString("relation").equalsIgnoreCase("No")) {
                        if (jsonArray.getJSONObject(0).getString("relation").equalsIgnoreCase("Husband")) {
                            relation.setSelection(0);
                        } else if (jsonArray.getJSONObject(0).getString("relation").equalsIgnoreCase("Wife")) {
                            relation.setSelection(1);
                        } else if (jsonArray.getJSONObject(0).getString("relation").equalsIgnoreCase("Son")) {
                            relation.setSelection(2);
                        } else if (jsonArray.getJSONObject(0).getString("relation").equalsIgnoreCase("Daughter")) {
                            relation.setSelection(3);
                        } else if (jsonArray.getJSONObject(0).getString("relation").equalsIgnoreCase("Brother")) {
                            relation.setSelection(4);
                        } else if (jsonArray.getJSONObject(0).getString("relation").equalsIgnoreCase("Sister")) {
                            relation.setSelection(5);
                        } else if (jsonArray.getJSONObject(0).getString("relation").equalsIgnoreCase("Mother")) {
                            relation.setSelection(6);
                        } else if (jsonArray.getJSONObject(0).getString("relation").equalsIgnoreCase("Father")) {
                            relation.setSelection(7);
                        } else if (jsonArray.getJSONObject(0).getString("relation").equalsIgnoreCase("Friend")) {
                            relation.setSelection(8);
                        } else if (jsonArray.getJSONObject(0).getString("relation").equalsIgnoreCase("Other")) {
                            relation.setSelection(9);
                        }
                    }
                    // Fills the password field with the stored password, which the submit checks
                    // then require to be 7 to 17 characters long.
                    getPassword().setText(jsonArray.getJSONObject(0).getString("password"));
                    ArrayAdapter<String> stateList = new ArrayAdapter<String>(EditProfActivity.this, R.layout.spinner_item, arrayListState);
                    stateList.setDropDownViewResource(R.layout.spinner_item);
                    state.setAdapter(stateList);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Backing list for the relation spinner; its order decides the indices used in GetDetails.
     */
    private ArrayList<String> rel;
    /**
     * Toggled by the eye icon to decide which input type the password field gets next.
     */
    private boolean passwordVisible = false;
    private String opc = "";
    private String encoded;

    /**
     * Shows the value in a toast, then selects the first case-insensitive match. With no match the
     * selection is left as it was.
     */
    private void selectSpinnerValue(Spinner s, String value) {
        Toast.makeText(this, "" + value, Toast.LENGTH_SHORT).show();
        for (int i = 0; i < s.getCount(); i++) {
            if (s.getItemAtPosition(i).toString().equalsIgnoreCase(value)) {
                s.setSelection(i);
                break;
            }
        }
    }

    /**
     * The "Select State" placeholder is sent as an empty state parameter; any other state goes
     * with its spaces written as %20.
     */
    private void threatGetRigion() {

        String selectedState;
        if (state.getSelectedItem().toString().equalsIgnoreCase("Select State"))
            selectedState = "";
        else
            selectedState = state.getSelectedItem().toString();

        String url = "";

        url = URLString.RIGION_Url + "?state=" + selectedState.replace(" ", "%20");
        Webutil.getResponse(EditProfActivity.this, url, new GetRigionHandler());

    }

    /**
     * Image URL from the saved profile, set by GetDetails and cleared by threatSave when no new
     * photo bytes exist.
     */
    private String imgurl = "";

    /**
     * Builds the region list from each reply item's "state" key, after a "Select Region"
     * placeholder. Picking a real region then loads districts.
     */
    class GetRigionHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg != null) {

                Log.d("test", "response in handler login....." + msg.toString());
                String response1 = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + response1);
                try {
                    JSONArray jsonArray = new JSONArray(response1);
                    arrayRigion.clear();
                    arrayRigion.add("Select Region");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        arrayRigion.add(jsonArray.getJSONObject(i).getString("state"));
                    }


                    ArrayAdapter<String> regionList = new ArrayAdapter<String>(EditProfActivity.this, R.layout.spinner_item, arrayRigion);
                    regionList.setDropDownViewResource(R.layout.spinner_item);
                    rigion.setAdapter(regionList);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The "Select Region" placeholder is sent as an empty region parameter.
     */
    private void threatGetDistric() {

        String selectedRegion;
        if (rigion.getSelectedItem().toString().equalsIgnoreCase("Select Region"))
            selectedRegion = "";
        else
            selectedRegion = rigion.getSelectedItem().toString();

        String url = "";

        url = URLString.DIST_Url + "?resion=" + selectedRegion.replace(" ", "%20");
        Webutil.getResponse(EditProfActivity.this, url, new GetDistHandler());

    }

    /**
     * Builds the district list from each reply item's "resion" key, after a "Select District"
     * placeholder.
     */
    class GetDistHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg != null) {

                Log.d("test", "response in handler login....." + msg.toString());
                String response1 = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + response1);
                try {
                    JSONArray jsonArray = new JSONArray(response1);
                    arrayDistrict.clear();
                    arrayDistrict.add("Select District");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        arrayDistrict.add(jsonArray.getJSONObject(i).getString("resion"));
                    }


                    ArrayAdapter<String> districtList = new ArrayAdapter<String>(EditProfActivity.this, R.layout.spinner_item, arrayDistrict);
                    districtList.setDropDownViewResource(R.layout.spinner_item);
                    dist.setAdapter(districtList);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The "Select District" placeholder is sent as an empty district parameter.
     */
    private void threatGetTaluka() {

        String selectedDistrict;
        if (dist.getSelectedItem().toString().equalsIgnoreCase("Select District"))
            selectedDistrict = "";
        else
            selectedDistrict = dist.getSelectedItem().toString();

        String url = "";

        url = URLString.TALUKA_Url + "?District=" + selectedDistrict.replace(" ", "%20");
        Webutil.getResponse(EditProfActivity.this, url, new GetTalukaHandler());

    }

    /**
     * Builds the taluka list from each item's "taluka" key, after a "Select Taluka" placeholder,
     * and sets it on the taluka spinner.
     */
    class GetTalukaHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg != null) {

                Log.d("test", "response in handler login....." + msg.toString());
                String response1 = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + response1);
                try {
                    JSONArray jsonArray = new JSONArray(response1);
                    Taluka.clear();
                    Taluka.add("Select Taluka");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Taluka.add(jsonArray.getJSONObject(i).getString("taluka"));
                    }


                    ArrayAdapter<String> talukaList = new ArrayAdapter<String>(EditProfActivity.this, R.layout.spinner_item, Taluka);
                    talukaList.setDropDownViewResource(R.layout.spinner_item);
                    taluka.setAdapter(talukaList);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The "Select Taluka" placeholder is sent as an empty taluka parameter.
     */
    private void threatGetOpc() {

        String selectedTaluka;
        if (taluka.getSelectedItem().toString().equalsIgnoreCase("Select Taluka"))
            selectedTaluka = "";
        else
            selectedTaluka = taluka.getSelectedItem().toString();

        String url = "";

        url = URLString.OPC_Url + "?taluka=" + selectedTaluka.replace(" ", "%20");
        Webutil.getResponse(EditProfActivity.this, url, new GetOpcHandler());

    }

    /**
     * Builds the OPC list from each item's "opc" key, after a "Select OPC" placeholder, and sets
     * it on OPCSP.
     */
    class GetOpcHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg != null) {

                Log.d("test", "response in handler login....." + msg.toString());
                String response1 = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + response1);
                try {
                    JSONArray jsonArray = new JSONArray(response1);
                    OPC.clear();
                    OPC.add("Select OPC");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        OPC.add(jsonArray.getJSONObject(i).getString("opc"));
                    }


                    ArrayAdapter<String> opcList = new ArrayAdapter<String>(EditProfActivity.this, R.layout.spinner_item, OPC);
                    opcList.setDropDownViewResource(R.layout.spinner_item);
                    OPCSP.setAdapter(opcList);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Writes the bitmap as a JPEG at quality 85 to appdata/<imgName>.jpg, replacing any file with
     * that name, and then registers it with MediaStore. Any failure, such as missing storage
     * access, is printed and ignored.
     */
    public void saveBitmap(final Bitmap bitmap, final String imgName) {
        try {
            String fullPath = Environment.getExternalStorageDirectory().toString() + "/appdata";
            File dir = new File(fullPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            Integer counter = 0;

            File file = new File(fullPath, imgName + ".jpg"); //Create a new file, specifying the path, and the filename, which we want to save the file as.
            OutputStream fOut = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fOut); //Use the stream to save the image.
            fOut.flush();

            fOut.close(); //Make sure to close the stream when you're done with it.

            MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), file.getName(), file.getName()); //Registers the image with the system's media content provider.
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows both letter buttons when the completeness reply contains "success". Any other reply
     * leaves them as onCreate set them.
     */
    class GetDataCircular extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg != null) {

                Log.d("test", "response in handler login....." + msg.toString());
                String response1 = (String) msg.obj;
                Log.w("LoginActivity", "Response1: " + response1);
                try {
                    if (response1.contains("success")) {
                        buttonVirtual.setVisibility(View.VISIBLE);
                        buttonWelcomeletter.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Required by UCropFragmentCallback; this activity shows no progress indicator for the crop
     * fragment.
     */
    @Override
    public void loadingProgress(boolean showLoader) {
    }
}
