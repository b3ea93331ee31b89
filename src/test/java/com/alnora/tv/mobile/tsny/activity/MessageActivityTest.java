/*
 * Opens the message list from the Me tab's messages item and checks that it shows the backend's
 * three messages and the first one's text. The wait needs both an adapter and a laid-out child,
 * because the list fills only after the reply and getChildAt(0) reads a laid-out row.
 */
package com.alnora.tv.mobile.tsny.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alnora.tv.mobile.tsny.Host;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.StubBackend;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @BeforeClass
    public static void backend() {
        StubBackend.start();
    }

    @Before
    public void host() {
        Host.grantPermissions();
    }

    @Test
    public void listsTheServersMessages() throws Exception {
        MessageActivity messages = SettingsActivityTest.fromMeTab(MessageActivity.class, R.id.me_message);
        RecyclerView list = messages.findViewById(R.id.message_rv_content);
        StubBackend.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);

        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Welcome to Alnora TV. New films every week.",
                ((TextView) list.getChildAt(0).findViewById(R.id.message_content)).getText().toString());
    }
}
