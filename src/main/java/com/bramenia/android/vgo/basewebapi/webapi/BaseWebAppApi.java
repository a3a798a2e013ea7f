/*
 * Exposes native operations to web pages. Each WebAppApiMethod receives a Base64-encoded JSON
 * string, decodes it with decode and reads fields from the first entry of its "arguments" list
 * through getArgument. Most methods then pack their inputs, plus a ready-made javascript: callback
 * string from getCallback, into a Message, and sendMessage hands a copy to every registered
 * Handler, which does the UI work. A few methods act directly instead: getStatusBarHeight, finish,
 * the keyboard methods and the routing step of openSchema. init must run first: it loads the
 * shared BaseWebApiConfig, whose delegates many methods consult, and registers the handler.
 * onDetach empties the handler list, after which sent messages reach no one.
 */
package com.bramenia.android.vgo.basewebapi.webapi;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.View;

import com.vallenix.android.solar.log.L;
import com.vallenix.android.solar.webappapi.annotation.BindWebApp;
import com.vallenix.android.solar.webappapi.annotation.IWebAppApi;
import com.vallenix.android.solar.webappapi.annotation.WebAppApi;
import com.vallenix.android.solar.webappapi.annotation.WebAppApiMethod;
import com.vallenix.payment.PaymentHelper;
import com.google.gson.reflect.TypeToken;
import com.tencent.smtt.sdk.WebView;
import com.bramenia.android.vgo.basewebapi.BaseWebApiConfig;
import com.bramenia.android.vgo.basewebapi.util.KeyboardUtils;
import com.bramenia.android.vgo.basewebapi.util.RsaUtils;
import com.bramenia.android.vgo.webapp.util.ScreenDimenHelper;
import com.bramenia.android.vgo.basewebapi.util.UIUtils;
import com.bramenia.android.vgo.webappinterface.IWebApp;
import com.bramenia.android.vgo.basewebapi.webapi.constant.BaseApiMessageConst;
import com.zensazo.android.common.json.JsonMapper;
import com.zensazo.android.common.util.Md5Utils;
import com.zensazo.android.common.util.StringUtils;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Bridge object whose annotated methods are called from page script; every result goes back either
 * as a return value or as a javascript: URL placed under a Bundle key, usually "url", for the
 * handler to load.
 */
@WebAppApi public class BaseWebAppApi extends ConfigurableApi implements IWebAppApi {

    /**
     * Receivers of every outgoing Message. init adds exactly one; addEventHandler can add more,
     * and each one gets its own copy of every message.
     */
    private final List<Handler> handlers = new ArrayList<Handler>();

    /**
     * Set only by init. Until then, every method that consults a delegate (router, share, user,
     * app config) fails on this null field.
     */
    private BaseWebApiConfig webApiConfig;

    /**
     * Host page and activity, set from outside through the binding annotation. finish,
     * doSchemaJump and the keyboard methods check it for null; the other methods assume it is
     * present.
     */
    @BindWebApp public IWebApp webApp;

    private boolean canSchemaJump(String schema) {
        // The router is asked about a one-element list, so the answer concerns this single schema
        // string.
        return webApiConfig.getRouterDelegate().routable(Arrays.asList(schema));
    }

    /**
     * Reverses the page's encoding: Base64 text becomes a JSON object, parsed into a generic map.
     * Malformed Base64 or JSON makes the call throw, and nothing is sent to the handlers. Numbers
     * come back as whatever the deserializer picks; refreshStateView expects Double.
     */
    public static Map<String, Object> decode(String argStr) {
        String argJson = new String(Base64.decode(argStr, Base64.DEFAULT));
        return JsonMapper.getDeserializer().fromJson(argJson, new TypeToken<Map<String, Object>>() {
        }.getType());
    }

    /**
     * do schema jump
     */
    private void doSchemaJump(String schema) {
        if (webApp != null) {
            // Routing happens here on the calling thread, not through a handler message.
            webApiConfig.getRouterDelegate().route(webApp.getActivity(), Arrays.asList(schema));
        }
    }

