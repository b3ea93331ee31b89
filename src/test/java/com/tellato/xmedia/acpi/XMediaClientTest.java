/*
 * Calls the API client classes directly against StubBackend, with no screen. It checks the token
 * on login and logout, how a non-200 reply reads, paging of category lists, and how an order gates
 * paid playback. The backend is started once for the class and is not reset between tests.
 */
package com.tellato.xmedia.acpi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alnora.tv.mobile.tsny.StubBackend;
import com.tellato.xmedia.elements.ElementContentInfo;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.elements.ReturnWeMediaElement;
import com.tellato.xmedia.requester.XMediaApiUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/** The API client against the backend stand-in, set up by MainApplication as the app uses it. */
@RunWith(RobolectricTestRunner.class)
public class XMediaClientTest {

    @BeforeClass
    public static void startBackend() {
        StubBackend.start();
    }

    private static void login() {
        ReturnWeMediaElement reply = new APIXMediaWeMedia().login(StubBackend.PHONE, StubBackend.PASSWORD, true);
        assertEquals(0, reply.resultCode);
    }

    @Test
    public void loginStoresTheTokenAndLaterCallsSendIt() {
        // Without a token the user-info call answers 1009, and it answers 1009 again after logout.
        assertEquals(1009, new APIXMediaUser().queryUserInfo().resultCode);

        ReturnWeMediaElement reply = new APIXMediaWeMedia().login(StubBackend.PHONE, StubBackend.PASSWORD, true);

        assertFalse(reply.token.isEmpty());
        // The login call itself stores the token that later calls send.
        assertEquals(reply.token, XMediaApiUtil.getUserToken());
        ReturnDefaultElement info = new APIXMediaUser().queryUserInfo();
        assertEquals(0, info.resultCode);
        assertEquals(StubBackend.PHONE, info.userInfo.phone);

        assertEquals(0, new APIXMediaUser().logout().resultCode);
        assertTrue(XMediaApiUtil.getUserToken() == null || XMediaApiUtil.getUserToken().isEmpty());
        assertEquals(1009, new APIXMediaUser().queryUserInfo().resultCode);
    }

    @Test
    public void replyOtherThan200ReadsAsMinusOne() {
        // Appending missing/ to the API base sends the request to a path the backend does not
        // serve; the reply then has resultCode -1 and no menus.
        XMediaAPIManager.newInstance().setAPIAddress(XMediaAPIManager.newInstance().getAPIAddress() + "missing/");

        ReturnDefaultElement reply = new APIXMediaVod().queryMenuList(0, "US_en", "");

        assertEquals(-1, reply.resultCode);
        assertNull(reply.menus);
    }

    @Test
    public void pagesCountFromZeroAndPageCountIsTheTotal() {
        List<String> seen = new ArrayList<>();
        for (int page = 0; page < 3; page++) {
            // The first argument acts as the page size. The 8 contents come back as 3, 3 and 2 on
            // pages 0 to 2, every reply gives 8 as pageCount, the ids are all distinct, and page 3
            // is empty.
            ReturnDefaultElement reply = new APIXMediaVod().queryCategoryContentList(3, page, "vod", "11");
            assertEquals(8, reply.pageCount);
            for (ElementContentInfo info : reply.contents) {
                seen.add(info.contentId);
            }
        }

        assertEquals(8, seen.size());
        assertEquals(8, new HashSet<>(seen).size());
        assertTrue(new APIXMediaVod().queryCategoryContentList(3, 3, "vod", "11").contents.isEmpty());
    }

    @Test
    public void paidContentStaysUnpaidUntilATestMarksTheOrderPaid() {
        login();
        APIXMediaPlay play = new APIXMediaPlay();
        // Before any purchase, free film v101 authorizes with a URL, v105 answers 2006 and paid
        // film v102 answers 2000.
        ReturnDefaultElement free = play.playAuth("v101", "vod", null);
        assertEquals(0, free.resultCode);
        assertFalse(free.playUrl.isEmpty());
        assertEquals(2006, play.playAuth("v105", "vod", null).resultCode);
        assertEquals(2000, play.playAuth("v102", "vod", null).resultCode);

        APIXMediaProduct product = new APIXMediaProduct();
        String orderId = product.purchase("p-film", "v102", "m-pesa", "500.0").orderId;
        assertFalse(orderId.isEmpty());
        assertEquals(0, product.saveLocalOrder(orderId, "Single film", "500.0", "255700000001", "vod", "SFM").resultCode);
        // Buying and saving the order are not enough: the pay check fails, both product queries
        // return none, and v102 still answers 2000 until StubBackend.markPaid.
        assertNotEquals(0, product.checkPayResult(orderId, "mpesa").resultCode);
        assertTrue(product.queryVodProductList("v102").products.isEmpty());
        assertTrue(product.queryProductByID("p-ch103", "s103").products.isEmpty());
        assertEquals(2000, play.playAuth("v102", "vod", null).resultCode);

        StubBackend.markPaid(orderId);

        // Once marked paid, the check passes, p-film is listed for v102 and v102 plays, while v103
        // still answers 2000.
        assertEquals(0, product.checkPayResult(orderId, "mpesa").resultCode);
        assertEquals("p-film", product.queryVodProductList("v102").products.get(0).productId);
        assertEquals(0, play.playAuth("v102", "vod", null).resultCode);
        assertEquals(2000, play.playAuth("v103", "vod", null).resultCode);
    }
}
