/*
 * Wraps the account, verification-code, device-binding, receiver-address and feedback requests to
 * the remote service behind one blocking method each. Every method resolves an endpoint address
 * through XMediaApiUtil and returns early if that address is empty. It then builds a JSON body
 * with the device MAC from XMediaAPIManager plus its own fields, sends it through a fresh
 * XMediaHttpUtil built with the current user token, and hands the response bytes to
 * XMediaJsonParser. On an empty address, a JSONException or no response, it logs and returns a
 * default-constructed ReturnDefaultElement, while isBindByPhone returns null instead. No state is
 * shared between calls.
 */
package com.tellato.xmedia.requester;

import android.text.TextUtils;

import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.parser.XMediaJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/************************************************************************
 * <br>Usage: 用户模块的相关方法
 ************************************************************************/

public class XMediaUserImp {

    /**
     * Log tag passed to every APILogUtil.e call here, so all failure messages from this class are
     * filtered under one name.
     */
    private static final String TAG = "XMediaUserImp";

    /**
     * Holds no fields, so one instance can be reused for any number of calls; each request reads
     * the endpoint and token afresh.
     */
    public XMediaUserImp() {
    }

    /**
     * 查询用户信息api
     */
    public ReturnDefaultElement queryUserInfo() {
        // Created up front so that every early exit below (empty address, JSON failure, null
        // response) still returns a non-null element, just not one filled by the parser.
        ReturnDefaultElement relElement = new ReturnDefaultElement();
        // The integer picks which user endpoint XMediaApiUtil resolves; other methods in this
        // class pass other indices to the same lookup, so changing the value here redirects the
        // request to a different endpoint.
        String strApi = XMediaApiUtil.getUserAPIAddress(3);
        // TextUtils.isEmpty is true for both null and "", so an unresolved address never reaches
        // the HTTP layer.
        if (TextUtils.isEmpty(strApi)) {
            APILogUtil.e(TAG, "getUserAPIAddress fail");
            return relElement;
        }
        JSONObject jo = new JSONObject();
        String strTemp;
        byte[] returnByte = null;
        try {
            // With Android's org.json, putting a null value removes the key, so if getDeviceMac
            // returns null the body is sent without a "mac" field rather than failing.
            jo.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
            return relElement;
        }
        // The body is serialised once here; the string is what goes over the wire.
        strTemp = jo.toString();

        // The token is fetched at call time, so a token stored after a successful login is picked
        // up by the very next request without recreating this class.
        XMediaHttpUtil xmediaHttpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        // getBytes uses the platform default charset, which on Android is UTF-8. A null return is
        // the only failure signal checked; any non-null byte array, even an error payload, goes to
        // the parser.
        returnByte = xmediaHttpUtil.postJsonToServer(strApi, strTemp.getBytes());

        if (returnByte != null) {
            XMediaJsonParser parser = new XMediaJsonParser();
            // Uses parseLoginRel with false, the same parser call as updateUserIcon, whereas login
            // and logout pass true and most other methods use plain parse.
            relElement = parser.parseLoginRel(returnByte, false);
        } else {
            APILogUtil.e(TAG, "query member info result fail.");
        }

        return relElement;
    }

    /**
     * 注册用户
     *
     * @param username  用户名
     * @param password  密码
     * @param areaCode  区号
     * @param nickName  昵称
     * @param avatar    头像
     * @param phone     手机号
     * @param email     邮箱
     * @param remark    地址
     */
    public ReturnDefaultElement register(String username, String password, String areaCode, String nickName, String avatar, String phone, String email, String remark) {
        ReturnDefaultElement relElement = new ReturnDefaultElement();
        // Resolves the registration endpoint through the same index-based lookup as queryUserInfo,
        // with a different index.
        String strApi = XMediaApiUtil.getUserAPIAddress(0);
        if (TextUtils.isEmpty(strApi)) {
            APILogUtil.e(TAG, "getUserAPIAddress fail");
            return relElement;
        }
        JSONObject jo = new JSONObject();
        String strTemp;
        byte[] returnByte = null;
        try {
            // Every field is put unconditionally, unlike update; a null argument simply drops that
            // key from the body because org.json removes keys set to null, while an empty string
            // is sent as "".
            jo.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            jo.put("username", username);
            jo.put("password", password);
            jo.put("areaCode", areaCode);
            jo.put("nickName", nickName);
            jo.put("avatar", avatar);
            jo.put("phone", phone);
            jo.put("email", email);
            // The remark parameter is sent under the key "address", so the wire name differs from
            // the Java parameter name.
            jo.put("address", remark);

        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
            return relElement;
        }
        strTemp = jo.toString();

        XMediaHttpUtil xmediaHttpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        returnByte = xmediaHttpUtil.postJsonToServer(strApi, strTemp.getBytes());

        if (returnByte != null) {
            XMediaJsonParser parser = new XMediaJsonParser();
            // Registration results go through plain parse, not parseLoginRel, so any
            // login-specific handling in the parser is not applied here.
            relElement = parser.parse(returnByte);
        } else {
            APILogUtil.e(TAG, "get register result fail.");
        }

        return relElement;
    }

