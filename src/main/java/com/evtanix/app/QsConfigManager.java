/*
 * Keeps a server-supplied JSON configuration and serves menu and setting values from it.
 * refreshConfig first resets the code arrays from resources. It then either calls request or
 * parses the cached qsconfig.dat, depending on the stored app version and the minutes since the
 * stored sync time. receive writes the returned payload to that file, records the sync time and
 * version in shared preferences, and reparses the file. parseConfig clears the flat menus list and
 * runs every loader over one chosen JSON object. Menu accessors filter menus by parent frame id
 * through reflective getters and fall back to resource arrays when nothing matches.
 */
package com.evtanix.app;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ConfigFileReader;
import unnamed.Dispatcher;
import unnamed.DispatchOption;
import unnamed.ExitListener;
import unnamed.FramePacket;
import unnamed.SharedPrefsUtil;
import unnamed.UiMessage;
import unnamed.ZixunFilterManager;

/**
 * 前置功能列表等配置的管理：<br>
 * (1)向服务器请求配置，并缓存到本地文件 qsconfig.dat；<br>
 * (2)在刷新间隔内且软件版本未变时，直接加载本地缓存的配置。<br>
 * (3)key为“wtmenus_ext_list”的列表中，“version”字段与当前软件版本相同的配置会替代外层配置。
 */
public class QsConfigManager implements DispatchOption, ExitListener {

	/**
	 * 顶层菜单项的父 frameid
	 */
	public static final int NO_FRAME = -1;
	public static final int DEFAULT_FRAME_ID = 3858;
	// json 关键字
	public static final String VISIBLE_KEY = "visible";
	public static final String TITLE_KEY = "title";
	public static final String EXTEND_STR_KEY = "extendstr";
	public static final String FRAME_ID_KEY = "frameid";
	public static final String IMG_KEY = "img";
	public static final String MENUS_KEY = "wtmenus";
	public static final String MENUS_EXT_LIST_KEY = "wtmenus_ext_list";
	public static final String VERSION_KEY = "version";
	public static final String FMANAGER_KEY = "fmanager";
	public static final String FKEY_KEY = "fkey";
	public static final String FVALUE_KEY = "fvalue";
	public static final String STOCK_APPLY_KEY = "stockapply";
	public static final String NAME_KEY = "name";
	public static final String IP_KEY = "ip";
	public static final String VIP_KEY = "vip";
	public static final String NET_KEY = "net";
	public static final String CALC_SHOU_CODE_KEY = "CalcShouCode";
	public static final String NEED_HAND_SHAKE_KEY = "isNeedHandShake";
	public static final String NOT_USE_V3_KEY = "isNotUseV3";
	public static final String GT_TYPE_KEY = "gtType";
	public static final String HIDE_ZX_SOURCE_KEY = "Hide_ZXSource";
	public static final String HIDE_ZX_SEQ_KEY = "Hide_ZXSeq";
	public static final String HIDE_ZX_IMAGE_KEY = "Hide_ZXImage";
    public static final String HLT_TZM_KEY = "hxHltTzm";
	/**
	 * 沪A科创板股东代码，不包含停止启用的序列
	 */
	public static final String KCB_TZM_KEY = "hxKcbTzm";
	/**
	 * 沪A科创板股东代码，包含停止启用的序列
	 */
	public static final String KCB_XG_TZM_KEY = "hxKcbXgTzm";
	/**
	 * 创业板股东代码
	 */
	public static final String CYB_TZM_KEY = "hxCybTzm";
	public static final String REQUEST_CB_BOND_LIST_KEY = "isRequestCbBondList";
    public static final String HTTP_PORT_KEY = "http_port";
    public static final String TCP_PORT_KEY = "tcp_port";
	public static final String JING_TAI_ZHI_SHU_KEY = "xsbjingtaizhishu";// 需要展示收盘价的大盘指数id列表
	public static final String DONG_TAI_ZHI_SHU_KEY = "xsbdongtaizhishu";// 需要展示动态数据的大盘指数id列表
	public static final String SERVERS_KEY = "servers";
	public static final String ENABLE_KEY = "enable";

	/**
	 * Escaped because String.split takes a regex, in which a bare | would match the empty string.
	 */
	public static final String PIPE_SPLIT_REGEX = "\\|";
	public static final String LIST_SEPARATOR = ",";

