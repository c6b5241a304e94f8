/*
 * Extends the hall page so that the URL, title and title-bar visibility come from the ActionData
 * passed to parseRuntimeParam, not from fixed resources. The fields it sets (hallUrl, mTitle,
 * hasLoadedUrl, pendingUrl, hideTitleBar) are read later by the base class's loadUrl, handler,
 * onLoadFinished and title methods. The parameter must therefore be parsed before the page comes
 * to the foreground for it to take effect.
 */
package com.evtanix.android.component.onlinehall;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import unnamed.ActionData;
import unnamed.FunctionConfig;
import unnamed.RuntimeDataManager;
import unnamed.TitleStruct;

/**
 * 通过ActionData动态设置H5url和标题，该类为NetWorkHallNew的子类
 */
public class NetWorkHallNewCustom extends NetWorkHallNew {
    /**
     * Set from a NetWorkHallParam payload and read by getTitleStruct.
     */
    public boolean hideTitleBar = false;

    public NetWorkHallNewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean getBottomVisiable() {
        return getResources().getBoolean(
                R.bool.network_hall_new_hall_bottom_visibility);
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = createNormalTitleStruct();
        if (hideTitleBar) {
            titleStruct.setVisible(false);
        }
        Object tagObj = getTag();
        if(tagObj!=null&&tagObj instanceof String){
            String[] hideTitleIds = getResources().getStringArray(
                    R.array.network_hall_custom_hide_title_id);
            for(String id:hideTitleIds){
                if(id.equals(tagObj)){
                    titleStruct.setVisible(false);
                    return titleStruct;
                }
            }
        }

        return titleStruct;
    }