    /**
     * 登录
     *
     * @param username 用户名
     * @param psw  密码
     * @param restore 是否强制登录
     */
    public ReturnDefaultElement login(String username, String psw,boolean restore) {
        ReturnDefaultElement relElement = new ReturnDefaultElement();
        // Login uses its own index into the user endpoint table, distinct from register and
        // logout.
        String strApi = XMediaApiUtil.getUserAPIAddress(1);
        if (TextUtils.isEmpty(strApi)) {
            APILogUtil.e(TAG, "getUserAPIAddress fail");
            return relElement;
        }
        JSONObject jo = new JSONObject();
        String strTemp;
        byte[] returnByte = null;
        try {
            jo.put("username", username);
            jo.put("password", psw);
            // The MAC, app version and device type come from XMediaAPIManager at call time, so
            // they reflect the current device, not values captured when this object was built.
            jo.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            jo.put("version", XMediaAPIManager.newInstance().getAppVersion());
            jo.put("deviceType", XMediaAPIManager.newInstance().getDeviceType());
            // Sent as a JSON boolean; the Javadoc describes it as forcing the login.
            jo.put("force",restore);
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
            return relElement;
        }
        strTemp = jo.toString();
        // The token is read even for login, so any previously stored token is also sent with this
        // request.
        XMediaHttpUtil xmediaHttpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        returnByte = xmediaHttpUtil.postJsonToServer(strApi, strTemp.getBytes());

        if (returnByte != null) {
            XMediaJsonParser parser = new XMediaJsonParser();
            // Passes true to parseLoginRel, as logout does; queryUserInfo and updateUserIcon pass
            // false, so this flag is what separates the two groups in the parser.
            relElement = parser.parseLoginRel(returnByte, true);
        } else {
            APILogUtil.e(TAG, "get login result fail.");
        }

        return relElement;
    }

    /**
     * 注销
     */
    public ReturnDefaultElement logout() {
        ReturnDefaultElement relElement = new ReturnDefaultElement();
        // Logout sends only the MAC and app version; it identifies the session through the token
        // attached by XMediaHttpUtil.
        String strApi = XMediaApiUtil.getUserAPIAddress(2);
        if (TextUtils.isEmpty(strApi)) {
            APILogUtil.e(TAG, "getUserAPIAddress fail");
            return relElement;
        }
        JSONObject jo = new JSONObject();
        String strTemp;
        byte[] returnByte = null;
        try {
            jo.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            jo.put("version", XMediaAPIManager.newInstance().getAppVersion());
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
            return relElement;
        }
        strTemp = jo.toString();

        XMediaHttpUtil xmediaHttpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        returnByte = xmediaHttpUtil.postJsonToServer(strApi, strTemp.getBytes());

        if (returnByte != null) {
            XMediaJsonParser parser = new XMediaJsonParser();
            // Parsed the same way as login, with parseLoginRel(…, true).
            relElement = parser.parseLoginRel(returnByte, true);
        } else {
            APILogUtil.e(TAG, "get logout result fail.");
        }

        return relElement;
    }

    /**
     * 绑定设备
     * @param sn 设备sn
     * @param deviceMac 设备mac
     * @param code 验证码
     */
    public ReturnDefaultElement bindDeviceByPhone(String sn,String deviceMac,String code) {
        ReturnDefaultElement relElement = new ReturnDefaultElement();
        // The action string "bind" selects the bind variant of this address; unBindDevice calls
        // the same lookup with "unbind", so both share one address builder.
        String bindDeviceByPhoneAPIAddress = XMediaApiUtil.getBindDeviceByPhoneAPIAddress("bind");
        if (TextUtils.isEmpty(bindDeviceByPhoneAPIAddress)) {
            APILogUtil.e(TAG, "getBindDeviceByPhoneAPIAddress fail");
            return relElement;
        }
        JSONObject jo = new JSONObject();
        String strTemp;
        byte[] returnByte = null;
        try {
            jo.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            // The target device's sn and deviceMac are sent alongside this device's own "mac", so
            // the body carries two distinct MAC fields.
            jo.put("sn",sn);
            jo.put("deviceMac",deviceMac);
            // The verification code is passed through unchanged; it is typically obtained earlier
            // through getPhoneOrEmailCode.
            jo.put("code", code);
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
            return relElement;
        }
        strTemp = jo.toString();

        XMediaHttpUtil xmediaHttpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        returnByte = xmediaHttpUtil.postJsonToServer(bindDeviceByPhoneAPIAddress, strTemp.getBytes());

        if (returnByte != null) {
            XMediaJsonParser parser = new XMediaJsonParser();
            relElement = parser.parse(returnByte);
        } else {
            APILogUtil.e(TAG, "get http result fail.");
        }

        return relElement;
    }

