/*
 * Carries settings as a Serializable bag of public String and int fields, each with a plain getter
 * and setter. Four builder methods each turn one query-style string (requestParam,
 * requestParamFace, requestParamSingle or requestParamVideo) into a new HashMap that also holds
 * url. A few getters substitute fixed fallbacks when their field is null or empty. Every field is
 * also public, so code that reads a field directly sees the raw value, not the fallback.
 */
package com.jalvirex.mobile.account.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;

public  class IntentTransformer implements Serializable {

    public String userId;

    public String orgId;

    public String userType;

    public String userName;

    public String appId;

    public String securitiesName;

    public String startLevel;

    public String url;

    public String isAlbum ;

    public String requestParam;

    public String requestParamFace;

    public String action;

    public String isRejectToH5;

    /**
     * seatId starts at 0, the int default. mRoomId starts at -1 until setmRoomId or a direct write
     * changes it.
     */
    public int seatId;
    public int mRoomId = -1;
    public String platUserName;

    /**
     * Puts url under the key "url" first, then adds each "&"-separated pair of requestParam in
     * order. Because pairs come after url, a pair named url replaces it, and a repeated key keeps
     * its last value. Keys and values are stored as written, with no URL decoding.
     */
    public HashMap<String,String> createParameterMap(){
        HashMap<String,String> map = new HashMap<>();
        String key = "url";
        
        map.put(key,url);
        try {
            // A null or empty requestParam leaves a map holding only the url entry.
            if(!TextUtils.isEmpty(requestParam)){
                // An empty piece, such as the one between "&&", splits into a single empty string
                // and adds the key "" with an empty value.
                String[] params = requestParam.split("&");
                for (int i = 0; i < params.length; i++) {
                    // Only the first two pieces are used, so "a=b=c" keeps "b". A pair with no
                    // value, such as "a" or "a=", splits into one piece and is stored with an
                    // empty value.
                    String[] strings = params[i].split("=");
                    map.put(strings[0],strings.length > 1 ? strings[1] : "");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return map;
    }
    
    /**
     * Parses requestParamFace exactly as createParameterMap parses requestParam, with the same
     * url-first ordering and the same partial result when a piece throws.
     */
    public HashMap<String,String> createParameterMapFace(){
        HashMap<String,String> map = new HashMap<>();
        String key = "url";
        map.put(key,url);
        try {
            if(!TextUtils.isEmpty(requestParamFace)){
                String[] params = requestParamFace.split("&");
                for (int i = 0; i < params.length; i++) {
                    String[] strings = params[i].split("=");
                    map.put(strings[0],strings.length > 1 ? strings[1] : "");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return map;
    }
    /**
     * Same parsing applied to requestParamSingle. The field is read at call time, so
     * setRequestParamSingle must run before this, and later changes do not reach an already built
     * map.
     */
    public HashMap<String,String> createParameterSingle(){
        HashMap<String,String> map = new HashMap<>();
        String key = "url";
        map.put(key,url);
        try {
            if(!TextUtils.isEmpty(requestParamSingle)){
                String[] params = requestParamSingle.split("&");
                for (int i = 0; i < params.length; i++) {
                    String[] strings = params[i].split("=");
                    map.put(strings[0],strings.length > 1 ? strings[1] : "");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Same parsing applied to requestParamVideo. A fresh map is built on each call, so callers may
     * change the returned map without touching this object.
     */
    public HashMap<String,String> createParameterVideo(){
        HashMap<String,String> map = new HashMap<>();
        String key = "url";
        map.put(key,url);
        try {
            if(!TextUtils.isEmpty(requestParamVideo)){
                String[] params = requestParamVideo.split("&");
                for (int i = 0; i < params.length; i++) {
                    String[] strings = params[i].split("=");
                    map.put(strings[0],strings.length > 1 ? strings[1] : "");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return map;
    }

    public String requestParamSingle;

    public String requestParamVideo;

    public String employeeNo;

    public String shortestTime;

    public String longestTime;

    public String customTitleName;

    public String imgType;

    public String videoTips;

    public String customId;

    public String netWorkStatus;

    public String moduleName;

    public String bizType;

    public String practiceNumberFuncNo;

    public String getCustomId() {
        return customId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public String getNetWorkStatus() {
        return netWorkStatus;
    }

    public void setNetWorkStatus(String netWorkStatus) {
        this.netWorkStatus = netWorkStatus;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    /**
     * Returns "1" when bizType is null or empty. Any other value, even one made only of spaces, is
     * returned as set.
     */
    public String getBizType() {
        if(TextUtils.isEmpty(bizType)){
            return "1";
        }
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    /**
     * Falls back to "502000" when practiceNumberFuncNo is null or empty; otherwise the stored
     * value is returned unchanged.
     */
    public String getPracticeNumberFuncNo() {
        if (TextUtils.isEmpty(practiceNumberFuncNo)){
            return "502000";
        }
        return practiceNumberFuncNo;
    }

    public void setPracticeNumberFuncNo(String practiceNumberFuncNo) {
        this.practiceNumberFuncNo = practiceNumberFuncNo;
    }

    public String getVideoTips() {
        return videoTips;
    }

    public void setVideoTips(String videoTips) {
        this.videoTips = videoTips;
    }

    public String getCustomTitleName() {
        return customTitleName;
    }

    public void setCustomTitleName(String customTitleName) {
        this.customTitleName = customTitleName;
    }

    public String getImgType() {
        return imgType;
    }

    public void setImgType(String imgType) {
        this.imgType = imgType;
    }

    public String getShortestTime() {
        return shortestTime;
    }

    public void setShortestTime(String shortestTime) {
        this.shortestTime = shortestTime;
    }

    public String getLongestTime() {
        return longestTime;
    }

    public void setLongestTime(String longestTime) {
        this.longestTime = longestTime;
    }

    public String getEmployeeNo() {
        return employeeNo;
    }

    public void setEmployeeNo(String employeeNo) {
        this.employeeNo = employeeNo;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSecuritiesName() {
        return securitiesName;
    }

    public void setSecuritiesName(String securitiesName) {
        this.securitiesName = securitiesName;
    }

    public String getStartLevel() {
        return startLevel;
    }

    public void setStartLevel(String startLevel) {
        this.startLevel = startLevel;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * An unset isAlbum reads as "true" through this getter but as null through the public field.
     */
    public String getIsAlbum() {
        if(TextUtils.isEmpty(isAlbum)){
            return "true";
        }
        return isAlbum;
    }

    public void setIsAlbum(String isAlbum) {
        this.isAlbum = isAlbum;
    }

    public String getRequestParam() {
        return requestParam;
    }

    public String getRequestParamFace() {
        return requestParamFace;
    }

    public void setRequestParamFace(String requestParamFace) {
        this.requestParamFace = requestParamFace;
    }

    public void setRequestParam(String requestParam) {
        this.requestParam = requestParam;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }


    public String getIsRejectToH5() {
        return isRejectToH5;
    }

    public String getIsFace() {
        return isFace;
    }

    public void setIsFace(String isFace) {
        this.isFace = isFace;
    }

    /**
     * isFace starts as "1". Unlike the fallback getters, getIsFace returns whatever was set, so
     * setting null or "" is returned as is.
     */
    public String isFace = "1";


    public void setIsRejectToH5(String isRejectToH5) {
        this.isRejectToH5 = isRejectToH5;
    }

    public String getRequestParamSingle() {
        return requestParamSingle;
    }

    public void setRequestParamSingle(String requestParamSingle) {
        this.requestParamSingle = requestParamSingle;
    }

    public String getRequestParamVideo() {
        return requestParamVideo;
    }

    public void setRequestParamVideo(String requestParamVideo) {
        this.requestParamVideo = requestParamVideo;
    }

    public int getSeatId() {
        return seatId;
    }

    public void setSeatId(int seatId) {
        this.seatId = seatId;
    }

    public int getmRoomId() {
        return mRoomId;
    }

    public void setmRoomId(int mRoomId) {
        this.mRoomId = mRoomId;
    }

    public String getPlatUserName() {
        return platUserName;
    }

    public void setPlatUserName(String platUserName) {
        this.platUserName = platUserName;
    }
}
