/*
 * Drives the phone sign-in screens under Robolectric from end to end. MainActivity first asks for
 * the SMS permission and sends the typed number. Otp is then fed a synthetic SMS_RECEIVED
 * broadcast and must fill in the code on its own. Verify leads on to Registration and submit to
 * HomeScreen, after which the saved profile preferences are checked. The two other tests start Otp
 * or Registration directly with intent extras and check that a refusal toast appears and no screen
 * starts. The backend field, idleUntil and whileBackendBusy are inherited from AppTestBase.
 */
package pelvavik.com.gshare.signin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;

import com.android.internal.telephony.GsmAlphabet;

import java.io.ByteArrayOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import pelvavik.com.gshare.AppTestBase;
import pelvavik.com.gshare.R;
import pelvavik.com.gshare.config.Config;
import pelvavik.com.gshare.firebaseotp.MainActivity;
import pelvavik.com.gshare.home.HomeScreen;
import pelvavik.com.gshare.registration.Otp;
import pelvavik.com.gshare.registration.Registration;

/** Sign in by phone, with the code read from the SMS; and the refusals on the way. */
public class SignInTest extends AppTestBase {

    /**
     * This is the Robolectric application whose shadow records started activities and permission
     * grants for every helper below.
     */
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A GSM SMS-DELIVER PDU from an alphanumeric sender, as the radio hands it to the SMS_RECEIVED broadcast. */
    private static byte[] smsPdu(String from, String text) throws Exception {
        // GsmAlphabet packs each string with a leading septet-count byte. For "TA-DOCOMO", 9
        // septets take 63 bits, which packs into 8 bytes plus the count byte, so oa.length is 9
        // and the length byte written next is (9 - 1) * 2 = 16.
        byte[] oa = GsmAlphabet.stringToGsm7BitPacked(from), ud = GsmAlphabet.stringToGsm7BitPacked(text);
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(new byte[] {0, 4, (byte) ((oa.length - 1) * 2), (byte) 0xD0}, 0, 4);
        // The sender is written without its count byte. The text is written whole, so its count
        // byte stays in front of it.
        pdu.write(oa, 1, oa.length - 1);
        pdu.write(new byte[] {0, 0, 0x52, 0x10, 0x10, 0x21, 0x43, 0x65, 0}, 0, 9);
        pdu.write(ud, 0, ud.length);
        return pdu.toByteArray();
    }

    /**
     * This pops the started activity rather than peeking at it, so the next call sees the activity
     * started after this one. It fails when a different screen was started first.
     */
    private Intent nextStarted(Class<?> screen) throws InterruptedException {
        idleUntil(() -> shadowOf(app()).peekNextStartedActivity() != null, 10_000);
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    /**
     * RECEIVE_SMS is not granted here, so MainActivity's request for it is recorded as a started
     * activity, which the first test must read off.
     */
    @Before
    public void grantLocation() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void signsInWithTheCodeFromTheSms() throws Exception {
        MainActivity signIn = Robolectric.setupActivity(MainActivity.class);
        // This request is consumed here; otherwise nextStarted(Otp.class) below would pop the
        // permission request and fail its class-name check.
        assertArrayEquals(new String[] {Manifest.permission.RECEIVE_SMS}, shadowOf(app()).getNextStartedActivity()
                .getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
        type(signIn, R.id.phone, "9111111111");
        signIn.findViewById(R.id.send_otp).performClick();
        Intent toOtp = nextStarted(Otp.class);
        // Otp is built from the very intent MainActivity sent, so it holds the phone and otpnum
        // extras the app chose.
        Otp otp = Robolectric.buildActivity(Otp.class, toOtp).setup().get();

        // The SMS text is whatever the test backend recorded for this number when the app asked it
        // to send the code.
        app().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[] {smsPdu("TA-DOCOMO", backend.lastSms("9111111111"))}));
        // The main looper is idled so the broadcast reaches its receiver and the code field is
        // filled before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        EditText code = otp.findViewById(R.id.otp);
        // The code read from the SMS must equal the otpnum extra, which is the code the app itself
        // generated.
        assertEquals(toOtp.getStringExtra("otpnum"), code.getText().toString());

        otp.findViewById(R.id.verify).performClick();
        Intent toRegistration = nextStarted(Registration.class);
        assertEquals("9111111111", toRegistration.getStringExtra("phone"));
        Registration registration = Robolectric.buildActivity(Registration.class, toRegistration).setup().get();
        type(registration, R.id.username, "Asha");
        whileBackendBusy(() -> registration.findViewById(R.id.submit).performClick());

        nextStarted(HomeScreen.class);
        SharedPreferences profile = app().getSharedPreferences(Config.APP_PREFERENCES_PROFILE, Context.MODE_PRIVATE);
        assertEquals("Asha", profile.getString("user_name", null));
        assertEquals("9111111111", profile.getString("user_mobile", null));
        // A missing userId falls back to "0" and fails this check.
        assertTrue(Integer.parseInt(profile.getString("userId", "0")) > 4);
        // The profile is expected to store no password.
        assertFalse(profile.contains("user_pass"));
    }

    @Test
    public void refusesAWrongCode() throws Exception {
        // Otp is built directly with otpnum "1234", so the typed "4321" must be refused.
        Otp otp = Robolectric.buildActivity(Otp.class, new Intent(app(), Otp.class)
                .putExtra("phone", "9111111111").putExtra("otpnum", "1234")).setup().get();
        type(otp, R.id.otp, "4321");
        otp.findViewById(R.id.verify).performClick();
        assertEquals("Wrong code", ShadowToast.getTextOfLatestToast());
        // Null means no screen was started, so the app stays on Otp.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void aRegisteredPhoneIsToldSo() throws Exception {
        // The test relies on this number already being registered on the backend.
        Registration registration = Robolectric.buildActivity(Registration.class, new Intent(app(), Registration.class)
                .putExtra("phone", "9000000002").putExtra("otpnum", "1234")).setup().get();
        type(registration, R.id.username, "Ravi");
        registration.findViewById(R.id.submit).performClick();
        // The refusal comes back asynchronously, so the test waits for a toast instead of reading
        // it at once.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10_000);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("You Already Registrered"));
        assertNull(shadowOf(app()).getNextStartedActivity());
        // A refused registration must leave no userId in the profile.
        assertNull(app().getSharedPreferences(Config.APP_PREFERENCES_PROFILE, Context.MODE_PRIVATE).getString("userId", null));
    }
}