    /**
     * 解绑设备
     */
    public ReturnDefaultElement unBindDevice(String sn,String deviceMac) {
        ReturnDefaultElement relElement = new ReturnDefaultElement();
        // Same address builder as bindDeviceByPhone with the "unbind" action; unlike binding, no
        // verification code is sent.
        String bindDeviceByPhoneAPIAddress = XMediaApiUtil.getBindDeviceByPhoneAPIAddress("unbind");
        if (TextUtils.isEmpty(bindDeviceByPhoneAPIAddress)) {
            APILogUtil.e(TAG, "getBindDeviceByPhoneAPIAddress fail");
            return relElement;
        }
        JSONObject jo = new JSONObject();
        String strTemp;
        byte[] returnByte = null;
        try {
            jo.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            jo.put("sn", sn);
            jo.put("deviceMac", deviceMac);
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
            return relElement;
        }
        strTemp = jo.toString();

        XMediaHttpUtil xmediaHttpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        returnByte = xmediaHttpUtil.postJsonToServer(bindDeviceByPhoneAPIAddress, strTemp.getBytes());

        if (returnByte != null) {
            XMediaJsonParser parser = new XMediaJsonParser();
            relElement = parser.parse(returnByte);
        } else {
            APILogUtil.e(TAG, "get http result fail.");
        }

        return relElement;
    }


    /**
     * 用户初次绑定设备
     * { mac : xxx, //mac地址
     * type : xxx, //设备类型
     * modelName : xxx, //设备型号
     * manufacturer : xxx, //设备厂商
     * version : xxx, //系统版本号
     * sn : xxx //SN码
     * }
     */
    public ReturnDefaultElement bindDevice() {
        ReturnDefaultElement relElement = new ReturnDefaultElement();
        // Unlike the user methods, this endpoint has a dedicated lookup and takes no index.
        String bindDeviceAPIAddress = XMediaApiUtil.getBindDeviceAPIAddress();
        if (TextUtils.isEmpty(bindDeviceAPIAddress)) {
            APILogUtil.e(TAG, "getBindDeviceAPIAddress fail");
            return relElement;
        }
        // The manager is obtained once and reused for all six getters below, instead of calling
        // newInstance per field as the other methods do.
        XMediaAPIManager apiManager = XMediaAPIManager.newInstance();
        JSONObject jo = new JSONObject();
        String strTemp;
        byte[] returnByte = null;
        try {
            // The six keys match the field list in the Javadoc above; any getter returning null
            // drops its key from the body.
            jo.put("mac", apiManager.getDeviceMac());
            jo.put("type", apiManager.getDeviceType());
            jo.put("modelName", apiManager.getModelName());
            jo.put("manufacturer", apiManager.getManufacturer());
            jo.put("version", apiManager.getSystemVersion());
            jo.put("sn", apiManager.getSN());
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
            return relElement;
        }
        strTemp = jo.toString();

        XMediaHttpUtil xmediaHttpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        returnByte = xmediaHttpUtil.postJsonToServer(bindDeviceAPIAddress, strTemp.getBytes());

        if (returnByte != null) {
            XMediaJsonParser parser = new XMediaJsonParser();
            relElement = parser.parse(returnByte);
        } else {
            APILogUtil.e(TAG, "get bind device result fail.");
        }

        return relElement;
    }