    /**
     * Precondition: args holds an "arguments" list with at least one map. A missing list or an
     * empty one makes this throw, and later list entries are never read. A key absent from the
     * first map yields null, which callers turn into defaults or pass on.
     */
    public static Object getArgument(Map<String, Object> args, String key) {
        ArrayList<Map<String, Object>> arguments = (ArrayList<Map<String, Object>>) args.get("arguments");
        Map<String, Object> argMap = arguments.get(0);
        return argMap.get(key);
    }

    public static String getCallback(Map<String, Object> args, Object... cbArgs) {
        // callMethod already carries the window prefix before it goes into the template below.
        String callMethod = String.format("window.%s", args.get("callback"));
        // 回调参数
        String json = JsonMapper.toJson(cbArgs);
        // Base64.DEFAULT breaks lines every 76 characters, so the newlines are stripped to keep
        // the payload a single JavaScript string literal.
        String r = Base64.encodeToString(json.getBytes(), Base64.DEFAULT).replace("\n", "");
        // The && guard makes the page skip the call when the named function does not exist. cbArgs
        // is serialized as a JSON array. Success paths pass (null, value), giving [null, value],
        // while failure paths pass only a message, giving a one-element array.
        return String.format("javascript:(window.%s && window.%s(\"%s\"))", callMethod, callMethod, r);
    }

    /**
     * Variant used for trigger callbacks that the page names directly. A null or blank name
     * returns "", which is how missing triggers turn into an empty Bundle entry.
     */
    public static String getCallback(String callMethod, Object... cbArgs) {
        if (StringUtils.isBlank(callMethod)) {
            return "";
        }
        // 回调参数
        String json = JsonMapper.toJson(cbArgs);
        String r = Base64.encodeToString(json.getBytes(), Base64.DEFAULT).replace("\n", "");
        String windowMethod = String.format("window.%s", callMethod);
        return String.format("javascript:(window.%s && window.%s(\"%s\"))", windowMethod, windowMethod, r);
    }

    /**
     * @param url      分享回调
     * @param platform 分享渠道
     */
    public static String getShareCallback(String url, String platform) {
        // A blank url yields "" so the caller can tell that no callback is wanted.
        if (StringUtils.isBlank(url)) {
            return "";
        }
        Map<String, String> args = new HashMap<String, String>();
        args.put("channel", platform);
        // The payload is an object holding only the platform under "channel". Unlike getCallback,
        // the result has no existence guard and quotes the Base64 text with single quotes.
        String json = JsonMapper.getSerializer().toJson(args, new TypeToken<Map<String, String>>() {
        }.getType());
        String r = Base64.encodeToString(json.getBytes(), Base64.DEFAULT).replace("\n", "");
        return ("javascript:" + url + "('" + r + "')");
    }

    /**
     * Null-tolerant static form of rmEventHandler.
     */
    public static void unregister(BaseWebAppApi inst) {
        if (inst != null) {
            inst.rmEventHandler();
        }
    }

    public void addEventHandler(Handler handle) {
        this.handlers.add(handle);
    }

    /**
     * 是否可以返回到上一页
     */
    @WebAppApiMethod public boolean canGoBack() {
        // No null check on webApp here, unlike finish.
        return webApp.getWebView().canGoBack();
    }

    /**
     * {
     * "arguments":[
     * {
     * "schema":"viewableplayer"
     * }
     * ]
     * }
     */
    @WebAppApiMethod public void canOpenSchema(String argStr) {
        // Replies through the generic CALLBACK message with [null, true/false] telling whether the
        // router can handle the schema. The schema is not opened.
        Map<String, Object> args = decode(argStr);
        String schema = (String) getArgument(args, "schema");
        //发送消息给 handler
        Message msg = new Message();
        msg.what = BaseApiMessageConst.CALLBACK;
        Bundle b = new Bundle();
        b.putString("url", getCallback(args, null, canSchemaJump(schema)));
        msg.setData(b);
        this.sendMessage(msg);
    }