    @Override
    public void parseRuntimeParam(ActionData paramData) {
        if (paramData == null) {
            return;
        }
        // When the config value is 10000 and nobody is logged in, the login page is requested. The
        // parameter is still parsed below, so the URL is ready for the return.
        FunctionConfig fc = MiddlewareProxy.getFunctionManager();
        if (fc != null && fc.getInt("network_hall_need_transaction_login_first", 0) == 10000) {
            RuntimeDataManager rdm = MiddlewareProxy.getmRuntimeDataManager();
            if(rdm!=null&&!rdm.isLoggedIn()){
                requestWeituoLogin(paramData);
            }
        }

        if (paramData.getType() == 19) {
            Object obj = paramData.getData();
            if (obj instanceof String) {
                // An empty String leaves hallUrl unchanged and returns before the user-info
                // substitution below.
                String urlString = obj.toString();
                if (urlString == null || "".equals(urlString)) {
                    return;
                }
                hallUrl = urlString;
            } else if (obj instanceof NetWorkHallParam) {
                NetWorkHallParam paramNet = (NetWorkHallParam) paramData
                        .getData();
                // Setting mTitle here stops createNormalTitleStruct from replacing it with the
                // resource title.
                mTitle = paramNet.title;
                hallUrl = paramNet.url;
                hideTitleBar = paramNet.hideTitleBar;
            }
            int is_cctype_cwjj_jumpto_lcsc = MiddlewareProxy.getFunctionManager()
                    .getInt("is_cctype_cwjj_jumpto_lcsc", 0);
            // The user JSON is Base64-encoded without line breaks, URI-encoded, and put in place
            // of every "%s" in hallUrl.
            if (is_cctype_cwjj_jumpto_lcsc == 10000) {
                String mobileCode = "";
                String deviceId = MiddlewareProxy.getUserInfo().getMobileCode();
                // Fields that are missing become empty strings, so the JSON always has the same
                // four keys.
                if (!TextUtils.isEmpty(deviceId)) {
                    mobileCode = deviceId;
                }
                String tztuniqueid = HexinUtils.getEquipId(getContext());

                if (tztuniqueid != null) {
                    if (tztuniqueid.length() > 32) {
                        // tztuniqueid不超过32位，此处进行截取
                        tztuniqueid = tztuniqueid.substring(0, 32);
                    }
                } else {
                    tztuniqueid = "";
                }
                String fundAcc = "";
                String customerId = "";
                if (MiddlewareProxy.getCurrentAccount() != null) {
                    fundAcc = MiddlewareProxy.getCurrentAccount();
                }
                if (MiddlewareProxy.getCurrentCustomerId() != null) {
                    customerId = MiddlewareProxy.getCurrentCustomerId();
                }
                // 拼接需要编码的传参
                StringBuilder strBuilderencry = new StringBuilder();

                strBuilderencry.append("{\"mobilecode\":\"");
                strBuilderencry.append(mobileCode).append(
                        "\",\"tztuniqueid\":\"");
                strBuilderencry.append(tztuniqueid).append(
                        "\",\"account\":\"");
                strBuilderencry.append(customerId).append(
                        "\",\"fund_account\":\"");
                strBuilderencry.append(fundAcc);
                // "isWebAnchor"为H5传过来的参数标识
                if (this.hallUrl.endsWith("isWebAnchor")) {
                    String tmpHallUrl = this.hallUrl;
                    this.hallUrl = tmpHallUrl.substring(0,
                            tmpHallUrl.indexOf("isWebAnchor"));
                    browser.hideTitleBar = true;
                    strBuilderencry.append("\",\"czqd\":\"ths");
                }
                strBuilderencry.append("\"}");
                // 对用户信息字符串进行编码
                String encryptStr = android.util.Base64.encodeToString(strBuilderencry
                        .toString().getBytes(), android.util.Base64.NO_WRAP);

                this.hallUrl = this.hallUrl.replace("%s", android.net.Uri.encode(encryptStr));
            }


        } else if (paramData.getType() == 5) {
            Object pageId = paramData.getData();

            if (pageId instanceof Integer) {
                // Only the two integer page ids change hallUrl, and an empty second hall URL falls
                // back to the default hall URL. Setting hasLoadedUrl makes the next loadUrl skip
                // its first-load branch, so no MSG_LOAD_URL is posted from there.
                if (((Integer) pageId).intValue() == 5041) {
                    hallUrl = getResources().getString(R.string.url_network_mall);
                } else if (((Integer) pageId).intValue() == 5040) {
                    String url = getResources().getString(R.string.url_second_url_network_hall);
                    hallUrl = TextUtils.isEmpty(url) ?getResources().getString(R.string.url_network_hall):url;
                }
                hasLoadedUrl = true;
            }
        }else if(paramData.getType() == 64){
            //首先判断是否是网上营业厅
            hallUrl = getResources().getString(R.string.url_network_mall);
            Object tagObj = getTag();
            if(tagObj!=null&&tagObj instanceof String && HALL_TAG.equals(tagObj)){
                String url = getResources().getString(R.string.url_second_url_network_hall);
                hallUrl = TextUtils.isEmpty(url) ?getResources().getString(R.string.url_network_hall):url;
            }
            // Clearing hasLoadedUrl makes the next loadUrl load hallUrl afresh. When that load
            // finishes, onLoadFinished loads pendingUrl.
            hasLoadedUrl = false;
            if(paramData.getData() instanceof String ){
                pendingUrl = (String) paramData.getData();
                String jsPrefix = getResources().getString(R.string.network_hall_new_js_prefix);
                // The configured prefix is added only if the payload does not already start with
                // it.
                if(!pendingUrl.startsWith(jsPrefix)){
                    pendingUrl = jsPrefix + pendingUrl;
                }
            }
        }
    }

    /**
     * Payload for a type-19 ActionData that sets title, URL and title-bar visibility together.
     */
    public static class NetWorkHallParam {
        public String title;
        public String url;
        public boolean hideTitleBar = false;
    }

    public static NetWorkHallParam createNetWorkHallParam(String title, String url,
                                                          boolean hideTitleBar) {
        NetWorkHallParam netWorkHallParam = new NetWorkHallParam();
        netWorkHallParam.title = title;
        netWorkHallParam.url = url;
        netWorkHallParam.hideTitleBar = hideTitleBar;
        return netWorkHallParam;
    }

}