    /**
     * 用户更新个人信息，空字符串或-1的参数不提交
     *
     * @param username  用户名
     * @param password  密码
     * @param phone     手机号
     * @param email     邮箱
     * @param avatar    头像
     * @param sex       性别
     * @param birthsday 生日
     * @param signature 个性签名
     * @param isMedia   媒体资源是否可见
     * @param isComment 是否可以评论
     * @param nickName  昵称
     */
    public ReturnDefaultElement update(String username, String password, String phone, String email,
                                       String avatar, int sex, Long birthsday, String signature,
                                       String isMedia, String isComment, String nickName) {
        ReturnDefaultElement relElement = new ReturnDefaultElement();
        // Update uses its own user-endpoint index; only the fields that pass the filters below are
        // sent, so the server sees a partial update.
        String strApi = XMediaApiUtil.getUserAPIAddress(4);
        if (TextUtils.isEmpty(strApi)) {
            APILogUtil.e(TAG, "getUserAPIAddress fail");
            return relElement;
        }
        JSONObject jo = new JSONObject();
        String strTemp;
        byte[] returnByte = null;
        try {
            jo.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            // Each string field is sent only when non-null and non-empty, so "" and null both mean
            // "leave unchanged", and a field cannot be cleared to an empty string this way.
            if (!TextUtils.isEmpty(username)) {
                jo.put("username", username);
            }
            if (!TextUtils.isEmpty(password)) {
                jo.put("password", password);
            }
            if (!TextUtils.isEmpty(phone)) {
                jo.put("phone", phone);
            }
            if (!TextUtils.isEmpty(email)) {
                jo.put("email", email);
            }
            if (!TextUtils.isEmpty(avatar)) {
                jo.put("avatar", avatar);
            }
            // The value -1 is the "do not send" sentinel for sex. For example, sex = -1 omits the
            // key while sex = 0 sends "sex": 0.
            if (sex != -1) {
                jo.put("sex", sex);
            }
            // The boxed value is unboxed and compared with -1L; only other values are sent, and
            // under the key "birthday", not the parameter's spelling. A call with every string
            // empty and sex = -1, birthsday = -1L sends just {"mac": …}.
            if (birthsday.longValue() != -1L) {
                jo.put("birthday", birthsday);
            }
            if (!TextUtils.isEmpty(signature)) {
                jo.put("signature", signature);
            }
            if (!TextUtils.isEmpty(isMedia)) {
                jo.put("isMedia", isMedia);
            }
            if (!TextUtils.isEmpty(isComment)) {
                jo.put("isComment", isComment);
            }
            if (!TextUtils.isEmpty(nickName)) {
                jo.put("nickName", nickName);
            }
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
            return relElement;
        }
        strTemp = jo.toString();

        XMediaHttpUtil xmediaHttpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        returnByte = xmediaHttpUtil.postJsonToServer(strApi, strTemp.getBytes());

        if (returnByte != null) {
            XMediaJsonParser parser = new XMediaJsonParser();
            relElement = parser.parse(returnByte);
        } else {
            APILogUtil.e(TAG, "get update result fail.");
        }

        return relElement;
    }

    /**
     * 获取手机短信(邮箱验证码)
     *
     * @param account 手机号/Email
     * @param useType 用途，-1 时不提交
     */
    public ReturnDefaultElement getPhoneOrEmailCode(String account, int useType) {
        ReturnDefaultElement relElement = new ReturnDefaultElement();
        // The verification-code request has its own index into the user endpoint table.
        String strApi = XMediaApiUtil.getUserAPIAddress(6);
        if (TextUtils.isEmpty(strApi)) {
            APILogUtil.e(TAG, "getUserAPIAddress fail");
            return relElement;
        }
        JSONObject jo = new JSONObject();
        String strTemp;
        byte[] returnByte = null;
        try {
            jo.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            // The account is sent as given, whether it holds a phone number or an email address;
            // the server is left to tell which.
            jo.put("account", account);
            // The value -1 omits "useType" entirely, so getPhoneOrEmailCode("x", -1) sends only
            // mac and account, while useType = 2 adds "useType": 2.
            if (useType != -1) {
                jo.put("useType", useType);
            }
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
            return relElement;
        }
        strTemp = jo.toString();

        XMediaHttpUtil xmediaHttpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        returnByte = xmediaHttpUtil.postJsonToServer(strApi, strTemp.getBytes());

        if (returnByte != null) {
            XMediaJsonParser parser = new XMediaJsonParser();
            relElement = parser.parse(returnByte);
        } else {
            APILogUtil.e(TAG, "get code result fail.");
        }

        return relElement;
    }

    /**
     * 校验短信验证码
     *
     * @param account 手机号/邮箱
     * @param code    验证码
     */
    public ReturnDefaultElement checkPhoneOrEmailCode(String account, String code) {
        ReturnDefaultElement relElement = new ReturnDefaultElement();
        // Checks a code obtained through getPhoneOrEmailCode; both calls send the same "account"
        // key, so the same account string should be passed to each.
        String strApi = XMediaApiUtil.getUserAPIAddress(7);
        if (TextUtils.isEmpty(strApi)) {
            APILogUtil.e(TAG, "getUserAPIAddress fail");
            return relElement;
        }
        JSONObject jo = new JSONObject();
        String strTemp;
        byte[] returnByte = null;
        try {
            jo.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            jo.put("account", account);
            jo.put("code", code);
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
            return relElement;
        }
        strTemp = jo.toString();

        XMediaHttpUtil xmediaHttpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        returnByte = xmediaHttpUtil.postJsonToServer(strApi, strTemp.getBytes());

        if (returnByte != null) {
            XMediaJsonParser parser = new XMediaJsonParser();
            relElement = parser.parse(returnByte);
        } else {
            APILogUtil.e(TAG, "get check code result fail.");
        }

        return relElement;
    }