    @WebAppApiMethod public void closeWebView(String argStr) {
        Map<String, Object> args = decode(argStr);
        Message msg = Message.obtain();
        msg.what = BaseApiMessageConst.CLOSEWEBVIEW;
        Bundle b = new Bundle();
        // The handler gets the success callback. Closing the view is left to the handler for
        // CLOSEWEBVIEW.
        b.putString("url", getCallback(args, null, "成功"));
        msg.setData(b);
        this.sendMessage(msg);
    }

    @WebAppApiMethod public void copy(String argStr) {
        Map<String, Object> args = decode(argStr);
        // Stays null when "content" is missing, so the handler receives a null string under
        // "content".
        String text = null;
        Object content = getArgument(args, "content");
        if (content != null) {
            try {
                text = content.toString();
            } catch (Throwable e) {
            }
        }
        Message msg = Message.obtain();
        msg.what = BaseApiMessageConst.COPY;
        Bundle data = new Bundle();
        data.putString("content", text);
        msg.setData(data);
        sendMessage(msg);
    }

    /**
     * Carries no Bundle. The overload taking a string behaves the same and ignores its argument.
     */
    @WebAppApiMethod public void dismissLoading() {
        Message msg = new Message();
        msg.what = BaseApiMessageConst.DISMISS_LOADING;
        this.sendMessage(msg);
    }

    /**
     *{
     *  "arguments": [
     *    {
     *      "type" : "wechat" *必传，分享类型
     *      "shareInfoUrl" : "课程讲堂",  *必传，sharinfo可变
     *      "shareInfoJson" : "加入学习" *必传，sharinfo可变
     *    }
     *  ],
     *  "callback": "shareWeb"	
     *  成功, 分享到微信成功
     *}
     */
    @WebAppApiMethod public void doShare(String argStr) {
        Map<String, Object> args = decode(argStr);
        String type = (String) getArgument(args, "type");
        Message msg = new Message();
        Bundle b = new Bundle();
        // When the share delegate rejects the type, no share message is sent. Instead the page
        // gets a CALLBACK whose single argument is an error text naming the type.
        if (webApiConfig.getShareDelegate().canShareWithType(type)) {
            msg.what = BaseApiMessageConst.DOSHARE;
            b.putString("type", type);
            b.putString("shareInfoUrl", getShareInfoUrl(args));
            b.putString("shareInfoJson", (String) getArgument(args, "shareInfoJson"));
            b.putString("url", getCallback(args, null, "分享成功"));
        } else {
            msg.what = BaseApiMessageConst.CALLBACK;
            b.putString("url", getCallback(args, "无法分享到" + type));
        }
        msg.setData(b);
        this.sendMessage(msg);
    }

    /**
     * Returns the encrypted text to the page, or null after logging if encryption throws.
     */
    @WebAppApiMethod public String encrypt(String args) {
        try {
            return RsaUtils.encrypt(args);
        } catch (Exception e) {
            L.logException(this, e);
        }
        return null;
    }

    @WebAppApiMethod public void finish() {
        if (webApp != null) {
            webApp.getActivity().finish();
        }
    }