	/**
	 * Both keys live in the preference file "_sp_syn_time_after_auth_success"; receive writes them
	 * and refreshConfig reads them.
	 */
	public static final String SYNC_DATE_KEY = "syn_qsconfig_date";
	public static final String SYNC_APP_VERSION_KEY = "syn_qsconfig_app_version";

	public String[] hltTzm;
	public String[] kcbTzm;
	public String[] kcbXgTzm;
	public String[] cybTzm;
	public String[] calcShouCodes;
	/**
	 * Boxed so that null can mean the key has not appeared in any parsed configuration.
	 */
	public Boolean needHandShake;
	public HexinApplication app = HexinApplication.getInstance();
	/**
	 * Minute precision, so a formatted time read as a long has twelve digits.
	 */
	public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmm");
	// 两次刷新之间的间隔,单位：分钟
	public int syncInterval = 30;
	/**
	 * 本次刷新时间，格式为 yyyyMMddHHmm
	 */
	public long syncTime = 0;
	/**
	 * Holds items of every nesting level in one list; the tree is rebuilt only through each
	 * entry's pFrameid.
	 */
	public ArrayList<MenuEntity> menus = new ArrayList<MenuEntity>();
	/**
	 * loadNewRules only ever sets this to true, so once on it stays on for the life of the
	 * instance.
	 */
	public boolean newRules = false;
	public boolean hideZxImage = false;
	public static QsConfigManager instance;

	/**
	 * 是否请求可转债债券列表
	 */
	public boolean requestCbBondList;

	/**
	 * 需要展示大盘指数静态数据的大盘指数id
	 */
	public Set<String> jingTaiZhiShuSet = null;
    /**
     * Starts from the resource default; loadUseV3 overrides it only for the values "1" and "0".
     */
    public boolean useV3 = app.getResources().getBoolean(R.bool.is_zixun_use_v3);

	/** 港股通类型 */
	public int gtType = -1;

    public boolean isUseV3() {
        return useV3;
    }

    /** 存放{@code fmanager}配置中 fkey 到 fvalue 的映射 */
	public HashMap<String, Integer> fmanagerMap;

	public interface ConfigFlag {
		public static final int UNKNOWN = -1;
		// 初始状态
		public static final int OFF = 0;
		// 与服务器通信中
		public static final int PENDING = 2;
		// 与服务器通信错误
		public static final int ERROR = 3;
		// 与服务器通信成功
		public static final int DONE = 4;
		public static final int ON = 1;
	}


	/**
	 * Null or empty text returns before menus is cleared, so the previous menus survive. Otherwise
	 * menus is emptied first. A JSONException thrown by loadNewRules, loadMenus or loadFmanagerMap
	 * skips every later loader, which can leave menus partial. Other fields change only when their
	 * key is present, so they keep earlier values.
	 */
	private void parseConfig(String msgStr) {
		if (msgStr == null || "".equals(msgStr)) {
			return;
		}

		if (menus != null) {
			menus.clear();
		}
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(msgStr);
			// 更新规则：根据版本号
			if (jsonObj.has(MENUS_EXT_LIST_KEY)) {
				JSONArray jArray2 = jsonObj.getJSONArray(MENUS_EXT_LIST_KEY);
				for (int i = 0; i < jArray2.length(); i++) {
					JSONObject jObj = jArray2.getJSONObject(i);
					if (jObj.has(VERSION_KEY)
							&& jObj.getString(VERSION_KEY).equals(getAppVersionName())) {
						jsonObj = jObj;
						break;
					}
				}
			}
			loadNewRules(jsonObj);
			// 加载配置
			loadMenus(jsonObj, NO_FRAME);
			loadFmanagerMap(jsonObj);
			loadHideZxImage(jsonObj);
			loadHltTzm(jsonObj);
			loadKcbTzm(jsonObj);
			loadKcbXgTzm(jsonObj);
			loadCybTzm(jsonObj);
			// 加载资讯过滤配置信息
			loadZxHideFlags(jsonObj);
			loadJingTaiZhiShu(jsonObj);
			loadUseV3(jsonObj);
			loadGtType(jsonObj);
			loadNeedHandShake(jsonObj);
			loadCalcShouCodes(jsonObj);
			loadRequestCbBondList(jsonObj);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * getInt throws when fvalue is not numeric, which aborts the rest of parseConfig; a repeated
	 * fkey keeps the last value.
	 */
	private void loadFmanagerMap(JSONObject jsonObj) throws JSONException {
		if (jsonObj.has(FMANAGER_KEY)) {
			JSONArray jArray = jsonObj.getJSONArray(FMANAGER_KEY);
			fmanagerMap = new HashMap<String, Integer>();
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject jObj = jArray.getJSONObject(i);
				if (jObj.has(FKEY_KEY) && jObj.has(FVALUE_KEY)) {
					fmanagerMap.put(jObj.getString(FKEY_KEY), jObj.getInt(FVALUE_KEY));
				}
			}
		}
	}

