/*
 * Wraps the music endpoints: song lists by type, play authorisation for a song, a singer's albums,
 * singer lists, song, playlist, singer and chart categories, and the songs of a chart. Every
 * method follows the same sequence. It gets the endpoint from XMediaApiUtil and stops with a log
 * if it is null or empty. Otherwise it puts the device MAC and its arguments into a JSONObject,
 * posts the text through a new XMediaHttpUtil built with the current user token, and parses
 * non-null bytes with XMediaJsonParser.parseMusicReturn. Apart from the log tag the methods keep
 * no state, so any call order works. Each returns a fresh ReturnMusicElement that stays empty when
 * the address is missing, the reply is null or a JSONException is thrown.
 */
package com.tellato.xmedia.requester;

import android.text.TextUtils;

import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.ReturnMusicElement;
import com.tellato.xmedia.parser.XMediaJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:音乐相关接口
 */
public class XMediaMusicImp {
    private static final String TAG = "XMediaMusicImp";

    /**
     * 根据TypeID获取音乐列表
     *
     * @param pTypeId 歌单ID
     * @return 歌曲列表信息
     */
    public ReturnMusicElement queryMusicByTypeID(int pTypeId) {
        // Empty default, replaced only when the server returns bytes that reach parseMusicReturn.
        ReturnMusicElement tReturnElement = new ReturnMusicElement();
        // 获取对应的API地址
        String tAddress = XMediaApiUtil.getMusicsAPIAddress(pTypeId);
        if (!TextUtils.isEmpty(tAddress)) {
            JSONObject tParam = new JSONObject();
            String tMac;
            try {
                tMac = XMediaAPIManager.newInstance().getDeviceMac();
                // 设置参数
                tParam.put("mac", tMac);
                String tSendSrt = tParam.toString();
                // The body is sent as the bytes of the JSON text in the platform default charset.
                // A null return means there is no reply to parse, so parsing is skipped and the
                // default is kept.
                byte[] tLastResult = new XMediaHttpUtil(XMediaApiUtil.getUserToken()).postJsonToServer(tAddress, tSendSrt.getBytes());
                if (tLastResult != null) {
                    // 进行数据解析
                    XMediaJsonParser tXMediaJsonParser = new XMediaJsonParser();
                    tReturnElement = tXMediaJsonParser.parseMusicReturn(tLastResult);
                } else {
                    APILogUtil.e(TAG, "query music list fail");
                }
            } catch (JSONException e) {
                // Only JSONException is caught here. Any runtime exception from the MAC lookup,
                // the HTTP helper or the parser propagates to the caller instead of producing the
                // empty element.
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
            }
        } else {
            // The type Id is added to the log so a failed lookup can be matched to the Id that
            // caused it.
            APILogUtil.e(TAG, "getMusicsAPIAddress fail," + pTypeId);
        }
        return tReturnElement;
    }

