/*
 * Feeds UTF-8 JSON bytes straight to XMediaJsonParser, with no network, and checks three replies:
 * a success reply with nested content lists, an error reply, and text that is not JSON.
 */
package com.tellato.xmedia.parser;

import static org.junit.Assert.assertEquals;

import com.tellato.xmedia.elements.ElementGlobalContentInfo;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.elements.ReturnGlobalSearchElement;
import com.tellato.xmedia.requester.XMediaApiUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class XMediaJsonParserTest {

    private static byte[] bytes(String json) {
        return json.getBytes(StandardCharsets.UTF_8);
    }

    @Test
    public void successReplyFillsNestedElements() {
        ReturnGlobalSearchElement result = new XMediaJsonParser().parseGlobalSearchReturn(bytes(
                "{\"resultCode\":0,\"pageCount\":1,\"contents\":[{\"type\":\"vod\",\"content\":"
                        + "[{\"id\":\"7\",\"type\":\"vod\",\"name\":\"Safari\",\"createTime\":\"1700000000000\"}]}]}"));

        assertEquals(0, result.resultCode);
        ElementGlobalContentInfo hit = result.contents.get(0).content.get(0);
        assertEquals("Safari", hit.name);
        assertEquals("1700000000000", hit.createTime);
        // A field missing from the JSON, poster here, reads as an empty string, not null.
        assertEquals("", hit.poster);
    }

    @Test
    public void errorReplyKeepsCodeAndStoredToken() {
        // A token stored before parsing an error reply must survive it, so a failed reply does not
        // drop the login.
        XMediaApiUtil.setUserToken("kept");

        ReturnDefaultElement result = new XMediaJsonParser().parse(bytes(
                "{\"resultCode\":1002,\"description\":\"wrong password\"}"));

        assertEquals(1002, result.resultCode);
        assertEquals("wrong password", result.description);
        assertEquals("kept", XMediaApiUtil.getUserToken());
    }

    @Test
    public void replyThatIsNotJsonGivesDefaults() {
        ReturnDefaultElement result = new XMediaJsonParser().parse(bytes("<html>busy</html>"));

        // Text that is not JSON gives resultCode -1, the same code a non-200 reply gives in
        // XMediaClientTest.
        assertEquals(-1, result.resultCode);
    }
}