    /**
     * 返回deviceId
     * @param argStr
     * { "arguments":[ {} ], "callback": "LogisticWebService.getDeviceInfo" }
     */
    @WebAppApiMethod public void getDeviceInfo(String argStr) {
        Map<String, Object> args = decode(argStr);
        Message msg = new Message();
        msg.what = BaseApiMessageConst.GETDEVICEINFO;
        Bundle b = new Bundle();
        final Map<String, String> r = new HashMap<String, String>();
        final StringBuilder stringBuilder = new StringBuilder("");
        // The id sent to the page is derived from the app config's pseudo id rather than passed
        // through as is.
        String uniquePsuedoID = webApiConfig.getAppConfigDelegate().getUniquePsuedoID();
        long deviceId = 0L;
        try {
            byte[] bytes = uniquePsuedoID.getBytes("UTF-8");
            // The digest comes from a shared holder in Md5Utils. digest() below completes the hash
            // and resets it for the next user.
            MessageDigest digest = (MessageDigest) Md5Utils.DIGEST_HOLDER.get();
            digest.update(bytes, 0, bytes.length);
            byte[] hash = digest.digest();
            // 取 MD5 的前 8 个字节，按大端拼成 long
            long value = 0L;
            // Big-endian packing of the first eight hash bytes. For hash bytes 01 02 03 04 05 06
            // 07 08 the value is 0x0102030405060708. A byte 0x80 in first place gives a negative
            // long, and its decimal text then starts with a minus sign.
            for (int i = 0; i < 8; i++) {
                value |= (hash[i] & 0xffL) << (7 - i) * 8;
            }
            // Any failure here, including a null pseudo id, leaves deviceId at 0, so the page
            // receives "0" instead of an error.
            deviceId = value;
        } catch (Exception e) {
        }
        stringBuilder.append(deviceId);
        r.put("deviceId", stringBuilder.toString());
        // The page receives [null, {"deviceId": "<decimal>"}]; the id is a string, not a JSON
        // number.
        b.putString("url", getCallback(args, null, r));
        msg.setData(b);
        this.sendMessage(msg);
    }

    /**
     * Public instance method, so a subclass can change where the share URL is taken from. The
     * share-related methods here go through it.
     */
    public String getShareInfoUrl(Map<String, Object> args) {
        return (String) getArgument(args, "shareInfoUrl");
    }

    /**
     * 获取支持的分享类型列表
     * {
     * "arguments": [
     * {}
     * ],
     * "callback": "shareWeb"
     * }
     */
    @WebAppApiMethod public void getShareList(String argStr) {
        Map<String, Object> args = decode(argStr);
        Message msg = new Message();
        msg.what = BaseApiMessageConst.CALLBACK;
        Bundle b = new Bundle();
        // Returns the delegate's list of supported share types as the second callback argument.
        b.putString("url", getCallback(args, null, webApiConfig.getShareDelegate().getSupportShareTypes()));
        msg.setData(b);
        this.sendMessage(msg);
    }

    /**
     * 获取状态栏高度定
     * {
     * "arguments": [
     * {}
     * ],
     * "callback": "abcdefgh"
     * }
     */
    @WebAppApiMethod public void getStatusBarHeight(String argStr) {
        Map<String, Object> args = decode(argStr);
        // Runs directly and answers through webApp.callback, not through the handlers. The pixel
        // height is converted to dip first; for example, 72 px at a density of 3 would report 24.
        int statusBarHeight = ScreenDimenHelper.getStatusBarHeight(webApp.getActivity());
        int pix2Dip = UIUtils.INSTANCE.pix2dip(this.webApp.getWebView().getContext(), statusBarHeight);
        webApp.callback(getCallback(args, null, pix2Dip));
    }

    @WebAppApiMethod public String getVersion() {
        return webApiConfig.getAppConfigDelegate().getAppVersion();
    }

    /**
     * Required by IWebAppApi; it simply passes on the host's view.
     */
    @Override @NotNull public WebView getWebView() {
        return webApp.getWebView();
    }

    @WebAppApiMethod public void hideKeyboard() {
        if (webApp != null) {
            // The keyboard helper works against the activity's root content view.
            View view = webApp.getActivity().findViewById(android.R.id.content);
            KeyboardUtils.hideSoftKeyboard(webApp.getWebView().getContext(), view);
        }
    }

    public void init() {
        // Must run before any bridged call: it loads the config and attaches the only default
        // handler. Calling it twice adds a second handler, and every message would then be handled
        // twice.
        webApiConfig = getWebApiConfig();
        addEventHandler(new BaseWebAppHandler(webApiConfig, webApp, this));
    }

