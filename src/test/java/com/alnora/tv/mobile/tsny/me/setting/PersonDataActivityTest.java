/*
 * Edits a logged-in user's profile on the personal data screen, then checks that the changes reach
 * the backend and come back when the screen is reopened. The name is edited in its own activity,
 * whose result is handed back by hand. Gender is picked in a bottom-sheet dialog and the birthday
 * in a popup with three number pickers. The avatar goes through a pick intent and then a crop
 * intent. The backend holds the edits once the back button closes the screen, and the second test
 * checks that an unset birthday is saved as an empty string.
 */
package com.alnora.tv.mobile.tsny.me.setting;

import static com.alnora.tv.mobile.tsny.fragment.MeFragmentTest.logIn;
import static com.alnora.tv.mobile.tsny.fragment.MeFragmentTest.next;
import static com.alnora.tv.mobile.tsny.fragment.MeFragmentTest.openMeTab;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alnora.tv.mobile.tsny.Host;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.StubBackend;
import com.alnora.tv.mobile.tsny.activity.HomeActivity;
import com.alnora.tv.mobile.tsny.utils.XMLocalSetting;
import com.tellato.xmedia.acpi.APIXMediaUser;
import com.tellato.xmedia.elements.ElementUserInfo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** Drawn natively, as the README's start draws its screens; the avatar is decoded there too. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonDataActivityTest {

    @BeforeClass
    public static void backend() {
        StubBackend.start();
    }

    @Before
    public void setUp() {
        StubBackend.start().reset();
        Host.grantPermissions();
    }

    /**
     * Each profile row is a view that holds a tv_value text; the row id selects the row, and the
     * value is read from inside it.
     */
    private static String value(Activity screen, int row) {
        return ((TextView) screen.findViewById(row).findViewById(R.id.tv_value)).getText().toString();
    }

    /** Picks the second option of the bottom sheet (gallery, female) or the first (camera, male). */
    private static void choose(int option) {
        // The sheet is the latest dialog, the one the tapped row just opened; the option is tapped
        // first and then btn_ok.
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(option).performClick();
        sheet.findViewById(R.id.btn_ok).performClick();
    }

    @Test
    public void editsTheProfileAndKeepsIt() throws Exception {
        logIn();
        HomeActivity home = openMeTab();
        home.findViewById(R.id.me_login_item).performClick();
        PersonDataActivity data = next(home, PersonDataActivity.class);
        // The backend's starting profile is female, so choosing the first option later makes a
        // visible change.
        assertEquals(data.getString(R.string.female), value(data, R.id.gender_item));

        data.findViewById(R.id.name_item).performClick();
        PersonNameActivity name = next(data, PersonNameActivity.class);
        ((EditText) name.findViewById(R.id.et_personal_name)).setText("Zawadi");
        name.findViewById(R.id.base_icon).performClick();
        // Robolectric does not pass the name screen's result back on its own, so it is delivered
        // by hand, with the name screen's intent and the result code and data it set.
        shadowOf(data).receiveResult(name.getIntent(), shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());

        data.findViewById(R.id.gender_item).performClick();
        choose(R.id.ll_photograph);

        data.findViewById(R.id.birthday_item).performClick();
        View picker = shadowOf(data.getApplication()).getLatestPopupWindow().getContentView();
        ((NumberPicker) picker.findViewById(R.id.np_year)).setValue(1990);
        ((NumberPicker) picker.findViewById(R.id.np_month)).setValue(5);
        ((NumberPicker) picker.findViewById(R.id.np_day)).setValue(3);
        // Month 5 and day 3 come back as 1990-05-03 when the screen is reopened, so the month
        // picker counts from 1 and the shown date is zero-padded.
        picker.findViewById(R.id.tv_time_sure).performClick();

        ((EditText) data.findViewById(R.id.et_personal_introduction)).setText("Teacher in Moshi");

        // A new avatar from the gallery: the gallery hands over a picture, the crop app writes it.
        data.findViewById(R.id.portrait_item).performClick();
        choose(R.id.ll_from_mobile);
        // The gallery step must be an ACTION_PICK intent; it is answered with a content URI as the
        // chosen picture.
        Intent pick = shadowOf(data).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(data).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(data).getNextStartedActivity();
        // The crop intent names its output file through EXTRA_OUTPUT; writing a 120 by 120 red PNG
        // there gives the screen a known picture to upload and display, and PNG ignores the
        // quality value 100.
        File out = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream picture = new FileOutputStream(out)) {
            Bitmap red = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
            red.eraseColor(Color.RED);
            red.compress(Bitmap.CompressFormat.PNG, 100, picture);
        }
        shadowOf(data).receiveResult(crop, Activity.RESULT_OK, null);
        // The wait ends once the backend's avatar for the user points under /files/upload/, that
        // is, after the uploaded file has replaced the old avatar.
        StubBackend.waitFor(() -> new APIXMediaUser().queryUserInfo().userInfo.avatar.contains("/files/upload/"));
        ImageView portrait = data.findViewById(R.id.portrait_item).findViewById(R.id.iv_value);
        // Pixel 30,30 lies inside the 120 by 120 picture; with native graphics the decoded bitmap
        // holds real pixels, so red there shows the cropped picture is displayed.
        StubBackend.waitFor(() -> portrait.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) portrait.getDrawable()).getBitmap().getPixel(30, 30) == Color.RED);

        // The saved values are read from the backend only after back is pressed and the screen is
        // finishing.
        data.findViewById(R.id.iv_person_data_back).performClick();
        StubBackend.waitFor(data::isFinishing);

        // Back on the tab, which fetches the user again when it is shown again; the screen shows
        // what the server kept.
        ViewGroup nav = home.findViewById(R.id.home_navigationView);
        // Tapping tab 0 and then tab 3 hides the Me tab and shows it again.
        nav.getChildAt(0).performClick();
        nav.getChildAt(3).performClick();
        ElementUserInfo kept = new APIXMediaUser().queryUserInfo().userInfo;
        assertEquals("Zawadi", kept.nickName);
        // sex 1 is what the first sheet option saves, and the reopened screen shows it as male.
        assertEquals(1, kept.sex);
        assertEquals("Teacher in Moshi", kept.signature);
        StubBackend.waitFor(() -> !XMLocalSetting.newInstance().getUserMobile().isEmpty());
        home.findViewById(R.id.me_login_item).performClick();
        PersonDataActivity again = next(home, PersonDataActivity.class);
        assertEquals("Zawadi", value(again, R.id.name_item));
        assertEquals(again.getString(R.string.male), value(again, R.id.gender_item));
        assertEquals("1990-05-03", value(again, R.id.birthday_item));
        assertEquals("Teacher in Moshi", ((TextView) again.findViewById(R.id.et_personal_introduction)).getText().toString());
    }

    @Test
    public void aProfileWithoutABirthdayIsSavedWithoutOne() throws Exception {
        logIn();
        HomeActivity home = openMeTab();
        home.findViewById(R.id.me_login_item).performClick();
        PersonDataActivity data = next(home, PersonDataActivity.class);
        // With no birthday the row shows the choice placeholder; afterwards the backend holds an
        // empty birthday, not that placeholder text.
        assertEquals(data.getString(R.string.choice), value(data, R.id.birthday_item));

        data.findViewById(R.id.gender_item).performClick();
        choose(R.id.ll_photograph);
        data.findViewById(R.id.iv_person_data_back).performClick();
        StubBackend.waitFor(data::isFinishing);
        ElementUserInfo kept = new APIXMediaUser().queryUserInfo().userInfo;
        assertEquals(1, kept.sex);
        assertEquals("", kept.birthday);
    }
}