    /**
     * 校验用户是否存在
     *
     * @param account 账号
     */
    public ReturnDefaultElement checkUserValid(String account) {
        ReturnDefaultElement relElement = new ReturnDefaultElement();
        // Sends only the account plus MAC; whether the user exists is read from the parsed
        // element, not from the return being null, because failures also yield a non-null default
        // element.
        String strApi = XMediaApiUtil.getUserAPIAddress(8);
        if (TextUtils.isEmpty(strApi)) {
            APILogUtil.e(TAG, "getUserAPIAddress fail");
            return relElement;
        }
        JSONObject jo = new JSONObject();
        String strTemp;
        byte[] returnByte = null;
        try {
            jo.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            jo.put("account", account);
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
            return relElement;
        }
        strTemp = jo.toString();

        XMediaHttpUtil xmediaHttpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        returnByte = xmediaHttpUtil.postJsonToServer(strApi, strTemp.getBytes());

        if (returnByte != null) {
            XMediaJsonParser parser = new XMediaJsonParser();
            relElement = parser.parse(returnByte);
        } else {
            APILogUtil.e(TAG, "get check password result fail.");
        }

        return relElement;
    }


    /**
     * 设备是否已经绑定手机号
     *
     * @return 请求失败时返回 null
     */
    public ReturnDefaultElement isBindByPhone() {
        // Unlike every other method here, this one returns null on failure instead of a default
        // element, so callers must null-check before reading the result.
        String isBindPhoneAPIAddress = XMediaApiUtil.getIsBindPhoneAPIAddress();
        if (TextUtils.isEmpty(isBindPhoneAPIAddress)) {
            APILogUtil.e(TAG, "getIsBindPhoneAPIAddress fail");
            // Returns null rather than an empty element for an unresolved address.
            return null;
        }
        JSONObject jo = new JSONObject();
        String strTemp;
        byte[] returnByte = null;
        try {
            jo.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
            // A JSON failure also returns null here.
            return null;
        }
        strTemp = jo.toString();

        XMediaHttpUtil xmediaHttpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        returnByte = xmediaHttpUtil.postJsonToServer(isBindPhoneAPIAddress, strTemp.getBytes());

        if (returnByte != null) {
            XMediaJsonParser parser = new XMediaJsonParser();
            // The parsed element is returned directly; only this method skips the relElement
            // variable.
            return parser.parse(returnByte);
        } else {
            APILogUtil.e(TAG, "get http result fail.");
            // A missing response is reported as null, the same as the two earlier failure paths.
            return null;
        }
    }

    /**
     * 用户更新密码
     *
     * @param account  账号
     * @param password 密码
     */
    public ReturnDefaultElement updatePswByPhoneOrEmail(String account, String password) {
        ReturnDefaultElement relElement = new ReturnDefaultElement();
        // Index 5 here keeps password updates on a separate endpoint from the general update
        // method, which also accepts a password.
        String strApi = XMediaApiUtil.getUserAPIAddress(5);
        if (TextUtils.isEmpty(strApi)) {
            APILogUtil.e(TAG, "getUserAPIAddress fail");
            return relElement;
        }
        JSONObject jo = new JSONObject();
        String strTemp;
        byte[] returnByte = null;
        try {
            jo.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            jo.put("account", account);
            // Sent together with the account, without the old password, unlike checkPassword which
            // sends a password for verification only.
            jo.put("password", password);
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
            return relElement;
        }
        strTemp = jo.toString();

        XMediaHttpUtil xmediaHttpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        returnByte = xmediaHttpUtil.postJsonToServer(strApi, strTemp.getBytes());

        if (returnByte != null) {
            XMediaJsonParser parser = new XMediaJsonParser();
            relElement = parser.parse(returnByte);
        } else {
            APILogUtil.e(TAG, "get update psw result fail.");
        }

        return relElement;
    }

    /**
     * 用户更新头像
     *
     * @param avatarUri 头像url或者本地文件路径
     */
    public ReturnDefaultElement updateUserIcon(String avatarUri) {
        ReturnDefaultElement relElement = new ReturnDefaultElement();
        // Avatar changes have their own index, separate from the avatar field that update can also
        // send.
        String strApi = XMediaApiUtil.getUserAPIAddress(11);
        if (TextUtils.isEmpty(strApi)) {
            APILogUtil.e(TAG, "getUserAPIAddress fail");
            return relElement;
        }
        JSONObject jo = new JSONObject();
        String strTemp;
        byte[] returnByte = null;
        try {
            jo.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            // startsWith is a plain prefix test, so both "http…" and "https…" values take the JSON
            // path, and any other string, such as "/sdcard/avatar.png", is treated as a local file
            // path.
            if (avatarUri.startsWith("http"))
                jo.put("avatar", avatarUri);
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
            return relElement;
        }
        strTemp = jo.toString();

        // 本地文件直接上传，网络地址以json提交
        if (!avatarUri.startsWith("http")) {
            // For a local path the file itself is uploaded with postFileToServer to the same
            // address, and the JSON body is not sent.
            XMediaHttpUtil xmediaHttpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
            returnByte = xmediaHttpUtil.postFileToServer(strApi, avatarUri);
        } else {
            // A remote address is sent in the JSON body under "avatar", so the server stores the
            // address rather than receiving image data.
            XMediaHttpUtil xmediaHttpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
            returnByte = xmediaHttpUtil.postJsonToServer(strApi, strTemp.getBytes());
        }

        if (returnByte != null) {
            XMediaJsonParser parser = new XMediaJsonParser();
            // Both branches parse with parseLoginRel(…, false), the same as queryUserInfo, rather
            // than plain parse.
            relElement = parser.parseLoginRel(returnByte, false);
        } else {
            APILogUtil.e(TAG, "get http result fail.");
        }

        return relElement;
    }

