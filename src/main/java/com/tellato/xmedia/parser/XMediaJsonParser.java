/*
 * Turns raw response bytes into typed reply objects. Each public method decodes the bytes as UTF-8
 * and logs the text through APILogUtil. It then builds an XMediaParser for its own element class
 * from a Gson TypeToken and takes the element back through parseWithResult. Three of them, parse,
 * parseLoginRel and parseWeMediaReturn, also pass the reply's token to XMediaApiUtil.setUserToken,
 * which ties them to the token held there. On an encoding failure every method prints the stack
 * trace and returns null.
 */
package com.tellato.xmedia.parser;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.tellato.xmedia.elements.ReturnAppUpgradeElement;
import com.tellato.xmedia.elements.ReturnArticleElement;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.elements.ReturnGlobalSearchElement;
import com.tellato.xmedia.elements.ReturnIndustryElement;
import com.tellato.xmedia.elements.ReturnIntegralElement;
import com.tellato.xmedia.elements.ReturnMessageElement;
import com.tellato.xmedia.elements.ReturnMusicElement;
import com.tellato.xmedia.elements.ReturnPictureElement;
import com.tellato.xmedia.elements.ReturnRecordElement;
import com.tellato.xmedia.elements.ReturnSMSElement;
import com.tellato.xmedia.elements.ReturnShopElement;
import com.tellato.xmedia.elements.ReturnWeMediaElement;
import com.tellato.xmedia.requester.APILogUtil;
import com.tellato.xmedia.requester.XMediaApiUtil;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

public class XMediaJsonParser {

    private static final String TAG = "XMediaJsonParser";

    /**
     * Runs the parser over the text, then returns its element, cast to whatever type the caller
     * assigns it to. The parser is typed XMediaParser<?>, so the compiler cannot check that its
     * element matches T. Each caller pairs a parser built for class X with a variable of class X.
     * If the two differed, the mismatch would surface only as a ClassCastException at the
     * assignment.
     */
    @SuppressWarnings("unchecked")
    private <T> T parseWithResult(String json, XMediaParser<?> parser) {
        parser.parse(json);
        return (T) parser.getElement();
    }