    /**
     * {
     *     "arguments":[
     *         {
     *             "url":"..."
     *         }
     *     ]
     * }
     * @param argStr
     */
    @WebAppApiMethod public void install(String argStr) {
        Map<String, Object> args = decode(argStr);
        String url = (String) getArgument(args, "url");
        Message msg = new Message();
        msg.what = BaseApiMessageConst.INSTALL;
        Bundle b = new Bundle();
        // The download or package location travels under "install", separate from the "url" key
        // that holds the callback.
        b.putString("install", url);
        b.putString("url", getCallback(args, null, "成功"));
        msg.setData(b);
        this.sendMessage(msg);
    }

    /** 用户是否已登录
     * {
     * "arguments":[{}],
     * "callback": "userService.isLogin"
     * }
     */
    @WebAppApiMethod public void isLogin(String argStr) {
        Map<String, Object> args = decode(argStr);
        Message msg = new Message();
        msg.what = BaseApiMessageConst.CALLBACK;
        Bundle data = new Bundle();
        // Answers at once with [null, loggedIn] through the generic callback path.
        boolean ul = webApiConfig.getUserDelegate().isUserLogin();
        data.putString("url", getCallback(args, null, ul));
        msg.setData(data);
        this.sendMessage(msg);
    }

    @WebAppApiMethod public void isTutorDownloaded(String argStr) {
        Map<String, Object> argMap = decode(argStr);
        Message msg = Message.obtain();
        msg.what = BaseApiMessageConst.CALLBACK;
        Bundle data = new Bundle();

        // The answer is always a map whose "url" is null; nothing is checked.
        Map<String, String> result = new HashMap<String, String>();
        result.put("url", null);
        data.putString("url", getCallback(argMap, null, result));
        msg.setData(data);
        this.sendMessage(msg);
    }

    /**
     * {
     * "arguments": [
     * {
     * "message": "我是测试文字"
     * }
     * ],
     * "callback": "goodsServiceJS_swt.closeWebView"
     * }
     */
    @WebAppApiMethod public void loading(String arg) {
        Message msg = new Message();
        msg.what = BaseApiMessageConst.LOADING;
        Bundle b = new Bundle();
        // Has no callback. It sends the same LOADING message as showLoading.
        b.putString("message", (String) getArgument(decode(arg), "message"));
        msg.setData(b);
        this.sendMessage(msg);
    }

    /**
     * 跳转到登录
     * {
     * "arguments": [
     * {}
     * ],
     * "callback": "xxxx"
     * }
     */
    @WebAppApiMethod public void login(String argStr) {
        Map<String, Object> args = decode(argStr);
        Message msg = new Message();
        msg.what = BaseApiMessageConst.LOGIN;
        Bundle b = new Bundle();
        // The success callback is prepared now, while the login flow itself is left to the LOGIN
        // handler.
        b.putString("url", this.getCallback(args, null, "成功"));
        msg.setData(b);
        this.sendMessage(msg);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Object data) {

    }

    @Override public void onAttach() {

    }

    @WebAppApiMethod public void postMessage(String argStr) {

    }

    @Override public void onDetach() {
        // Drops pending messages and handlers, so later bridged calls post nothing.
        rmEventHandler();
    }

    /**
     * {
     * "arguments":[
     * {
     * "schema":"viewableplayer"
     * }
     * ]
     * }
     */
    @WebAppApiMethod public void openSchema(String argStr) {
        Map<String, Object> args = decode(argStr);
        String schema = (String) getArgument(args, "schema");
        //发送消息给 handler
        Message msg = new Message();
        msg.what = BaseApiMessageConst.OPEN;
        Bundle b = new Bundle();
        b.putString("schema", schema);
        // Routing happens here before the message is sent. The OPEN message then carries the
        // schema and a callback with either a success text or a not-installed text.
        if (canSchemaJump(schema)) {
            doSchemaJump(schema);
            b.putString("url", getCallback(args, null, "成功"));
        } else {
            b.putString("url", getCallback(args, null, "未安装"));
        }
        msg.setData(b);
        this.sendMessage(msg);
    }