    /**
     * 绑定微信
     */
    public ReturnDefaultElement bindWechat(String openId) {
        ReturnDefaultElement relElement = new ReturnDefaultElement();
        // Binding uses a dedicated address lookup; unBindWechat uses a separate one, though both
        // send the same two fields.
        String wechatBindAPIAddress = XMediaApiUtil.getWechatBindAPIAddress();
        if (TextUtils.isEmpty(wechatBindAPIAddress)) {
            APILogUtil.e(TAG, "getWechatBindAPIAddress fail");
            return relElement;
        }
        JSONObject jo = new JSONObject();
        String strTemp;
        byte[] returnByte = null;
        try {
            jo.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            // The openId is passed through unchanged; a null value drops the key, which the server
            // then sees as a missing field.
            jo.put("openId", openId);
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
            return relElement;
        }
        strTemp = jo.toString();

        XMediaHttpUtil xmediaHttpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        returnByte = xmediaHttpUtil.postJsonToServer(wechatBindAPIAddress, strTemp.getBytes());

        if (returnByte != null) {
            XMediaJsonParser parser = new XMediaJsonParser();
            relElement = parser.parse(returnByte);
        } else {
            APILogUtil.e(TAG, "get http result fail.");
        }

        return relElement;
    }

    /**
     * 解绑微信
     */
    public ReturnDefaultElement unBindWechat(String openId) {
        ReturnDefaultElement relElement = new ReturnDefaultElement();
        // Separate address from bindWechat; the request body is identical, so only the address
        // decides whether this binds or unbinds.
        String wechatUnBindAPIAddress = XMediaApiUtil.getWechatUnBindAPIAddress();
        if (TextUtils.isEmpty(wechatUnBindAPIAddress)) {
            APILogUtil.e(TAG, "getWechatUnBindAPIAddress fail");
            return relElement;
        }
        JSONObject jo = new JSONObject();
        String strTemp;
        byte[] returnByte = null;
        try {
            jo.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            jo.put("openId", openId);
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
            return relElement;
        }
        strTemp = jo.toString();

        XMediaHttpUtil xmediaHttpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        returnByte = xmediaHttpUtil.postJsonToServer(wechatUnBindAPIAddress, strTemp.getBytes());

        if (returnByte != null) {
            XMediaJsonParser parser = new XMediaJsonParser();
            relElement = parser.parse(returnByte);
        } else {
            APILogUtil.e(TAG, "get http result fail.");
        }

        return relElement;
    }

    /**
     * 生成微信登陆二维码
     */
    public ReturnDefaultElement getWechatQRCode() {
        ReturnDefaultElement relElement = new ReturnDefaultElement();
        // Requests a login QR code for this device; the body carries only the MAC.
        String strApi = XMediaApiUtil.getUserAPIAddress(9);
        if (TextUtils.isEmpty(strApi)) {
            APILogUtil.e(TAG, "getUserAPIAddress fail");
            return relElement;
        }
        JSONObject jo = new JSONObject();
        String strTemp;
        byte[] returnByte = null;
        try {
            jo.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
            return relElement;
        }
        strTemp = jo.toString();

        XMediaHttpUtil xmediaHttpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        returnByte = xmediaHttpUtil.postJsonToServer(strApi, strTemp.getBytes());

        if (returnByte != null) {
            XMediaJsonParser parser = new XMediaJsonParser();
            relElement = parser.parse(returnByte);
        } else {
            APILogUtil.e(TAG, "get wechat qrcode result fail.");
        }

        return relElement;
    }

    /**
     * 设备是否存在绑定
     */
    public ReturnDefaultElement bindDeviceCheck() {
        ReturnDefaultElement relElement = new ReturnDefaultElement();
        // Only the MAC is sent, so the check concerns this device's binding, not a user-supplied
        // device.
        String bindDeviceCheckAPIAddress = XMediaApiUtil.getBindDeviceCheckAPIAddress();
        if (TextUtils.isEmpty(bindDeviceCheckAPIAddress)) {
            APILogUtil.e(TAG, "getBindDeviceCheckAPIAddress fail");
            return relElement;
        }
        JSONObject jo = new JSONObject();
        String strTemp;
        byte[] returnByte = null;
        try {
            jo.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
            return relElement;
        }
        strTemp = jo.toString();

        XMediaHttpUtil xmediaHttpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        returnByte = xmediaHttpUtil.postJsonToServer(bindDeviceCheckAPIAddress, strTemp.getBytes());

        if (returnByte != null) {
            XMediaJsonParser parser = new XMediaJsonParser();
            relElement = parser.parse(returnByte);
        } else {
            APILogUtil.e(TAG, "get check device bind result fail.");
        }

        return relElement;
    }