	/**
	 * optBoolean yields false for values other than a boolean or the text "true"/"false".
	 */
	private void loadNeedHandShake(JSONObject jsonObj) {
		if (jsonObj == null) {
			return;
		}
		if (jsonObj.has(NEED_HAND_SHAKE_KEY)) {
			needHandShake = jsonObj.optBoolean(NEED_HAND_SHAKE_KEY);
		}
	}

    /**
     * Each element goes through String.valueOf, so a numeric entry becomes its decimal text. An
     * empty array keeps the current codes, often the resource copy set in refreshConfig. Errors
     * are caught here so the remaining loaders still run.
     */
    private void loadHltTzm(JSONObject jObj) {
        if (jObj.has(HLT_TZM_KEY)) {
            try {
                JSONArray tzmArray = jObj.getJSONArray(HLT_TZM_KEY);
                if (tzmArray != null && tzmArray.length() > 0) {
                    String[] tzms = new String[tzmArray.length()];
                    for (int j = 0; j < tzmArray.length(); j++) {
                        tzms[j] = String.valueOf(tzmArray.get(j));
                    }
                    hltTzm = tzms;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

	/**
	 * 加载沪A科创板股东代码，该序列不包含停止启用的序列
	 */
	private void loadKcbTzm(JSONObject jObj) {
		// Same shape as loadHltTzm, filling kcbTzm.
		if (jObj.has(KCB_TZM_KEY)) {
			try {
				JSONArray tzmArray = jObj.getJSONArray(KCB_TZM_KEY);
				if (tzmArray != null && tzmArray.length() > 0) {
					String[] tzms = new String[tzmArray.length()];
					for (int j = 0; j < tzmArray.length(); j++) {
						tzms[j] = String.valueOf(tzmArray.get(j));
					}
					kcbTzm = tzms;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * 加载沪A科创板股东代码，该序列包含当前停止启用的序列
	 */
	private void loadKcbXgTzm(JSONObject jObj) {
		// Same shape as loadHltTzm, filling kcbXgTzm.
		if (jObj.has(KCB_XG_TZM_KEY)) {
			try {
				JSONArray tzmArray = jObj.getJSONArray(KCB_XG_TZM_KEY);
				if (tzmArray != null && tzmArray.length() > 0) {
					String[] tzms = new String[tzmArray.length()];
					for (int j = 0; j < tzmArray.length(); j++) {
						tzms[j] = String.valueOf(tzmArray.get(j));
					}
					kcbXgTzm = tzms;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Same shape as loadHltTzm, filling cybTzm.
	 */
	private void loadCybTzm(JSONObject jObj) {
		if (jObj.has(CYB_TZM_KEY)) {
			try {
				JSONArray tzmArray = jObj.getJSONArray(CYB_TZM_KEY);
				if (tzmArray != null && tzmArray.length() > 0) {
					String[] tzms = new String[tzmArray.length()];
					for (int j = 0; j < tzmArray.length(); j++) {
						tzms[j] = String.valueOf(tzmArray.get(j));
					}
					cybTzm = tzms;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 读取{@link #STOCK_APPLY_KEY}配置，判断是否使用新规则
	 * 
	 * @deprecated
	 */
	@Deprecated
	private void loadNewRules(JSONObject jsonObj) throws JSONException {
		// Only the exact text "newRules" switches the flag; getString throws when the value is not
		// a string, which aborts parseConfig.
		if (jsonObj.has(STOCK_APPLY_KEY)) {
			String stock_apply_rule = jsonObj.getString(STOCK_APPLY_KEY);
			if ("newRules".equals(stock_apply_rule)) {
				newRules = true;
			}
		}
	}

	/**
	 * The filter manager receives the whole object, but only when Hide_ZXSeq or Hide_ZXSource
	 * exists; Hide_ZXImage alone is handled by loadHideZxImage.
	 */
	private void loadZxHideFlags(JSONObject jsonObj) {
		if (jsonObj.has(HIDE_ZX_SEQ_KEY) || jsonObj.has(HIDE_ZX_SOURCE_KEY)) {

			ZixunFilterManager.getInstance().applyConfig(jsonObj);
		}
	}

	/**
	 * 获取关于资讯图片的开关
	 */
	private void loadHideZxImage(JSONObject jsonObj) {
		// optString gives "" when the key is absent, and it turns a number 1 into "1", so both
		// text and number enable the flag.
		String flagStr = jsonObj.optString(HIDE_ZX_IMAGE_KEY);
		if (jsonObj.has(HIDE_ZX_IMAGE_KEY) && "1".equals(flagStr)) {
			hideZxImage = true;
		}
	}

	/**
	 * Removes every asterisk, then splits on semicolons; for example "a*;b*;" becomes "a;b;" and
	 * then {"a","b"}, because split drops trailing empty parts.
	 */
	private void loadCalcShouCodes(JSONObject jsonObj) {
		if (jsonObj.has(CALC_SHOU_CODE_KEY)) {
			String codes = jsonObj.optString(CALC_SHOU_CODE_KEY);
			if (!TextUtils.isEmpty(codes)) {
				codes = codes.replaceAll("\\*", "");
				calcShouCodes = codes.split(";");
			}

		}
	}

	public static QsConfigManager getInstance() {
		if (instance == null) {
			instance = new QsConfigManager();
		}
		return instance;
	}

	/**
	 * Returns -1 when the Dispatcher queue is full, and request passes that value on unchanged.
	 */
	private int getRequestId() {
		int requestId = -1;
		try {
			requestId = Dispatcher.getInstanceId(this);

		} catch (QueueFullException e) {
			e.printStackTrace();
		}
		return requestId;
	}

	/**
	 * 获取当前的软件版本号
	 */
	private String getAppVersionName() {

		HexinApplication.getInstance().getApplicationContext();
		String appVersionName = null;
		String pkName = HexinApplication.getInstance().getPackageName();
		try {
			appVersionName = HexinApplication.getInstance().getPackageManager()
					.getPackageInfo(pkName, PackageManager.GET_CONFIGURATIONS).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			appVersionName = "";
		}
		return appVersionName;
	}

	/**
	 * Uses the frameid of each menu item whose parent is frameId. The resource array is used only
	 * when no item has that parent, so any configured child replaces the whole resource list.
	 */
	public int[] getFrameIds(int frameId, int resId) {
		int[] frameIds = getIntFieldArray(frameId, FRAME_ID_KEY);
		if (frameIds == null) {
			frameIds = app.getResources().getIntArray(resId);
		}
		return frameIds;
	}

	public int[] getDefaultFrameIds(int resId) {
		return getFrameIds(NO_FRAME, resId);
	}

	/**
	 * Each description is "title:frameid:goToFrameid" for one direct child of frameIdParent; the
	 * result is empty, not null, when there are none.
	 */
	public String[] getMenuDescriptions(int frameIdParent) {
		ArrayList<String> descriList = new ArrayList<String>();

		if (menus != null && menus.size() > 0) {
			for (int i = 0; i < menus.size(); i++) {
				MenuEntity menu = menus.get(i);
				if (menu == null) {
					continue;
				}
				if (menu.pFrameid == frameIdParent) {
					descriList.add(menu.toString());
				}
			}
		}
		return descriList.toArray(new String[descriList.size()]);
	}

	public String[] getHltTzm() {
		return hltTzm;
	}

	public String[] getKcbTzm() {
		return kcbTzm;
	}

	/**
	 * 获取沪A所有科创板股东代码，该序列包含停止启用的科创板股东代码
	 */
	public String[] getKcbXgTzm() {
		return kcbXgTzm;
	}

	public String[] getCybTzm() {
		return cybTzm;
	}

	public String[] getCalcShouCodes() {
		return calcShouCodes;
	}

	public Boolean getNeedHandShake() {
		return needHandShake;
	}

	public boolean isRequestCbBondList() {
		return requestCbBondList;
	}

	public boolean isHideZxImage() {
		return hideZxImage;
	}

	/**
	 * The resource arrays are loaded first so that a later parse only overrides the codes it
	 * actually carries. The choice between request and cache is made on every call; any exception
	 * is printed and nothing is loaded.
	 */
	public void refreshConfig() {
		try {
            hltTzm = app.getResources().getStringArray(R.array.gg_hlt_tzm);
			kcbTzm = app.getResources().getStringArray(R.array.gg_kcb_tzm);
			kcbXgTzm = app.getResources().getStringArray(R.array.gg_kcb_xg_tzm);
			cybTzm = app.getResources().getStringArray(R.array.gg_cyb_tzm);
			// Both times are yyyyMMddHHmm read as a long. The check below parses them back to
			// dates and compares the elapsed minutes with syncInterval.
			syncTime = Long.parseLong(dateFormat.format(new Date()));
			String storedAppVersionName = SharedPrefsUtil.getString(
					"_sp_syn_time_after_auth_success", SYNC_APP_VERSION_KEY);
			boolean needRefresh = false;
			// A missing or changed app version forces a request whatever the elapsed time.
			if (TextUtils.isEmpty(storedAppVersionName) || !storedAppVersionName.equals(getAppVersionName())) {
				needRefresh = true;
			} else {
				// long存的是syncTime
				long storedSyncTime = SharedPrefsUtil.getLong(app,
						"_sp_syn_time_after_auth_success", SYNC_DATE_KEY);
				// Example: with the stored time 40 minutes earlier, the difference is 2,400,000
				// ms, which exceeds 30 × 60000 = 1,800,000, so a request is made.
				try {
					needRefresh = (dateFormat.parse(String.valueOf(syncTime)).getTime()
							- dateFormat.parse(String.valueOf(storedSyncTime)).getTime() > syncInterval * 60000L);
				} catch (ParseException e) {
					needRefresh = true;
				}
			}

			// On the request path nothing is parsed here; the configuration changes only once
			// receive has stored the reply.
			if (needRefresh) {
				request();
			} else {
				loadCachedConfig();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * 加载内置的默认配置
     * 
     * @deprecated
     */
	@Deprecated
	public void loadDefaultConfig() {
		String content = "{\"stockapply\":\"newRules\",\"wtmenus\":[{\"title\":\"开放式基金首页\",\"img\":\"\","
				+ "\"wtmenus\":[{\"title\":\"交易\",\"frameid\":0,\"goToFrameid\":-1},"
				+ "{\"title\":\"基金认购\",\"frameid\":3201,\"goToFrameid\":-1}],"
				+ "\"frameid\":3200},"
				+ "{\"title\":\"批量新股申购\",\"img\":\"\",\"frameid\":3849},{\"title\":\"放弃认购申报\",\"img\":\"\",\"frameid\":3852}]"
				+ ",\"msg\":\"\",\"wtmenus_ext_list\":[{\"stockapply\":\"newRules\",\"version\":\"V8.01.01\",\"wtmenus\""
				+ ":[{\"title\":\"开放式基金首页1\",\"img\":\"\",\"wtmenus\":[{\"title\":\"交易\",\"frameid\":0,\"goToFrameid\":-1},"
				+ "{\"title\":\"基金认购\",\"frameid\":3201,\"goToFrameid\":-1}],"
				+ "\"frameid\":3200},"
				+ "{\"title\":\"批量新股申购1\",\"img\":\"\",\"frameid\":3849},{\"title\":\"放弃认购申报1\",\"img\":\"\",\"frameid\":3852}]"
				+ ",\"msg\":\"\"}]}";
		// Runs through the same parseConfig as server content, so the wtmenus_ext_list version
		// matching applies to it too.
		parseConfig(content);
	}

	/**
	 * Searches items of every level and returns the first match; returns "" when none matches, but
	 * null when the matched item had no title in its JSON.
	 */
	public String getTitleByFrameId(int frameId) {
		if (menus != null && menus.size() > 0) {
			for (int i = 0; i < menus.size(); i++) {
				MenuEntity menu = menus.get(i);
				if (menu == null) {
					continue;
				}
				if (menu.frameid == frameId) {
					return menu.title;
				}
			}
		}
		return "";
	}

	/**
	 * Elements come from getTitle, so an item without a title yields a null element rather than a
	 * fallback.
	 */
	public String[] getTitles(int pFrameid, int resid) {
		String[] titles = getFieldArray(pFrameid, TITLE_KEY);
		if (titles == null) {
			titles = app.getResources().getStringArray(resid);
		}
		return titles;
	}

	public String[] getImgs(int pFrameid, int resid) {
		String[] imgs = getFieldArray(pFrameid, IMG_KEY);
		if (imgs == null) {
			imgs = app.getResources().getStringArray(resid);
		}
		return imgs;
	}

	public String[] getDefaultTitles(int resid) {
		return getTitles(NO_FRAME, resid);
	}

	public String[] getDefaultImgs(int resid) {
		return getImgs(NO_FRAME, resid);
	}

	/**
	 * Same fallback rule as getTitles, reading each child's extendstr.
	 */
	public String[] getExtendStrs(int pFrameid, int resid) {
		String[] extstrs = getFieldArray(pFrameid, EXTEND_STR_KEY);
		if (extstrs == null) {
			extstrs = app.getResources().getStringArray(resid);
		}
		return extstrs;
	}

	public boolean isNewRules() {
		return newRules;
	}

	/**
	 * Decodes the cached bytes as GBK. A missing or empty file leaves the current configuration
	 * untouched.
	 */
	public void loadCachedConfig() {
		File file = new File(HexinApplication.getInstance().getFilesDir().getPath() + File.separator
				+ "qsconfig.dat");
		String content = HexinUtils.readStringCache(file,
				"GBK");
		if (content != null && !"".equals(content)) {
			parseConfig(content);
		}
	}

	/**
	 * Returns null when no item has the given parent, which makes callers use their resource
	 * fallback; getFrameid results arrive boxed as Integer.
	 */
	private int[] getIntFieldArray(int pFrameid, String key) {
		Integer[] integers = null;
		ArrayList<Object> mObjects = getMenuFieldValues(pFrameid, key);
		if (mObjects != null && mObjects.size() > 0) {
			integers = mObjects.toArray(new Integer[mObjects.size()]);
		}
		int[] ints = null;
		if (integers != null) {
			ints = toIntArray(integers);
		}
		return ints;
	}

	/**
	 * Suited only to String-typed fields, since the values are stored into a String array.
	 */
	private String[] getFieldArray(int pFrameid, String key) {
		String[] cArray = null;
		ArrayList<Object> mObjects = getMenuFieldValues(pFrameid, key);
		if (mObjects != null && mObjects.size() > 0) {
			cArray = mObjects.toArray(new String[mObjects.size()]);
		}
		return cArray;
	}

	/**
	 * 
	 * @param pFrameid
	 *            用于匹配菜单项的父菜单
	 * @param key
	 *            字段名
	 */
	private ArrayList<Object> getMenuFieldValues(int pFrameid, String key) {
		// Returns null for an empty menu list and an empty list when no parent matches; both lead
		// the array helpers to return null. A getter failure skips that item, so the result can be
		// shorter than the child count.
		if (menus == null) {
			return null;
		}
		if (menus.size() <= 0) {
			return null;
		}

		ArrayList<Object> valueList = new ArrayList<Object>();
		for (int i = 0; i < menus.size(); i++) {
			MenuEntity menu = menus.get(i);
			if (menu == null) {
				continue;
			}
			if (menu.pFrameid == pFrameid) {
				try {
					Object value = getFieldValue(menu, key);
					valueList.add(value);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return valueList;
	}

	/**
	 * Returns null for null or empty input.
	 */
	private int[] toIntArray(Integer[] integers) {
		int[] ints = null;
		if (integers != null && integers.length > 0) {
			ints = new int[integers.length];
			try {
				for (int i = 0; i < integers.length; i++) {
					ints[i] = integers[i].intValue();
				}
			} catch (Exception e) {
				// 遇到空元素时中止转换，其余元素保持为0
				e.printStackTrace();
			}
		}
		return ints;
	}

	@Override
	public void onAppExit() {
		// Unregisters from Dispatcher so no reply is delivered after exit.
		Dispatcher.removeInstance(this);
	}

	@Override
	public void receive(UiMessage mp) {
		if (mp instanceof FramePacket) {
			byte[] buffer = ((FramePacket) mp).getPayload();
			ConfigFileReader.deleteFile(app, "qsconfig.dat");
			OutputStream os = null;
			try {
				os = ConfigFileReader.openOutputStream(app, "qsconfig.dat");
				os.write(buffer);
				os.flush();
				SharedPrefsUtil.putLong(app, "_sp_syn_time_after_auth_success",
						SYNC_DATE_KEY, syncTime);
				SharedPrefsUtil.putString("_sp_syn_time_after_auth_success",
						SYNC_APP_VERSION_KEY, getAppVersionName());
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (os != null) {
					try {
						os.close();
					} catch (IOException e) {

					}
				}
			}

			// Runs even when the write failed, in which case the file may be missing or incomplete
			// and parseConfig skips empty content.
			loadCachedConfig();
			// Leaves Dispatcher after one reply; a later request obtains a fresh id through
			// getRequestId.
			Dispatcher.removeInstance(this);
		}
	}

	/**
	 * 重新刷新功能列表
	 */
	@Override
	public void request() {
		MiddlewareProxy.request(1005, 1005, getRequestId(),
				"", true, true);
	}

	/**
	 * 递归解析菜单，子菜单项的父 frameid 取上级菜单项的 frameid
	 */
	private void loadMenus(JSONObject jsonObj, int pFrameid) throws Exception {
		// Walks the tree depth first, adding each item before its children. Example: a top item
		// with frameid 3200 and a nested wtmenus gets pFrameid -1, and its children get 3200. An
		// explicit pFrameid of 0 in the JSON is treated as unset.
		if (jsonObj.has(MENUS_KEY)) {

			JSONArray jArray = jsonObj.getJSONArray(MENUS_KEY);

			for (int i = 0; i < jArray.length(); i++) {
				JSONObject jObj = jArray.getJSONObject(i);

				// Binding is by field name, so JSON keys must spell field names exactly, such as
				// "goToFrameid" or "pFrameid".
				MenuEntity menu = (MenuEntity) bindJsonFields(jObj, new MenuEntity());
				// 未配置父 frameid 时使用上级菜单项的 frameid
				if (menu.getPFrameid() == 0) {
					menu.setPFrameid(pFrameid);
				}
				menus.add(menu);
				loadMenus(jObj, menu.getFrameid());
			}
		}
	}

	/**
	 * For each declared field with a setter named set plus the capitalised field name, the JSON
	 * value under the field's exact name is passed to that setter. The value's type must suit the
	 * setter parameter: a JSON number for int fields and a string for String fields. Any mismatch
	 * throws and aborts loadMenus. Fields with no such setter are skipped.
	 */
	private Object bindJsonFields(JSONObject jObj, Object obj) throws Exception {

		Class mClass = obj.getClass();
		Method[] methods = mClass.getDeclaredMethods();
		Field[] fields = mClass.getDeclaredFields();
		// 获得字段中的所有属性
		for (Field field : fields) {
			String key = field.getName();
			String setterMethodName = toSetterName(key);

			if (hasMethod(methods, setterMethodName)) {
				if (jObj.has(key)) {
					Object value = jObj.get(key);
					Method setterMethod = mClass.getMethod(setterMethodName,
							new Class[] { field.getType() });

					if (value != null) {
						// 利用setter方法对对象中的字段赋值
						setterMethod.invoke(obj, value);
					}
				}

			}
		}
		return obj;
	}

	/**
	 * 判断类中是否有某个名字的方法
	 * 
	 * @param methods
	 *            方法列表
	 * @param methodName
	 *            方法名称
	 */
	private boolean hasMethod(Method[] methods, String methodName) {
		boolean hasMethod = false;
		if (methods == null) {
			return hasMethod;
		}
		for (Method method : methods) {
			if (methodName.equals(method.getName())) {
				hasMethod = true;
				break;
			}
		}
		return hasMethod;
	}

	/**
	 * 根据字段名生成 setter 方法名，字段名首字母转换成大写
	 */
	private String toSetterName(String key) {
		String methodName = null;
		if (key == null || "".equals(key)) {
			return methodName;
		}
		methodName = "set" + key.substring(0, 1).toUpperCase() + key.substring(1);
		return methodName;
	}

	/**
	 * 根据字段名生成 getter 方法名，字段名首字母转换成大写
	 */
	private String toGetterName(String key) {
		String methodName = null;
		if (key == null || "".equals(key)) {
			return methodName;
		}
		methodName = "get" + key.substring(0, 1).toUpperCase() + key.substring(1);
		return methodName;
	}

	/**
	 * 通过getter方法获得对象中指定字段的值
	 */
	private Object getFieldValue(Object obj, String key) throws Exception {
		Class mClass = obj.getClass();

		Method[] methods = mClass.getDeclaredMethods();
		// 获得字段中的所有属性
		Field[] fields = mClass.getDeclaredFields();
		for (Field field : fields) {
			String cKey = field.getName();
			String methodName = toGetterName(cKey);
			if (hasMethod(methods, methodName)) {
				// 确认属性对应有public型的getter方法
				Method method = mClass.getMethod(methodName);
				if (field.getName().equals(key)) {
					Object returnValue = method.invoke(obj);
					return returnValue;
				}
			}
		}
		return null;
	}

	/**
	 * Inner class whose field names double as JSON keys and as lookup keys for getFieldValue.
	 * Renaming a field or its getter or setter silently stops it from being bound or read.
	 */
	public class MenuEntity {

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getExtendstr() {
			return extendstr;
		}

		public void setExtendstr(String extendstr) {
			this.extendstr = extendstr;
		}

		public String getImg() {
			return img;
		}

		public void setImg(String img) {
			this.img = img;
		}

		public int getFrameid() {
			return frameid;
		}

		public void setFrameid(int frameid) {
			this.frameid = frameid;
		}

		/**
		 * 字段title
		 */
		public String title;

		/**
		 * 字段extendstr
		 */
		public String extendstr;

		/**
		 * 字段img
		 */
		public String img;

		/**
		 * 字段frameid
		 */
		public int frameid;

		/**
		 * 父功能frameid,用于构建功能结构关系
		 */
		public int pFrameid;

		/**
		 * 功能跳转的frameid
		 */
		public int goToFrameid;

		/**
		 * 获取功能跳转的frameid
		 */
		public int getGoToFrameid() {
			return goToFrameid;
		}

		/**
		 * 设置功能跳转的frameid
		 * 
		 * @param frameId
		 */
		public void setGoToFrameid(int frameId) {
			goToFrameid = frameId;
		}

		public void setPFrameid(int pFrameid) {
			this.pFrameid = pFrameid;
		}

		public int getPFrameid() {
			return pFrameid;
		}

		@Override
		public String toString() {
			return title + ":" + frameid + ":" + goToFrameid;
		}
	}

	/**
	 * 获取大盘指数静态数据时间点展示配置
	 */
	public void loadJingTaiZhiShu(JSONObject jsonObj) {
		// A value of "" splits to a single empty element, so the stored set is replaced by an
		// empty one, clearing it. A value of only commas splits to no elements and returns early,
		// keeping the previous set. Example: "a,,b" gives {"a","b"}.
		if (jsonObj == null || !jsonObj.has(JING_TAI_ZHI_SHU_KEY)) {
			return;
		}

		Set<String> set = new HashSet<String>();
		String idList = jsonObj.optString(JING_TAI_ZHI_SHU_KEY, "");
		String[] ids = idList.split(LIST_SEPARATOR);
		if (ids.length == 0) {
			return;
		}
		for (int i = 0; i < ids.length; i++) {
			String id = ids[i];
			// 配置的“”表示清空
			if (!TextUtils.isEmpty(id)) {
				set.add(id);
			}
		}
		jingTaiZhiShuSet = set;
	}

	public Set<String> getJingTaiZhiShuSet() {
		return jingTaiZhiShuSet;
	}

	/**
	 * Any flag text other than "1" or "0" keeps the current value.
	 */
	public void loadUseV3(JSONObject jsonObj) {
		if (jsonObj.has(NOT_USE_V3_KEY)) {
			String flag = jsonObj.optString(NOT_USE_V3_KEY);
			if ("1".equals(flag)) {
				useV3 = false;
			} else if ("0".equals(flag)) {
				useV3 = true;
			}
		}
	}

	/**
	 * 获取港股通类型
	 */
	private void loadGtType(JSONObject jsonObj) {
		if (jsonObj == null) {
			return;
		}
		if (jsonObj.has(GT_TYPE_KEY)) {
			gtType = jsonObj.optInt(GT_TYPE_KEY, -1);
		}
	}

	public int getGtType() {
		return gtType;
	}

	/**
	 * Returns -1 when no fmanager map has been loaded or the key is absent.
	 */
	public int getFmanagerValue(String fkey) {
		int result = -1;
		if (fmanagerMap != null && fmanagerMap.get(fkey) != null) {
			result = fmanagerMap.get(fkey).intValue();
		}
		return result;
	}

    /**
     * Unlike the other loaders, this one resets to false when the key is absent, because
     * optBoolean defaults to false.
     */
    private void loadRequestCbBondList(JSONObject jsonObj) {
        if (jsonObj == null) {
            return;
        }
        requestCbBondList = jsonObj.optBoolean(REQUEST_CB_BOND_LIST_KEY);
    }
}