    /**
     * {
     * "arguments":[
     * {
     * "title":"标题",
     * "url":"toUrl"
     * }
     * ],
     * "callback":"TeacherWebService.openWebView"
     * }
     */
    @WebAppApiMethod public void openWebView(String argStr) {
        Map<String, Object> args = decode(argStr);
        Message msg = Message.obtain();
        msg.what = BaseApiMessageConst.OPEN_WEBVIEW;
        Bundle b = new Bundle();
        Object title = getArgument(args, "title");
        // A missing title becomes "". The target page URL goes under "toUrl" because "url" is
        // taken by the callback.
        b.putString("title", title == null ? "" : (String) title);
        b.putString("toUrl", (String) getArgument(args, "url"));

        // "hideNavigation" is written only when the page sends it, so the handler must treat the
        // key as possibly absent. When present, it must be a JSON boolean for the cast to hold.
        if (getArgument(args, "hideNavigation") != null) {
            b.putBoolean("hideNavigation", (Boolean) getArgument(args, "hideNavigation"));
        }
        b.putString("url", getCallback(args, null, "成功"));

        msg.setData(b);
        sendMessage(msg);
    }

    /**
     * {
     * "arguments": [
     * {
     * "type" : "weixin", *支付类型，weixin or alipay
     * alipay : '', *alipay需要的参数，字段通过服务器获取
     * weixin : '',  *wechat需要的参数，字段通过服务器获取
     * "callback" : "paymentPrinciple.wechat"  *无需使用
     * }
     * ],
     * "callback": "xxx"
     * }
     */
    @WebAppApiMethod public void pay2(String argStr) {
        Map<String, Object> args = decode(argStr);

        String typeObj = (String) getArgument(args, "type");
        PaymentHelper.PaymentChannel paymentChannel = PaymentHelper.PaymentChannel.of(typeObj);

        Message msg = new Message();
        msg.what = BaseApiMessageConst.PAY;
        Bundle b = new Bundle();
        // A missing "payment" argument becomes "".
        b.putString("map", (String) (getArgument(args, "payment") != null ? getArgument(args, "payment") : ""));
        // setData keeps a reference to the Bundle, so the type and args added in the switch still
        // reach the handler.
        msg.setData(b);
        // Only the two channels handled below send a message, with the raw Base64 argument string
        // attached. Any other channel sends nothing and gives the page no callback.
        switch (paymentChannel) {
            case alipay:
                b.putString("type", "alipay");
                b.putString("args", argStr);
                sendMessage(msg);
                break;
            case weixin:
                b.putString("type", "weixin");
                b.putString("args", argStr);
                sendMessage(msg);
                break;
            default:
                break;
        }
    }

    @WebAppApiMethod public void refreshStateView(String argStr) {
        Map<String, Object> map = decode(argStr);
        int state = -1;
        try {
            // Expects the number as a Double and truncates it, so 2.0 becomes 2. A missing or
            // non-numeric value leaves -1.
            state = ((Double) getArgument(map, "state")).intValue();
        } catch (Exception e) {
        }
        Message msg = new Message();
        msg.what = BaseApiMessageConst.REFRESH_STATE_VIEW;
        Bundle b = new Bundle();
        b.putInt("state", state);
        // A missing trigger yields "" through the blank check in getCallback.
        b.putString("trigger", getCallback((getArgument(map, "trigger") != null ? (String) getArgument(map, "trigger") : ""), null, ""));
        msg.setData(b);
        sendMessage(msg);
    }

    public void rmEventHandler() {
        for (Handler handler : this.handlers) {
            // A null token removes every pending message and posted callback of the handler, not
            // just those from this class.
            handler.removeCallbacksAndMessages(null);
        }

        this.handlers.clear();
    }

    public void sendMessage(Message msg) {
        for (Handler handler : this.handlers) {
            // The original Message is never sent; a fresh copy is queued per handler, because a
            // Message can sit in only one queue. copyFrom also gives each copy its own copy of the
            // Bundle.
            Message message = Message.obtain();
            message.copyFrom(msg);
            handler.sendMessage(message);
        }
    }