    /**
     * 查询是否存在绑定记录
     */
    public ReturnDefaultElement queryBindDeviceQR() {
        ReturnDefaultElement relElement = new ReturnDefaultElement();
        // A separate endpoint from bindDeviceCheck, with the same MAC-only body; the two differ
        // only in the address used.
        String bindDeviceQRAPIAddress = XMediaApiUtil.getBindDeviceQRAPIAddress();
        if (TextUtils.isEmpty(bindDeviceQRAPIAddress)) {
            APILogUtil.e(TAG, "getBindDeviceQRAPIAddress fail");
            return relElement;
        }
        JSONObject jo = new JSONObject();
        String strTemp;
        byte[] returnByte = null;
        try {
            jo.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
            return relElement;
        }
        strTemp = jo.toString();

        XMediaHttpUtil xmediaHttpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        returnByte = xmediaHttpUtil.postJsonToServer(bindDeviceQRAPIAddress, strTemp.getBytes());

        if (returnByte != null) {
            XMediaJsonParser parser = new XMediaJsonParser();
            relElement = parser.parse(returnByte);
        } else {
            APILogUtil.e(TAG, "get http result fail.");
        }

        return relElement;
    }


    /**
     * 校验密码
     */
    public ReturnDefaultElement checkPassword(String psw) {
        ReturnDefaultElement relElement = new ReturnDefaultElement();
        // Has a dedicated address lookup, not an index into the user endpoint table.
        String strApi = XMediaApiUtil.getCheckPasswordAPIAddress();
        if (TextUtils.isEmpty(strApi)) {
            APILogUtil.e(TAG, "getCheckPasswordAPIAddress fail");
            return relElement;
        }
        JSONObject jo = new JSONObject();
        String strTemp;
        byte[] returnByte = null;
        try {
            jo.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            // The password is sent as given; the result of the check is read from the parsed
            // element.
            jo.put("password", psw);
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
            return relElement;
        }
        strTemp = jo.toString();

        XMediaHttpUtil xmediaHttpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        returnByte = xmediaHttpUtil.postJsonToServer(strApi, strTemp.getBytes());

        if (returnByte != null) {
            XMediaJsonParser parser = new XMediaJsonParser();
            relElement = parser.parse(returnByte);
        } else {
            APILogUtil.e(TAG, "get check password result fail.");
        }

        return relElement;
    }



    /**
     * 用户添加收货地址
     */
    public ReturnDefaultElement addReceiverAddress() {
        ReturnDefaultElement relElement = new ReturnDefaultElement();
        // Receiver-address calls use their own index table: 0 here, 1 for edit, 2 for delete and 3
        // for query.
        String strApi = XMediaApiUtil.getReceiverAPIAddress(0);
        if (TextUtils.isEmpty(strApi)) {
            APILogUtil.e(TAG, "getReceiverAPIAddress fail");
            return relElement;
        }
        JSONObject jo = new JSONObject();
        String strTemp;
        byte[] returnByte = null;
        try {
            // No address fields are sent for an add; the body holds only the device MAC.
            jo.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
            return relElement;
        }
        strTemp = jo.toString();

        XMediaHttpUtil xmediaHttpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        returnByte = xmediaHttpUtil.postJsonToServer(strApi, strTemp.getBytes());

        if (returnByte != null) {
            XMediaJsonParser parser = new XMediaJsonParser();
            relElement = parser.parse(returnByte);
        } else {
            APILogUtil.e(TAG, "get add receiver address result fail.");
        }

        return relElement;
    }

    /**
     * 用户删除收货地址
     *
     * @param addressId 地址id
     */
    public ReturnDefaultElement deleteReceiverAddress(String addressId) {
        ReturnDefaultElement relElement = new ReturnDefaultElement();
        // Delete is the only receiver-address call that sends an identifier, the addressId, next
        // to the MAC.
        String strApi = XMediaApiUtil.getReceiverAPIAddress(2);
        if (TextUtils.isEmpty(strApi)) {
            APILogUtil.e(TAG, "getReceiverAPIAddress fail");
            return relElement;
        }
        JSONObject jo = new JSONObject();
        String strTemp;
        byte[] returnByte = null;
        try {
            jo.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            jo.put("addressId", addressId);
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
            return relElement;
        }
        strTemp = jo.toString();

        XMediaHttpUtil xmediaHttpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        returnByte = xmediaHttpUtil.postJsonToServer(strApi, strTemp.getBytes());

        if (returnByte != null) {
            XMediaJsonParser parser = new XMediaJsonParser();
            relElement = parser.parse(returnByte);
        } else {
            APILogUtil.e(TAG, "get delete receiver address result fail.");
        }

        return relElement;
    }

