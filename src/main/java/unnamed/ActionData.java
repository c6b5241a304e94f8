/*
 * Carries one UI action as an int type code, an untyped payload and an optional string-keyed map
 * of extras. The CODE_ constants are the type values, and IntradayGraph passes CODE_21 and CODE_20
 * to its listener as action codes. Instances are mutable: type and payload can be replaced after
 * construction, and the extras map is created only by the first putExtra.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ActionData implements Request3 {

	/**
	 * Each CODE_n constant holds exactly the value n; the declarations are not in numeric order,
	 * and some values in the range, such as 50 or 77, have no constant.
	 */
	public static final int CODE_0 = 0;
	public static final int CODE_1 = 1;
	public static final int CODE_11 = 11;
	public static final int CODE_21 = 21;
	public static final int CODE_22 = 22;
	public static final int CODE_32 = 32;
	public static final int CODE_42 = 42;
	public static final int CODE_53 = 53;
	public static final int CODE_96 = 96;
	public static final int CODE_2 = 2;
	public static final int CODE_12 = 12;
	public static final int CODE_23 = 23;
	public static final int CODE_33 = 33;
	public static final int CODE_43 = 43;
	public static final int CODE_54 = 54;
	public static final int CODE_97 = 97;
	public static final int CODE_3 = 3;
	public static final int CODE_13 = 13;
	public static final int CODE_24 = 24;
	public static final int CODE_34 = 34;
	public static final int CODE_44 = 44;
	public static final int CODE_56 = 56;
	public static final int CODE_60 = 60;
	public static final int CODE_4 = 4;
	public static final int CODE_14 = 14;
	public static final int CODE_25 = 25;
	public static final int CODE_35 = 35;
	public static final int CODE_45 = 45;
	public static final int CODE_57 = 57;
	public static final int CODE_61 = 61;
	public static final int CODE_5 = 5;
	public static final int CODE_15 = 15;
	public static final int CODE_26 = 26;
	public static final int CODE_36 = 36;
	public static final int CODE_46 = 46;
	public static final int CODE_58 = 58;
	public static final int CODE_62 = 62;
	public static final int CODE_6 = 6;
	public static final int CODE_16 = 16;
	public static final int CODE_27 = 27;
	public static final int CODE_37 = 37;
	public static final int CODE_47 = 47;
	public static final int CODE_59 = 59;
	public static final int CODE_63 = 63;
	public static final int CODE_7 = 7;
	public static final int CODE_17 = 17;
	public static final int CODE_28 = 28;
	public static final int CODE_38 = 38;
	public static final int CODE_48 = 48;
	public static final int CODE_91 = 91;
	public static final int CODE_64 = 64;
	public static final int CODE_8 = 8;
	public static final int CODE_18 = 18;
	public static final int CODE_29 = 29;
	public static final int CODE_39 = 39;
	public static final int CODE_49 = 49;
	public static final int CODE_92 = 92;
	public static final int CODE_65 = 65;
	public static final int CODE_9 = 9;
	public static final int CODE_19 = 19;
	public static final int CODE_30 = 30;
	public static final int CODE_40 = 40;
	public static final int CODE_51 = 51;
	public static final int CODE_94 = 94;
	public static final int CODE_69 = 69;
	public static final int CODE_10 = 10;
	public static final int CODE_20 = 20;
	public static final int CODE_31 = 31;
	public static final int CODE_41 = 41;
	public static final int CODE_52 = 52;
	public static final int CODE_95 = 95;
	public static final int CODE_70 = 70;
	public static final int CODE_71 = 71;
	public static final int CODE_72 = 72;
	public static final int CODE_73 = 73;
	public static final int CODE_74 = 74;
	public static final int CODE_75 = 75;
	public static final int CODE_76 = 76;
	
	public static final int CODE_78 = 78;

	public static final int CODE_79 = 79;

	/**
	 * putExtra and getExtra accept any String, so a misspelt key is stored or looked up as a
	 * separate entry with no error.
	 */
	public static final String KEY_URL = "url";
	public static final String KEY_HAS_IFUND = "hasIfund";
	public static final String KEY_LOAD_THEME_JS = "loadThemeJs";
	public static final String KEY_FXJS_ORTS = "fxjsorts";
	public static final String KEY_EXT_LINKS = "extlinks";
	public static final String KEY_SAVE_FINGERPRINT = "save_fingerprint";
	public static final String KEY_QJBJ_ZBWT_PAGER_INDEX = "qjbj_zbwt_pager_index";
	
	public static final String KEY_RZRQ_MULTIPLE_INDEX = "rzrq_multiple_index";
	public static final String KEY_ETF_MEMBER_INDEX = "etf_member_index";

	public static final String KEY_GUONEIQIHUO_SUBTAB = "guoneiqihuo_subtab";

	public static final String KEY_QUICK_PWD_LISTENER = "quick_pwd_listener";
	public static final String KEY_ACCOUNT = "account";

	public static final String KEY_BIND_TYPE= "bindType";
	
	/**
	 * Any int is accepted here; nothing restricts it to the CODE_ constants.
	 */
	public int type;

	/**
	 * getData returns this as Object, so readers must cast it to the type they expect.
	 */
	public Object data;

	/**
	 * Stays null until the first putExtra, so actions without extras never allocate a map.
	 */
	public Map<String, Object> extras;

	/**
	 * Reports category 0 for the Request3 contract whatever the type code is.
	 */
	@Override
	public int getCategory() {
		return 0;
	}

	/**
	 * Sets type and payload only; extras is left null.
	 */
	public ActionData(int t, Object data) {
		type = t;
		this.data = data;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Object getData() {
		return data;
	}

	public int getType() {
		return type;
	}

	public void setData(Object data) {
		this.data = data;
	}

	/**
	 * The HashMap is created on first use; a repeated key overwrites the earlier value, and
	 * HashMap also accepts null keys and values.
	 */
	public void putExtra(String key, Object value) {
		if (null == extras) {
			extras = new HashMap<String, Object>();
		}
		extras.put(key, value);
	}

	/**
	 * Returns null when no extras were ever added, when the key is absent, and when the key maps
	 * to null, so these cases cannot be told apart.
	 */
	public Object getExtra(String key) {
		if (extras == null) {
			return null;
		}
		return extras.get(key);
	}

}