    /**
     * {
     *     "arguments":[
     *         {
     *         	"trigger" : "openCalendarOnStatus",
     *         	"text" : "返回",
     *         	"hidden":false
     *         }
     *     ],
     *     "callback":"goods.setRightItem"
     * }
     */
    @WebAppApiMethod public void setLeftButton(String argStr) {
        Map<String, Object> argMap = decode(argStr);
        Message msg = new Message();
        msg.what = BaseApiMessageConst.SETLEFT;
        Bundle b = new Bundle();
        // Missing fields fall back to visible, empty text and no trigger, unlike setRightButton.
        b.putBoolean("hidden", (getArgument(argMap, "hidden") != null ? ((Boolean) getArgument(argMap, "hidden")).booleanValue() : false));
        b.putString("text", getArgument(argMap, "text") != null ? (String) getArgument(argMap, "text") : "");
        b.putString("trigger", getCallback((getArgument(argMap, "trigger") != null ? (String) getArgument(argMap, "trigger") : ""), null, "成功"));
        b.putString("url", getCallback(argMap, null, "成功"));
        msg.setData(b);
        sendMessage(msg);
    }

    /**
     * <p>
     * {
     * "arguments":[
     * {
     * "trigger" : "switch",
     * "text" : "保存",
     * "image" : "dkfjkdfk",
     * "hidden":false        //  必传
     * }
     * ],
     * "callback":"xxx"
     * }
     */
    @WebAppApiMethod public void setRightButton(String argStr) {
        Map<String, Object> argMap = decode(argStr);
        Message msg = new Message();
        msg.what = BaseApiMessageConst.SETRIGHT;
        Bundle b = new Bundle();
        // No defaults here: "hidden" must be present, since unboxing a null Boolean throws. "text"
        // and "image" may be null.
        b.putBoolean("hidden", (Boolean) getArgument(argMap, "hidden"));
        b.putString("text", (String) getArgument(argMap, "text"));
        b.putString("image", (String) getArgument(argMap, "image"));
        // A missing trigger becomes "" through the blank check in getCallback.
        b.putString("trigger", getCallback((String) getArgument(argMap, "trigger"), null, "成功"));
        b.putString("url", getCallback(argMap, null, "成功"));
        msg.setData(b);
        sendMessage(msg);
    }

    /**
     * s.setShareButton("shareWeb","{\"title\":\"课程讲堂\", \"text\":\"加入学习\",\"images\":\"curses.jpg\",\"url\":\"/universal_curses?id=13\",\"webUrl\":\"http://www.baidu.com\"}", "setShareCallback");
     * {"arguments":[{"hidden":false,"shareInfoUrl":"课程讲堂","shareInfoJson":"加入学习"}],"callback":"setShareCallback"}
     */
    @WebAppApiMethod public void setShareButton(String argStr) {
        Map<String, Object> args = decode(argStr);
        Message msg = new Message();
        msg.what = BaseApiMessageConst.SETSHAREBUTTON;
        Bundle b = new Bundle();
        // As in setRightButton, a missing "hidden" throws on unboxing.
        b.putBoolean("hidden", (Boolean) getArgument(args, "hidden"));
        b.putString("shareInfoUrl", getShareInfoUrl(args));
        b.putString("shareInfoJson", (String) getArgument(args, "shareInfoJson"));
        b.putString("url", getCallback(args, null, "设置成功"));
        // The share callback name goes on as given, unlike "url", which is already a full
        // javascript: string.
        b.putString("shareCallback", (String) getArgument(args, "shareCallback"));
        msg.setData(b);
        sendMessage(msg);
    }