    /**
     * 用户修改收货地址
     */
    public ReturnDefaultElement editReceiverAddress() {
        ReturnDefaultElement relElement = new ReturnDefaultElement();
        String strApi = XMediaApiUtil.getReceiverAPIAddress(1);
        if (TextUtils.isEmpty(strApi)) {
            APILogUtil.e(TAG, "getReceiverAPIAddress fail");
            return relElement;
        }
        JSONObject jo = new JSONObject();
        String strTemp;
        byte[] returnByte = null;
        try {
            // Like add, edit sends only the MAC, with no address fields in the body.
            jo.put("mac", XMediaAPIManager.newInstance().getDeviceMac());

        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
            return relElement;
        }
        strTemp = jo.toString();

        XMediaHttpUtil xmediaHttpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        returnByte = xmediaHttpUtil.postJsonToServer(strApi, strTemp.getBytes());

        if (returnByte != null) {
            XMediaJsonParser parser = new XMediaJsonParser();
            relElement = parser.parse(returnByte);
        } else {
            APILogUtil.e(TAG, "get edit receiver address result fail.");
        }

        return relElement;
    }

    /**
     * 用户查询收货地址
     */
    public ReturnDefaultElement queryReceiverAddress() {
        ReturnDefaultElement relElement = new ReturnDefaultElement();
        String strApi = XMediaApiUtil.getReceiverAPIAddress(3);
        if (TextUtils.isEmpty(strApi)) {
            APILogUtil.e(TAG, "getReceiverAPIAddress fail");
            return relElement;
        }
        JSONObject jo = new JSONObject();
        String strTemp;
        byte[] returnByte = null;
        try {
            // The query sends only the MAC; the list of addresses comes back in the parsed
            // element.
            jo.put("mac", XMediaAPIManager.newInstance().getDeviceMac());

        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
            return relElement;
        }
        strTemp = jo.toString();

        XMediaHttpUtil xmediaHttpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        returnByte = xmediaHttpUtil.postJsonToServer(strApi, strTemp.getBytes());

        if (returnByte != null) {
            XMediaJsonParser parser = new XMediaJsonParser();
            relElement = parser.parse(returnByte);
        } else {
            APILogUtil.e(TAG, "get query receiver address result fail.");
        }

        return relElement;
    }

    /**
     * 用户意见反馈
     *
     * @param info 意见反馈内容
     */
    public ReturnDefaultElement feedBack(String info) {
        ReturnDefaultElement relElement = new ReturnDefaultElement();
        // Feedback has its own address lookup outside the user and receiver tables.
        String strApi = XMediaApiUtil.getFeedbackAPIAddress();
        if (TextUtils.isEmpty(strApi)) {
            APILogUtil.e(TAG, "getFeedbackAPIAddress fail");
            return relElement;
        }
        JSONObject jo = new JSONObject();
        String strTemp;
        byte[] returnByte = null;
        try {
            jo.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            // The feedback text goes under the key "text", not under the parameter's name.
            jo.put("text", info);

        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
            return relElement;
        }
        strTemp = jo.toString();

        XMediaHttpUtil xmediaHttpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        returnByte = xmediaHttpUtil.postJsonToServer(strApi, strTemp.getBytes());

        if (returnByte != null) {
            XMediaJsonParser parser = new XMediaJsonParser();
            relElement = parser.parse(returnByte);
        } else {
            APILogUtil.e(TAG, "get http result fail.");
        }

        return relElement;
    }

    /**
     * 获取微信登陆的结果
     *
     * @param uuid 唯一标识
     */
    public ReturnDefaultElement getWechatLoginResult(String uuid) {
        ReturnDefaultElement relElement = new ReturnDefaultElement();
        // Fetches the outcome of a QR login started by getWechatQRCode; it has its own index in
        // the user endpoint table.
        String strApi = XMediaApiUtil.getUserAPIAddress(10);
        if (TextUtils.isEmpty(strApi)) {
            APILogUtil.e(TAG, "getUserAPIAddress fail");
            return relElement;
        }
        JSONObject jo = new JSONObject();
        String strTemp;
        byte[] returnByte = null;
        try {
            jo.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            // The uuid argument is sent under the key "state", so the wire name differs from the
            // parameter name.
            jo.put("state", uuid);
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
            return relElement;
        }
        strTemp = jo.toString();

        XMediaHttpUtil xmediaHttpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        returnByte = xmediaHttpUtil.postJsonToServer(strApi, strTemp.getBytes());

        if (returnByte != null) {
            XMediaJsonParser parser = new XMediaJsonParser();
            // Parsed with plain parse, not parseLoginRel, unlike the password login.
            relElement = parser.parse(returnByte);
        } else {
            APILogUtil.e(TAG, "get wechat login result fail.");
        }

        return relElement;
    }

}
