/*
 * Robolectric tests that drive the member's profile, photo, letters, QR code, business listing,
 * web page, prime screens and location picker, then check what each screen shows, the last toast,
 * and the records the server holds afterwards. Each test gets its server from Harness.setUp()
 * before it runs. The home helper writes the login session and prime flag and only then builds the
 * dashboard, so both are in place when it is set up. Screens are reached through open, which taps
 * an entry, checks which activity was requested and builds it from the recorded intent, so it
 * receives the same extras a real launch would. Results from picker and cropper screens are handed
 * back by hand with receiveResult, request intent first.
 */
package com.telvanix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telvanix.activity.BusinessConceptActivity;
import com.telvanix.activity.CommingActivity;
import com.telvanix.activity.DashboardActivity;
import com.telvanix.activity.EditProfActivity;
import com.telvanix.activity.MyQRActivity;
import com.telvanix.activity.PDFViewerActivity;
import com.telvanix.activity.PrimeSuccessActivity;
import com.telvanix.activity.SlideActivity;
import com.telvanix.activity.WebViewActivity;
import com.telvanix.database.IsPrime;
import com.telvanix.database.SessionManager;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Card numbers used both as the session user id and as keys into server.member; the tests
     * expect the server to already hold members under them, such as VIKRAM with the password
     * "opcpass1".
     */
    private static final String ASHA = "1234567812345678";
    private static final String VIKRAM = "9000900090009000";
    /**
     * Assigned in setUp before every test; tests both read it and change its tables.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Harness.setUp();
    }

    /**
     * The prime flag is "yes" or "no" in these tests; mobile goes in as the fifth session value
     * and later reaches the business listing as Shoppy_Mob_No1.
     */
    private DashboardActivity home(String card, String name, String mobile, String prime) {
        Context context = RuntimeEnvironment.getApplication();
        new SessionManager(context).createLoginSession(card, name, "", "", mobile, "", "");
        new IsPrime(context).createPrime(prime);
        // setup() runs the create, start and resume steps, so the dashboard's views exist before
        // any entry is tapped.
        return Robolectric.buildActivity(DashboardActivity.class).setup().get();
    }

    /** Taps the entry and starts the screen it asks for, as the system would. */
    private <T extends Activity> T open(Activity from, int id, Class<T> type) {
        Harness.tap(root(from), id);
        // getNextStartedActivity removes the intent it returns from the shadow's queue, so a
        // second open from the same activity reads the newer launch, as
        // businessIsListedWithAPlaceThenEdited does.
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails when the tap launched a different screen; if nothing was launched, next is null
        // and the test stops here with an exception.
        assertEquals(type.getName(), next.getComponent().getClassName());
        // Building from next rather than a fresh intent hands over every extra the tapped entry
        // set, such as "isactive" or "URL".
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /**
     * The view must be a TextView, or an EditText, which extends it; any other view type throws
     * ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Every profile opened through this helper uses the mobile number "9876543210". The settle
     * call runs before returning, so callers read fields that are already filled.
     */
    private EditProfActivity profile(String card, String name, String prime) throws Exception {
        EditProfActivity profile = open(home(card, name, "9876543210", prime), R.id.profile, EditProfActivity.class);
        Harness.settle();
        return profile;
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        Harness.waitFor(condition);
    }

    @Test
    public void profileLoadsThenEditsLocationAndSaves() throws Exception {
        EditProfActivity profile = profile(ASHA, "Asha", "yes");
        // The dashboard's profile entry must mark the screen active; the rebuilt screen in
        // photoIsCroppedUploadedAndKeptBySave reuses this same intent.
        assertTrue(profile.getIntent().getBooleanExtra("isactive", false));
        assertEquals("Asha", text(profile, R.id.Firstname));
        assertEquals("Female", ((Spinner) profile.findViewById(R.id.gender)).getSelectedItem());
        assertEquals("Married", ((Spinner) profile.findViewById(R.id.mStatus)).getSelectedItem());
        // The region field stays disabled until Edit is tapped, so the picker below can only be
        // reached once the form is editable.
        assertFalse(profile.findViewById(R.id.textReg).isEnabled());

        Harness.tap(root(profile), R.id.edit);
        assertTrue(profile.findViewById(R.id.gender).isEnabled());
        Harness.tap(root(profile), R.id.textReg);
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(SelectStateActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The picker is asked for the "Region" level with the member's current state,
        // "Maharashtra", as its parent.
        assertEquals("Region", pick.intent.getStringExtra("key"));
        assertEquals("Maharashtra", pick.intent.getStringExtra("item"));
        SelectStateActivity select = Robolectric.buildActivity(SelectStateActivity.class, pick.intent).setup().get();
        Harness.settle();
        ListView list = (ListView) select.findViewById(R.id.list);
        // getPosition returns -1 when the text is missing, in which case getChildAt gives null and
        // the click below has no row.
        int row = ((ArrayAdapter<String>) list.getAdapter()).getPosition("Nashik Region");
        list.performItemClick(list.getChildAt(row), row, row);
        // receiveResult looks up the request code from pick.intent, so the profile sees the result
        // as the answer to its own picker request.
        shadowOf(profile).receiveResult(pick.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("Nashik Region", text(profile, R.id.textReg));
        Harness.type(root(profile), R.id.email, "asha.rao@mail.example");
        Harness.tap(root(profile), R.id.submit);
        Harness.settle();

        // After the save, submit is disabled again. Fields the test never touched, such as gender,
        // anniversary "No" and the password "secret123", must still reach the server unchanged,
        // which shows the whole form is sent.
        assertEquals("Profile Saved Success Successful", Harness.toast());
        assertFalse(profile.findViewById(R.id.submit).isEnabled());
        JsonObject member = server.member(ASHA);
        assertEquals("Nashik Region", member.get("resion").getAsString());
        assertEquals("asha.rao@mail.example", member.get("email").getAsString());
        assertEquals("Female", member.get("gender").getAsString());
        assertEquals("No", member.get("anniversery").getAsString());
        assertEquals("secret123", member.get("password").getAsString());
    }

    @Test
    public void passwordOutsideSevenToSeventeenIsRefused() throws Exception {
        EditProfActivity profile = profile(VIKRAM, "Vikram", "yes");
        Harness.tap(root(profile), R.id.edit);
        Harness.type(root(profile), R.id.Password, "abc123");
        Harness.tap(root(profile), R.id.submit);
        assertEquals("Length Should be grater than 6", Harness.toast());
        Harness.type(root(profile), R.id.Password, "abcdefghij12345678");
        Harness.tap(root(profile), R.id.submit);
        assertEquals("Length Should be less than 18", Harness.toast());
        Harness.settle();
        // The stored password is still the old one after settling, so neither refused attempt
        // reached the server.
        assertEquals("opcpass1", server.member(VIKRAM).get("password").getAsString());
    }

    /** Picks a photo through the cropper and hands its result back to the profile. */
    private void pickPhoto(EditProfActivity profile) throws Exception {
        Harness.tap(root(profile), R.id.edit);
        Harness.tap(root(profile), R.id.image);
        ShadowActivity.IntentForResult request = shadowOf(profile).getNextStartedActivityForResult();
        // The cropper is built from the profile's request, and it in turn asks for a gallery pick,
        // read on the next line.
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, request.intent).setup().get();
        Intent gallery = shadowOf(crop).getNextStartedActivityForResult().intent;
        // A 40 by 30 PNG written to the cache directory is the file the gallery result points to.
        File photo = new File(profile.getCacheDir(), "photo.png");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // The gallery result goes to the cropper first; the cropper's result code and intent are
        // read only after it has handled the image, then passed on to the profile.
        shadowOf(crop).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(profile).receiveResult(request.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        Harness.settle();
    }

    @Test
    public void photoIsCroppedUploadedAndKeptBySave() throws Exception {
        EditProfActivity profile = profile(VIKRAM, "Vikram", "yes");
        pickPhoto(profile);
        assertEquals("Profile Photo saved Successfully", Harness.toast());
        // The url is kept so the second save below can be compared against it.
        String url = server.member(VIKRAM).get("image").getAsString();
        assertTrue(url, url.contains("ProfileImage?id="));

        // Another phone: no photo address kept there. Saving must keep the member's photo.
        profile.getSharedPreferences(EditProfActivity.MyIMAGEPREFERENCES, Context.MODE_PRIVATE).edit().clear().commit();
        // Rebuilt from the first screen's intent, so it carries the same "isactive" extra as a
        // launch from the dashboard.
        EditProfActivity again = Robolectric.buildActivity(EditProfActivity.class, profile.getIntent()).setup().get();
        Harness.settle();
        Harness.tap(root(again), R.id.edit);
        Harness.tap(root(again), R.id.submit);
        Harness.settle();
        assertEquals("Profile Saved Success Successful", Harness.toast());
        // The saved image url must be identical even though this device had no saved address to
        // send.
        assertEquals(url, server.member(VIKRAM).get("image").getAsString());
    }

    @Test
    public void photoUploadForAnUnknownCardFails() throws Exception {
        // This card is not one of the members the server holds, so the upload is refused.
        EditProfActivity profile = profile("1111222233334444", "Nobody", "no");
        pickPhoto(profile);
        assertEquals("Failed To save Data", Harness.toast());
        // With no saved address, getString falls back to the default given here, so equality shows
        // nothing was stored after the failure.
        assertEquals("", profile.getSharedPreferences(EditProfActivity.MyIMAGEPREFERENCES, Context.MODE_PRIVATE).getString("ProfImage", ""));
    }

    @Test
    public void lettersOpenAsPdfsAndDownload() throws Exception {
        EditProfActivity profile = profile(ASHA, "Asha", "yes");
        // The welcome letter entry is shown for ASHA with the prime flag "yes".
        assertEquals(View.VISIBLE, profile.findViewById(R.id.welcomeletter).getVisibility());
        final PDFViewerActivity pdf = open(profile, R.id.welcomeletter, PDFViewerActivity.class);
        // The viewer hides its wait view once the document has loaded, so the test polls for that
        // instead of settling once.
        waitFor(() -> pdf.findViewById(R.id.wait).getVisibility() == View.GONE);

        Harness.tap(root(pdf), R.id.download);
        final File file = new File(pdf.getExternalFilesDir(null), "apanishoppyfiles/FilePDF.pdf");
        waitFor(() -> Harness.toast().startsWith("File Downloaded successfull"));
        // ISO-8859-1 maps every byte to one character, so the binary PDF decodes without error and
        // the plain text inside it can be searched.
        assertTrue(new String(java.nio.file.Files.readAllBytes(file.toPath()), "ISO-8859-1").contains("Welcome Letter"));

        // A viewer opened for "terms" must load but hide its download button, unlike the letter
        // above.
        Intent terms = new Intent(RuntimeEnvironment.getApplication(), PDFViewerActivity.class).putExtra("URL", "terms");
        final PDFViewerActivity policy = Robolectric.buildActivity(PDFViewerActivity.class, terms).setup().get();
        waitFor(() -> policy.findViewById(R.id.wait).getVisibility() == View.GONE);
        assertEquals(View.GONE, policy.findViewById(R.id.download).getVisibility());
    }

    @Test
    public void lettersHiddenUntilTheProfileIsComplete() throws Exception {
        EditProfActivity vikram = profile(VIKRAM, "Vikram", "no");
        assertEquals(View.GONE, vikram.findViewById(R.id.virtualLetter).getVisibility());
        EditProfActivity asha = profile(ASHA, "Asha", "no");
        assertEquals(View.VISIBLE, asha.findViewById(R.id.virtualLetter).getVisibility());
    }

    @Test
    public void myQrShowsTheCardAndShares() throws Exception {
        MyQRActivity qr = open(home(ASHA, "Asha", "9876543210", "yes"), R.id.myQr, MyQRActivity.class);
        // The 16-digit card is shown in groups of four: "1234567812345678" becomes "1234 5678 1234
        // 5678".
        assertEquals("1234 5678 1234 5678", text(qr, R.id.smCard));
        assertEquals("   To Pay  Asha", text(qr, R.id.name));
        assertNotNull(((ImageView) qr.findViewById(R.id.qr)).getDrawable());

        Harness.tap(root(qr), R.id.down);
        // The share button starts a chooser, so the real share intent sits inside it under
        // EXTRA_INTENT.
        Intent chooser = shadowOf(qr).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.telvanix.provider", image.getAuthority());
        // listFiles returns null if the directory is missing, which would fail the test here.
        // Exactly one non-empty file starting with "imag1" must have been written for sharing.
        File[] files = qr.getExternalFilesDir(null).listFiles((dir, name) -> name.startsWith("imag1"));
        assertTrue(files.length == 1 && files[0].length() > 0);
    }

    @Test
    public void businessIsListedWithAPlaceThenEdited() throws Exception {
        DashboardActivity home = home(ASHA, "Asha", "9876543210", "yes");
        AddBusinessActivity add = open(home, R.id.addBusiness, AddBusinessActivity.class);
        Harness.settle();
        // A card with no listing yet gets the Next button; the category list's first entry is
        // expected to be "Grocery".
        assertEquals(View.VISIBLE, add.findViewById(R.id.next).getVisibility());
        assertEquals("Grocery", ((android.widget.AutoCompleteTextView) add.findViewById(R.id.cat)).getAdapter().getItem(0));
        View r = root(add);
        Harness.type(r, R.id.compName, "Asha Stores");
        Harness.type(r, R.id.city, "Pune");
        Harness.type(r, R.id.contactPerson, "Asha");
        Harness.type(r, R.id.pin, "411001");
        Harness.type(r, R.id.cat, "Grocery");
        Harness.type(r, R.id.buildingName, "Lake View");
        Harness.type(r, R.id.landmark, "Near the lake");
        Harness.type(r, R.id.street, "Lake Road");
        Harness.tap(r, R.id.next);
        // With every text field filled but no place picked, Next is refused with this toast.
        assertEquals("Please Select your location", Harness.toast());

        Harness.tap(r, R.id.pick);
        ShadowActivity.IntentForResult picker = shadowOf(add).getNextStartedActivityForResult();
        // The place picker's reply is built by hand with the four extras the listing screen reads:
        // name, address, latitude and longitude.
        shadowOf(add).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("place_name", "Asha Stores")
                .putExtra("place_address", "12 Lake Road, Pune").putExtra("place_latitude", 18.52).putExtra("place_longitude", 73.85));
        Harness.tap(r, R.id.next);
        Harness.settle();
        assertEquals("Your request for business listing is received successfully ", Harness.toast());
        assertTrue(add.isFinishing());
        // The listing is found by the Smart_Card column. Its full address comes from the picked
        // place, and its mobile number comes from the login session.
        JsonObject listing = server.find("businessListings", "Smart_Card", ASHA);
        assertEquals("12 Lake Road, Pune", listing.get("Full_Address").getAsString());
        assertEquals("9876543210", listing.get("Shoppy_Mob_No1").getAsString());

        // Reopening for the same card shows the saved listing with its fields locked until the
        // edit menu item is chosen.
        AddBusinessActivity again = open(home, R.id.addBusiness, AddBusinessActivity.class);
        Harness.settle();
        assertEquals("Asha Stores", text(again, R.id.compName));
        assertFalse(again.findViewById(R.id.compName).isEnabled());
        shadowOf(again).clickMenuItem(R.id.action_edit);
        Harness.type(root(again), R.id.compName, "Asha Super Stores");
        Harness.tap(root(again), R.id.update);
        Harness.settle();
        // listing is the object fetched before the update, so this passes only if the server
        // changes that row in place rather than replacing it.
        assertEquals("Asha Super Stores", listing.get("Shoppy_Name").getAsString());

        // The listing screen itself offers the virtual letter, which must open and finish loading
        // in the PDF viewer.
        final PDFViewerActivity pdf = open(again, R.id.virtualLetter, PDFViewerActivity.class);
        waitFor(() -> pdf.findViewById(R.id.wait).getVisibility() == View.GONE);
    }

    @Test
    public void webPageAddsTheCardWhenAsked() {
        new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession(ASHA, "Asha", "", "", "9876543210", "", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("link", "http://www.club-portal.example/ShopPanel/Admin/flow/ClubMemberShipSummary?smartcard=")
                .putExtra("title", "Club Winner").putExtra("isSmartCard", true);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The link ends in "smartcard=" and isSmartCard is true, so the loaded url is the link
        // with the session's card appended.
        assertEquals("http://www.club-portal.example/ShopPanel/Admin/flow/ClubMemberShipSummary?smartcard=" + ASHA,
                shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("Club Winner", web.getSupportActionBar().getTitle());
    }

    @Test
    public void primeScreensOpenFromHome() throws Exception {
        DashboardActivity home = home(ASHA, "Asha", "9876543210", "yes");
        PrimeSuccessActivity success = open(home, R.id.primeSuccess, PrimeSuccessActivity.class);
        // Back on the success screen starts the dashboard; the button starts MainActivity and
        // finishes the screen.
        success.onBackPressed();
        assertEquals(DashboardActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());
        Harness.tap(root(success), R.id.button);
        assertEquals(MainActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());
        assertTrue(success.isFinishing());
        // open's own assertion is the whole check here: the entry must launch this activity.
        open(home, R.id.comming, CommingActivity.class);

        BusinessConceptActivity concept = open(home, R.id.businessConcept, BusinessConceptActivity.class);
        SlideActivity slide = open(concept, R.id.Brochure, SlideActivity.class);
        // The done button starts hidden and must appear after paging to item 11.
        assertEquals(View.GONE, slide.findViewById(R.id.done).getVisibility());
        ((ViewPager) slide.findViewById(R.id.viewPager)).setCurrentItem(11);
        // Idling the main looper runs any work posted by the page change before visibility is
        // checked.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, slide.findViewById(R.id.done).getVisibility());
        Harness.tap(root(slide), R.id.done);
        assertTrue(slide.isFinishing());
    }

    @Test
    public void locationPickerFindsAParentWithAnAmpersand() throws Exception {
        // A location row whose state contains an ampersand is added to the server's table before
        // the picker is opened with that state as its parent.
        JsonObject row = new JsonObject();
        row.addProperty("state", "Daman & Diu");
        row.addProperty("resion", "Daman Region");
        row.addProperty("district", "Daman");
        row.addProperty("taluka", "Daman");
        row.addProperty("opc", "OPC Daman");
        server.table("locations").add(row);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SelectStateActivity.class)
                .putExtra("key", "Region").putExtra("item", "Daman & Diu");
        SelectStateActivity select = Robolectric.buildActivity(SelectStateActivity.class, open).setup().get();
        Harness.settle();
        ListView list = (ListView) select.findViewById(R.id.list);
        // The adapter is expected to hold two entries, with the added region in the second.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Daman Region", list.getAdapter().getItem(1));
    }

    @Test
    public void profileDetailsStayOutOfTheLogAndSignsInTextAreSaved() throws Exception {
        DashboardActivity home = home(VIKRAM, "Vikram", "9876543210", "yes");
        // Cleared after the dashboard is set up, so only log entries written while opening and
        // loading the profile are checked below.
        ShadowLog.clear();
        EditProfActivity profile = open(home, R.id.profile, EditProfActivity.class);
        Harness.settle();
        // The password is loaded into the form, yet no log message may contain it; String.valueOf
        // turns a null message into "null" instead of throwing.
        assertEquals("opcpass1", text(profile, R.id.Password));
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, String.valueOf(item.msg).contains("opcpass1"));
        }

        Harness.tap(root(profile), R.id.edit);
        // A password with '#' and '&' must reach the server exactly as typed.
        Harness.type(root(profile), R.id.Password, "pass#word&1");
        Harness.tap(root(profile), R.id.submit);
        Harness.settle();
        assertEquals("Profile Saved Success Successful", Harness.toast());
        assertEquals("pass#word&1", server.member(VIKRAM).get("password").getAsString());
    }
}