    /**
     * {"arguments":[{"shareInfoUrl":"课程讲堂","shareInfoJson":"加入学习","shareCallback":"setShareWindowCallback"}],"callback":"setShareWindowCallback"}
     */
    @WebAppApiMethod public void setShareWindow(String argStr) {
        Map<String, Object> args = decode(argStr);
        Message msg = new Message();
        msg.what = BaseApiMessageConst.SETSHAREWINDOW;
        Bundle b = new Bundle();
        b.putString("shareInfoUrl", getShareInfoUrl(args));
        b.putString("shareInfoJson", (String) getArgument(args, "shareInfoJson"));
        b.putString("url", getCallback(args, null, "设置成功"));
        msg.setData(b);
        sendMessage(msg);
    }

    /**
     * {
     * "arguments": [
     * {
     * "title": "课程讲堂",
     * "text": "加入学习",
     * "images": "http://www.baidu.com",
     * "url": "http://www.baidu.com",
     * "webUrl": "http://www.baidu.com"
     * },
     * {
     * "shareSuccessCallback": "success",
     * "shareErrorCallback": "error",
     * "shareCallback": "result"
     * }
     * ],
     * "callback": "callback"
     * }
     */
    @WebAppApiMethod public void setShareWindow2(String argStr) {
        Map<String, Object> args = decode(argStr);
        Message msg = new Message();
        msg.what = BaseApiMessageConst.SETSHAREWINDOW2;
        Bundle b = new Bundle();
        // Reads only the first arguments entry, so callback names placed in a second entry are not
        // used. Success and error strings both target the top-level "callback": the success one as
        // [null, text], the error one as [text].
        b.putString("shareInfoUrl", getShareInfoUrl(args));
        b.putString("shareInfoJson", (String) getArgument(args, "shareInfoJson"));
        b.putString("shareSuccessCallback", getCallback(args, null, "分享成功"));
        b.putString("shareErrorCallback", getCallback(args, "分享失败"));
        b.putString("shareCallback", (String) getArgument(args, "shareCallback"));
        msg.setData(b);
        sendMessage(msg);
    }

    @WebAppApiMethod public void setTitle(String argStr) {
        Map<String, Object> args = decode(argStr);
        Message msg = new Message();
        msg.what = BaseApiMessageConst.SETTITLE;
        Bundle bundle = new Bundle();
        // A missing title is passed on as null.
        bundle.putString("title", (String) getArgument(args, "title"));
        bundle.putString("url", getCallback(args, null, "设置成功"));
        msg.setData(bundle);
        sendMessage(msg);
    }

    /**
     * 显示键盘
     */
    @WebAppApiMethod public void showKeyboard() {
        if (webApp != null) {
            View view = webApp.getActivity().findViewById(android.R.id.content);
            // Mirrors hideKeyboard and does nothing while webApp is unset.
            KeyboardUtils.showSoftKeyBoard(this.webApp.getWebView().getContext(), view);
        }
    }

    /**
     * Same message as loading, without a callback.
     */
    @WebAppApiMethod public void showLoading(String argStr) {
        Map<String, Object> args = decode(argStr);
        String message = (String) getArgument(args, "message");
        final Message msg = Message.obtain();
        msg.what = BaseApiMessageConst.LOADING;
        Bundle b = new Bundle();
        b.putString("message", message);
        msg.setData(b);
        sendMessage(msg);
    }

    /**
     * {"arguments":[{"message":"test"}],"callback":"goodsServiceJS_desk4.toast"}
     */
    @WebAppApiMethod public void toast(String argStr) {
        Map<String, Object> args = decode(argStr);
        final Message msg = new Message();
        msg.what = BaseApiMessageConst.TOAST;
        Bundle b = new Bundle();
        // A non-string "message" makes the cast fail, and it is replaced by "".
        try {
            b.putString("message", (String) getArgument(args, "message"));
        } catch (Throwable e) {
            b.putString("message", "");
        }
        b.putString("url", getCallback(args, null, "成功"));
        msg.setData(b);
        this.sendMessage(msg);
    }

    /**
     * Overload for pages that pass an argument string; the string is ignored.
     */
    @WebAppApiMethod public void dismissLoading(String argStr) {
        Message msg = new Message();
        msg.what = BaseApiMessageConst.DISMISS_LOADING;
        this.sendMessage(msg);
    }

}