    /**
     * data must not be null: the String constructor throws NullPointerException for a null array,
     * and this method does not catch it.
     */
    public ReturnDefaultElement parse(byte[] data) {
        try {
            // Every Java platform must support UTF-8, so the UnsupportedEncodingException branch
            // is not expected to run. The checked exception still has to be caught because this
            // String constructor declares it.
            String json = new String(data, "UTF-8");
            APILogUtil.d(TAG, json);
            // The anonymous TypeToken subclass yields a java.lang.reflect.Type for the element
            // class, and that Type is what the XMediaParser constructor takes.
            Type type = new TypeToken<ReturnDefaultElement>() {
            }.getType();
            ReturnDefaultElement t = parseWithResult(json, new XMediaParser<ReturnDefaultElement>(type));
            // TextUtils.isEmpty is true for both null and "". For example, a reply whose token is
            // "" is returned without its token being passed to setUserToken.
            if (t != null && !TextUtils.isEmpty(t.token)) {
                XMediaApiUtil.setUserToken(t.token);
            }
            return t;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Follows the same decode, log and parse sequence as parse, but without the token step: the
     * element is returned as it comes, null included.
     */
    public ReturnArticleElement parseArticleReturn(byte[] data) {
        try {
            String json = new String(data, "UTF-8");
            APILogUtil.d(TAG, json);
            Type type = new TypeToken<ReturnArticleElement>() {
            }.getType();
            ReturnArticleElement t = parseWithResult(json, new XMediaParser<ReturnArticleElement>(type));
            return t;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * From here the methods differ only in the element class named in TypeToken and XMediaParser.
     * Both type arguments must stay equal so the cast in parseWithResult holds.
     */
    public ReturnGlobalSearchElement parseGlobalSearchReturn(byte[] data) {
        try {
            String json = new String(data, "UTF-8");
            APILogUtil.d(TAG, json);
            Type type = new TypeToken<ReturnGlobalSearchElement>() {
            }.getType();
            ReturnGlobalSearchElement t = parseWithResult(json, new XMediaParser<ReturnGlobalSearchElement>(type));
            return t;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;

    }

    public ReturnIndustryElement parseIndustryReturn(byte[] data) {
        try {
            String json = new String(data, "UTF-8");
            APILogUtil.d(TAG, json);
            Type type = new TypeToken<ReturnIndustryElement>() {
            }.getType();
            ReturnIndustryElement t = parseWithResult(json, new XMediaParser<ReturnIndustryElement>(type));
            return t;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;

    }

    public ReturnIntegralElement parseIntegralReturn(byte[] data) {
        try {
            String json = new String(data, "UTF-8");
            APILogUtil.d(TAG, json);
            Type type = new TypeToken<ReturnIntegralElement>() {
            }.getType();
            ReturnIntegralElement t = parseWithResult(json, new XMediaParser<ReturnIntegralElement>(type));
            return t;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * isSave decides whether the token is stored at all. With false, the reply is parsed and
     * returned, but setUserToken is not called.
     */
    public ReturnDefaultElement parseLoginRel(byte[] data, boolean isSave) {
        try {
            String json = new String(data, "UTF-8");
            APILogUtil.d(TAG, json);
            Type type = new TypeToken<ReturnDefaultElement>() {
            }.getType();
            ReturnDefaultElement t = parseWithResult(json, new XMediaParser<ReturnDefaultElement>(type));
            // Unlike parse and parseWeMediaReturn, there is no emptiness test here. When isSave is
            // true, t.token goes to setUserToken even if it is null or "".
            if (t != null && isSave) {
                XMediaApiUtil.setUserToken(t.token);
            }
            return t;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;

    }

    public ReturnMessageElement parseMessageReturn(byte[] data) {
        try {
            String json = new String(data, "UTF-8");
            APILogUtil.d(TAG, json);
            Type type = new TypeToken<ReturnMessageElement>() {
            }.getType();
            ReturnMessageElement t = parseWithResult(json, new XMediaParser<ReturnMessageElement>(type));
            return t;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;

    }


    public ReturnMusicElement parseMusicReturn(byte[] data) {
        try {
            String json = new String(data, "UTF-8");
            APILogUtil.d(TAG, json);
            Type type = new TypeToken<ReturnMusicElement>() {
            }.getType();
            ReturnMusicElement t = parseWithResult(json, new XMediaParser<ReturnMusicElement>(type));
            return t;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;

    }

    public ReturnPictureElement parsePictureReturn(byte[] data) {
        try {
            String json = new String(data, "UTF-8");
            APILogUtil.d(TAG, json);
            Type type = new TypeToken<ReturnPictureElement>() {
            }.getType();
            ReturnPictureElement t = parseWithResult(json, new XMediaParser<ReturnPictureElement>(type));
            return t;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;

    }

    public ReturnRecordElement parseRecordReturn(byte[] data) {
        try {
            String json = new String(data, "UTF-8");
            APILogUtil.d(TAG, json);
            Type type = new TypeToken<ReturnRecordElement>() {
            }.getType();
            ReturnRecordElement t = parseWithResult(json, new XMediaParser<ReturnRecordElement>(type));
            return t;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;

    }

    public ReturnSMSElement parseSMSReturn(byte[] data) {
        try {
            String json = new String(data, "UTF-8");
            APILogUtil.d(TAG, json);
            Type type = new TypeToken<ReturnSMSElement>() {
            }.getType();
            ReturnSMSElement t = parseWithResult(json, new XMediaParser<ReturnSMSElement>(type));
            return t;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;

    }

    public ReturnShopElement parseShopReturn(byte[] data) {
        try {
            String json = new String(data, "UTF-8");
            APILogUtil.d(TAG, json);
            Type type = new TypeToken<ReturnShopElement>() {
            }.getType();
            ReturnShopElement t = parseWithResult(json, new XMediaParser<ReturnShopElement>(type));
            return t;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;

    }


    public ReturnAppUpgradeElement parseUpgradeReturn(byte[] data) {
        try {
            String json = new String(data, "UTF-8");
            APILogUtil.d(TAG, json);
            Type type = new TypeToken<ReturnAppUpgradeElement>() {
            }.getType();
            ReturnAppUpgradeElement t = parseWithResult(json, new XMediaParser<ReturnAppUpgradeElement>(type));
            return t;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;

    }


    /**
     * This is the third method that stores a reply's token, and it uses the same non-empty test as
     * parse, so ReturnWeMediaElement must expose a token field just as ReturnDefaultElement does.
     */
    public ReturnWeMediaElement parseWeMediaReturn(byte[] data) {
        try {
            String json = new String(data, "UTF-8");
            APILogUtil.d(TAG, json);
            Type type = new TypeToken<ReturnWeMediaElement>() {
            }.getType();
            ReturnWeMediaElement t = parseWithResult(json, new XMediaParser<ReturnWeMediaElement>(type));
            if (t != null && !TextUtils.isEmpty(t.token)) {
                XMediaApiUtil.setUserToken(t.token);
            }
            return t;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;

    }

}