    /**
     * 获取音乐播放鉴权
     *
     * @param pMusicId 音乐Id
     * @return 播放鉴权信息
     */
    public ReturnMusicElement getMusicPlayUrl(int pMusicId) {
        // Play authorisation uses a fixed address. The song is chosen by the number under
        // "musicId" in the body, so Id 42 is sent as "musicId":42.
        ReturnMusicElement tReturnElement = new ReturnMusicElement();
        // 获取对应的API地址
        String tAddress = XMediaApiUtil.getMusicPlayAuthAPIAddress();
        if (!TextUtils.isEmpty(tAddress)) {
            JSONObject tParam = new JSONObject();
            String tMac;
            try {
                tMac = XMediaAPIManager.newInstance().getDeviceMac();
                // 设置参数
                tParam.put("mac", tMac);
                tParam.put("musicId", pMusicId);
                String tSendSrt = tParam.toString();
                byte[] tLastResult = new XMediaHttpUtil(XMediaApiUtil.getUserToken()).postJsonToServer(tAddress, tSendSrt.getBytes());
                if (tLastResult != null) {
                    // 进行数据解析
                    XMediaJsonParser tXMediaJsonParser = new XMediaJsonParser();
                    tReturnElement = tXMediaJsonParser.parseMusicReturn(tLastResult);
                } else {
                    APILogUtil.e(TAG, "query music play auth fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
            }
        } else {
            APILogUtil.e(TAG, "getMusicPlayAuthAPIAddress fail");
        }
        return tReturnElement;
    }

    /**
     * 查询某个歌手名下所有专辑列表
     *
     * @param pSingerId 歌手待查的Id
     * @return 专辑信息
     */
    public ReturnMusicElement queryAlbumList(int pSingerId) {
        // Albums are looked up by singer: the Id is sent as the JSON number under "singerId", next
        // to the MAC.
        ReturnMusicElement tReturnElement = new ReturnMusicElement();
        // 获取对应的API地址
        String tAddress = XMediaApiUtil.getMusicAlbumsAPIAddress();
        if (!TextUtils.isEmpty(tAddress)) {
            JSONObject tParam = new JSONObject();
            String tMac;
            try {
                tMac = XMediaAPIManager.newInstance().getDeviceMac();
                // 设置参数
                tParam.put("mac", tMac);
                tParam.put("singerId", pSingerId);
                String tSendSrt = tParam.toString();
                byte[] tLastResult = new XMediaHttpUtil(XMediaApiUtil.getUserToken()).postJsonToServer(tAddress, tSendSrt.getBytes());
                if (tLastResult != null) {
                    // 进行数据解析
                    XMediaJsonParser tXMediaJsonParser = new XMediaJsonParser();
                    tReturnElement = tXMediaJsonParser.parseMusicReturn(tLastResult);
                } else {
                    APILogUtil.e(TAG, "query music album list fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
            }
        } else {
            APILogUtil.e(TAG, "getMusicAlbumsAPIAddress fail");
        }
        return tReturnElement;
    }

    /**
     * 查询某类歌手列表
     *
     * @param pCoverClass 查询类别
     * @param pInitial    查询字符
     * @return 歌手信息
     */
    public ReturnMusicElement queryMusicSingerList(int pCoverClass, String pInitial) {
        // Singers are filtered by two values: pCoverClass under "categoryId" as a number and
        // pInitial under the key "inital", spelled exactly that way. A null pInitial removes that
        // key, leaving only the MAC and category in the body.
        ReturnMusicElement tReturnElement = new ReturnMusicElement();
        // 获取对应的API地址
        String tAddress = XMediaApiUtil.getMusicSingerListAPIAddress();
        if (!TextUtils.isEmpty(tAddress)) {
            JSONObject tParam = new JSONObject();
            String tMac;
            try {
                tMac = XMediaAPIManager.newInstance().getDeviceMac();
                // 设置参数
                tParam.put("mac", tMac);
                tParam.put("categoryId", pCoverClass);
                tParam.put("inital", pInitial);
                String tSendSrt = tParam.toString();
                byte[] tLastResult = new XMediaHttpUtil(XMediaApiUtil.getUserToken()).postJsonToServer(tAddress, tSendSrt.getBytes());
                if (tLastResult != null) {
                    // 进行数据解析
                    XMediaJsonParser tXMediaJsonParser = new XMediaJsonParser();
                    tReturnElement = tXMediaJsonParser.parseMusicReturn(tLastResult);
                } else {
                    APILogUtil.e(TAG, "query music singer list fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
            }
        } else {
            APILogUtil.e(TAG, "getMusicSingerListAPIAddress fail");
        }
        return tReturnElement;
    }

    /**
     * 查询单曲类别
     *
     * @param pParentId 父类标识
     * @return 分类信息
     */
    public ReturnMusicElement queryMusicCategories(int pParentId) {
        // Song categories are requested for a parent. pParentId is sent as a number under
        // "categoryId", so 3 becomes "categoryId":3.
        ReturnMusicElement tReturnElement = new ReturnMusicElement();
        // 获取对应的API地址
        String tAddress = XMediaApiUtil.getMusicCategoriesAPIAddress();
        if (!TextUtils.isEmpty(tAddress)) {
            JSONObject tParam = new JSONObject();
            String tMac;
            try {
                tMac = XMediaAPIManager.newInstance().getDeviceMac();
                // 设置参数
                tParam.put("mac", tMac);
                tParam.put("categoryId", pParentId);
                String tSendSrt = tParam.toString();
                byte[] tLastResult = new XMediaHttpUtil(XMediaApiUtil.getUserToken()).postJsonToServer(tAddress, tSendSrt.getBytes());
                if (tLastResult != null) {
                    // 进行数据解析
                    XMediaJsonParser tXMediaJsonParser = new XMediaJsonParser();
                    tReturnElement = tXMediaJsonParser.parseMusicReturn(tLastResult);
                } else {
                    APILogUtil.e(TAG, "query music categories fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
            }
        } else {
            APILogUtil.e(TAG, "getMusicCategoriesAPIAddress fail");
        }
        return tReturnElement;
    }

    /**
     * 查询歌单类别
     *
     * @return 分类信息
     */
    public ReturnMusicElement queryMusicMenus() {
        // Takes no argument, so the body holds only the MAC and the endpoint from
        // getMusicMenusAPIAddress alone decides what is queried.
        ReturnMusicElement tReturnElement = new ReturnMusicElement();
        // 获取对应的API地址
        String tAddress = XMediaApiUtil.getMusicMenusAPIAddress();
        if (!TextUtils.isEmpty(tAddress)) {
            JSONObject tParam = new JSONObject();
            String tMac;
            try {
                tMac = XMediaAPIManager.newInstance().getDeviceMac();
                // 设置参数
                tParam.put("mac", tMac);
                String tSendSrt = tParam.toString();
                byte[] tLastResult = new XMediaHttpUtil(XMediaApiUtil.getUserToken()).postJsonToServer(tAddress, tSendSrt.getBytes());
                if (tLastResult != null) {
                    // 进行数据解析
                    XMediaJsonParser tXMediaJsonParser = new XMediaJsonParser();
                    tReturnElement = tXMediaJsonParser.parseMusicReturn(tLastResult);
                } else {
                    APILogUtil.e(TAG, "query music menus fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
            }
        } else {
            APILogUtil.e(TAG, "getMusicMenusAPIAddress fail");
        }
        return tReturnElement;
    }

    /**
     * 查询歌手类型
     *
     * @param pParentId 父类标识
     * @return 分类信息
     */
    public ReturnMusicElement queryMusicSingerCategories(int pParentId) {
        // Same body shape as queryMusicCategories, MAC plus a numeric "categoryId", but posted to
        // the singer-category address; the two calls differ only in endpoint.
        ReturnMusicElement tReturnElement = new ReturnMusicElement();
        // 获取对应的API地址
        String tAddress = XMediaApiUtil.getMusicSingerCategoriesAPIAddress();
        if (!TextUtils.isEmpty(tAddress)) {
            JSONObject tParam = new JSONObject();
            String tMac;
            try {
                tMac = XMediaAPIManager.newInstance().getDeviceMac();
                // 设置参数
                tParam.put("mac", tMac);
                tParam.put("categoryId", pParentId);
                String tSendSrt = tParam.toString();
                byte[] tLastResult = new XMediaHttpUtil(XMediaApiUtil.getUserToken()).postJsonToServer(tAddress, tSendSrt.getBytes());
                if (tLastResult != null) {
                    // 进行数据解析
                    XMediaJsonParser tXMediaJsonParser = new XMediaJsonParser();
                    tReturnElement = tXMediaJsonParser.parseMusicReturn(tLastResult);
                } else {
                    APILogUtil.e(TAG, "query music singer categories fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
            }
        } else {
            APILogUtil.e(TAG, "getMusicSingerCategoriesAPIAddress fail");
        }
        return tReturnElement;
    }

    /**
     * 查询单曲排行榜分类列表
     *
     * @param pCategoryId 父类标识
     * @return 分类信息
     */
    public ReturnMusicElement queryMusicRankCategories(int pCategoryId) {
        // Chart categories are selected by pCategoryId, sent as a number under "categoryId".
        ReturnMusicElement tReturnElement = new ReturnMusicElement();
        // 获取对应的API地址
        String tAddress = XMediaApiUtil.getMusicRankCategoriesAPIAddress();
        if (!TextUtils.isEmpty(tAddress)) {
            JSONObject tParam = new JSONObject();
            String tMac;
            try {
                tMac = XMediaAPIManager.newInstance().getDeviceMac();
                // 设置参数
                tParam.put("mac", tMac);
                tParam.put("categoryId", pCategoryId);
                String tSendSrt = tParam.toString();
                byte[] tLastResult = new XMediaHttpUtil(XMediaApiUtil.getUserToken()).postJsonToServer(tAddress, tSendSrt.getBytes());
                if (tLastResult != null) {
                    // 进行数据解析
                    XMediaJsonParser tXMediaJsonParser = new XMediaJsonParser();
                    tReturnElement = tXMediaJsonParser.parseMusicReturn(tLastResult);
                } else {
                    APILogUtil.e(TAG, "query music rank categories fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
            }
        } else {
            APILogUtil.e(TAG, "getMusicRankCategoriesAPIAddress fail");
        }
        return tReturnElement;
    }

    /**
     * 查询各类排行榜歌曲列表
     *
     * @param pSingerId 父类标识
     * @return 分类信息
     */
    public ReturnMusicElement queryMusicRankMusics(int pSingerId) {
        // The argument, named pSingerId, is sent under "categoryId", the same key the
        // chart-category query uses. The address comes from getMusicRanksAPIAddress.
        ReturnMusicElement tReturnElement = new ReturnMusicElement();
        // 获取对应的API地址
        String tAddress = XMediaApiUtil.getMusicRanksAPIAddress();
        if (!TextUtils.isEmpty(tAddress)) {
            JSONObject tParam = new JSONObject();
            String tMac;
            try {
                tMac = XMediaAPIManager.newInstance().getDeviceMac();
                // 设置参数
                tParam.put("mac", tMac);
                tParam.put("categoryId", pSingerId);
                String tSendSrt = tParam.toString();
                byte[] tLastResult = new XMediaHttpUtil(XMediaApiUtil.getUserToken()).postJsonToServer(tAddress, tSendSrt.getBytes());
                if (tLastResult != null) {
                    // 进行数据解析
                    XMediaJsonParser tXMediaJsonParser = new XMediaJsonParser();
                    tReturnElement = tXMediaJsonParser.parseMusicReturn(tLastResult);
                } else {
                    APILogUtil.e(TAG, "query music ranks fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
            }
        } else {
            APILogUtil.e(TAG, "getMusicRanksAPIAddress fail");
        }
        return tReturnElement;
    }
}
