/*
 * Keeps the device's MAC address, IMEI values, IMSI, ICCID and a unique ID, loading them from the
 * hardwareinfo.dat preferences and, when the MAC, IMSI or newer IMEI is missing, from
 * TelephonyManager and Wi-Fi. The setters for MAC, IMSI and newer IMEI drop empty and placeholder
 * readings. Values they accept, and any ICCID, are saved so later runs read them back from
 * preferences. The newer-IMEI, IMSI and ICCID getters retry the system services on a miss. With
 * needGenerate set, the IMEI, IMSI and MAC getters fall back to values derived from getUniqueId,
 * which itself falls back to a saved random string.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.evtanix.plat.android.HexinApplication;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 本地硬件参数管理类
 */
public class HardwareIdProvider {

    public static HardwareIdProvider instance;
    public static final String TAG = "TokenHardwareConfigManager";

    public String macAddress = null;
    public String imei = null;
    /**
     * In this class imei is only ever loaded from preferences, while imeiNew is also refreshed
     * from TelephonyManager.getDeviceId.
     */
    public String imeiNew = null;
    public String imsi = null;
    public String uniqueId = null;
    public String iccid = null;
    public Context context;

    /**
     * Also the minimum length accepted for ANDROID_ID and the digit count of a derived IMEI.
     */
    public final static int IMEI_LENGTH = 15;
    public final static int RANDOM_SEGMENT_COUNT = 6;
    public final static int MAC_SEGMENT_COUNT = 3;
    /**
     * Number of encoded characters cut into six hex pairs by generateMacAddress.
     */
    public final static int MAC_HEX_LENGTH = 12;
    /**
     * Length of the random tail added after the four-character prefix, so generated unique IDs are
     * 64 characters long.
     */
    public final static int UNIQUE_ID_LENGTH = 60;

    /**
     * Preferences are read before context is assigned because that step needs no context; the
     * telephony lookup must come after the assignment since it calls context.getSystemService.
     */
    public HardwareIdProvider(Context c) {

        loadHardwareInfo();
        this.context = c;
        if (!isHardwareInfoComplete()) {
            loadFromTelephony();
        }
    }

    /**
     * Built on first call with the application instance as context; later calls return the same
     * object.
     */
    public static HardwareIdProvider getInstance() {
        if (instance == null) {
            instance = new HardwareIdProvider(HexinApplication.getInstance());
        }
        return instance;
    }

    private void loadHardwareInfo() {

        macAddress = SharedPrefsUtil.getString("hardwareinfo.dat", "sp_key_hardware_mac");
        imei = SharedPrefsUtil.getString("hardwareinfo.dat", "sp_key_hardware_imei");
        imeiNew = SharedPrefsUtil.getString("hardwareinfo.dat", "sp_key_hardware_imei_new");
        imsi = SharedPrefsUtil.getString("hardwareinfo.dat", "sp_key_hardware_imsi");
        uniqueId = SharedPrefsUtil.getString("hardwareinfo.dat", "sp_key_hardware_unique");
        iccid = SharedPrefsUtil.getString("hardwareinfo.dat", "sp_key_hardware_iccid");
    }

    /**
     * The catch covers only the three TelephonyManager reads, e.g. a SecurityException when
     * phone-state permission is missing, and skips any reads after the failing one; the Wi-Fi MAC
     * lookup below still runs either way.
     */
    private void loadFromTelephony() {

        try {
            TelephonyManager manager = (TelephonyManager)
                    context.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                setImeiNew(manager.getDeviceId());
                setImsi(manager.getSubscriberId());
                setIccid(manager.getSimSerialNumber());
                Logger4.log(TAG, "readIIMUFromSystem()--> imsi-imei-iccid = " + imsi + "-" + imeiNew + "-" + iccid);
            }
        } catch (Exception e) {
            Logger4.logException(e);
        }

        setMacAddress(getWifiMacAddress());
    }

    /**
     * Unlike getImeiNew, this makes no telephony retry before falling back to the derived value or
     * an empty string.
     */
    public String getImei(boolean needGenerate) {


        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        return needGenerate ? getImeiOrGenerate() : "";
    }

    public String getImeiNew(boolean needGenerate) {
        if (!TextUtils.isEmpty(imeiNew)) {
            return imeiNew;
        }
        // Each miss re-runs the whole telephony and MAC lookup, which can also update the IMSI,
        // ICCID and MAC.
        loadFromTelephony();
        if (!TextUtils.isEmpty(imeiNew)) {
            return imeiNew;
        }
        return needGenerate ? getImeiOrGenerate() : "";
    }

    /**
     * A value stored under the plugin key wins. Otherwise the first 15 characters of the mode-1
     * encoding of getUniqueId are turned into digits. The result is not saved, so it is recomputed
     * on every call.
     */
    public String getImeiOrGenerate() {

        String imeiFromPlugin = SharedPrefsUtil.getString(
                "hardwareinfo.dat",
                "sp_key_hardware_imei_from_plugin");
        if (!TextUtils.isEmpty(imeiFromPlugin)) {
            return imeiFromPlugin;
        }

        return toDigitString(StringEncoder.encode(getUniqueId(), 1).substring(0, IMEI_LENGTH));
    }

    public void setImeiNew(String imei) {

        // A rejected reading returns early, so a good stored value is never overwritten by a
        // placeholder.
        if (!isValidImei(imei)) {
            return;
        }
        this.imeiNew = imei;

        SharedPrefsUtil.saveString("hardwareinfo.dat", "sp_key_hardware_imei_new", this.imeiNew);
    }

    /**
     * Treats empty input, anything starting with six zeros and the literal text null as absent.
     */
    private boolean isValidImei(String s) {

        if (TextUtils.isEmpty(s)) {
            return false;
        }
        if (s.startsWith("000000")) {
            return false;
        }
        if (TextUtils.equals("null", s)) {
            return false;
        }

        return true;
    }

    public String getIccid() {

        if (!TextUtils.isEmpty(iccid)) {
            return iccid;
        }
        loadFromTelephony();
        if (!TextUtils.isEmpty(iccid)) {
            return iccid;
        }
        // Unlike the IMEI and IMSI getters, there is no generated fallback.
        return "";
    }

    /**
     * There is no validation here: whatever is passed replaces the field and is handed to the
     * preferences, including the null that getSimSerialNumber gives without a SIM.
     */
    public void setIccid(String iccid) {
        this.iccid = iccid;

        SharedPrefsUtil.saveString("hardwareinfo.dat", "sp_key_hardware_iccid", this.iccid);
    }

    public String getImsi(boolean needGenerate) {

        if (!TextUtils.isEmpty(imsi)) {
            return imsi;
        }
        loadFromTelephony();
        if (!TextUtils.isEmpty(imsi)) {
            return imsi;
        }
        return needGenerate ? generateImsi() : "";
    }

    /**
     * Same scheme as the IMEI fallback, but with encoding mode 2 instead of 1.
     */
    public String generateImsi() {

        return toDigitString(StringEncoder.encode(getUniqueId(), 2).substring(0, 15));
    }

    public void setImsi(String newImsi) {

        if (!isValidImsi(newImsi)) {
            return;
        }
        this.imsi = newImsi;

        SharedPrefsUtil.saveString("hardwareinfo.dat", "sp_key_hardware_imsi", this.imsi);
    }

    /**
     * A three-zero prefix is enough to reject here, versus six for the IMEI.
     */
    private boolean isValidImsi(String s) {

        if (TextUtils.isEmpty(s)) {
            return false;
        }
        if (s.startsWith("000")) {
            return false;
        }
        if (TextUtils.equals("null", s)) {
            return false;
        }
        return true;
    }

    public String getMacAddress(boolean needGenerate) {

        if (!TextUtils.isEmpty(macAddress)) {
            return macAddress;
        }
        return needGenerate? generateMacAddress() : "";
    }

    /**
     * Checks the derived MAC, not the stored one. Encoder output with non-hex characters fails the
     * six-pair pattern and yields null.
     */
    public String getMacAddressOrNull() {
        String mac = generateMacAddress();
        return isMacFormat(mac) ? mac : null;
    }

    private boolean isMacFormat(String s) {

        Pattern pa = Pattern.compile("([A-Fa-f0-9]{2}:){5}[A-Fa-f0-9]{2}");
        Matcher ma = pa.matcher(s);
        return ma.matches();
    }

    /**
     * Takes 12 characters of the mode-3 encoding and joins them in pairs, e.g. a1b2c3d4e5f6
     * becomes a1:b2:c3:d4:e5:f6; letters are kept as they are.
     */
    public String generateMacAddress() {

        String macStr = StringEncoder.encode(getUniqueId(), 3);
        String macReal = macStr.substring(0, MAC_HEX_LENGTH);
        StringBuffer sb = new StringBuffer();
        for (int i=0, j=0; i< RANDOM_SEGMENT_COUNT ; i++, j+=2) {
            if (sb.length() > 0) {
                sb.append(":");
            }
            sb.append(macReal.substring(j, j + 2));
        }
        return sb.toString();
    }

    public void setMacAddress(String newMacAddress) {

        if (!isValidMacAddress(newMacAddress)) {
            return;
        }
        this.macAddress = newMacAddress;
        SharedPrefsUtil.saveString("hardwareinfo.dat", "sp_key_hardware_mac", this.macAddress);
    }

    /**
     * Uses exact, case-sensitive matches against empty input, the text null and a fixed list of
     * placeholder values; getWlanMacAddress lowercases its uppercase output before calling this.
     */
    private boolean isValidMacAddress(String s) {

        if (TextUtils.isEmpty(s)) {
            return false;
        }
        if (TextUtils.equals("02:00:00:00:00:00", s)) {
            return false;
        }
        if (TextUtils.equals("null", s)) {
            return false;
        }
        if (TextUtils.equals("ff:ff:ff:ff:ff:ff", s)) {
            return false;
        }
        if (TextUtils.equals("00:00:00:00:00:00", s)) {
            return false;
        }
        if (TextUtils.equals("00000000000", s)) {
            return false;
        }
        if (TextUtils.equals("123456789012345", s)) {
            return false;
        }
        if (TextUtils.equals("012345678901234", s)) {
            return false;
        }
        if (TextUtils.equals("0123456789012345", s)) {
            return false;
        }
        if (TextUtils.equals("123456789abcdef", s)) {
            return false;
        }
        return true;
    }

    /**
     * Falls back to scanning wlan0 when WifiInfo gives an empty, missing or placeholder address.
     * The fallback may still return 02:00:00:00:00:00, which setMacAddress then ignores.
     */
    public String getWifiMacAddress() {

        String mac = "";
        if (context != null) {
            WifiManager wifiMan = (WifiManager) context.getSystemService(
                    Context.WIFI_SERVICE);
            if (wifiMan != null) {
                WifiInfo wifiInfo = null;
                try {
                    wifiInfo = wifiMan.getConnectionInfo();
                } catch (Exception e) {
                    // ignored, falls back to the wlan0 interface below
                }
                if (wifiInfo != null) {
                    String macFromWifi = wifiInfo.getMacAddress();
                    if (macFromWifi == null) {
                        macFromWifi = "";
                    }
                    mac = macFromWifi;
                }
            }
        }
        if (!isValidMacAddress(mac)) {
            mac = getWlanMacAddress();
        }
        return mac;
    }

    /**
     * The default is replaced only by a formatted wlan0 address that passes isValidMacAddress; if
     * several interfaces match, the last valid one wins.
     */
    private String getWlanMacAddress() {
        String mac = "02:00:00:00:00:00";
        StringBuilder buf = new StringBuilder();
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface
                    .getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface iF = interfaces.nextElement();
                if (!iF.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }

                byte[] addrs = iF.getHardwareAddress();
                if (addrs == null || addrs.length == 0) {
                    continue;
                }
                // Cleared per interface so each address is formatted from scratch.
                buf.delete(0, buf.length());
                for (byte addr : addrs) {
                    // Each byte gives two uppercase hex digits and a colon, e.g. bytes 0x0A and
                    // 0xFF give 0A:FF: before the trailing colon is removed below.
                    buf.append(String.format("%02X:", addr));
                }
                if (buf.length() > 0) {
                    buf.deleteCharAt(buf.length() - 1);
                }
                String mac2 = buf.toString();
                if (isValidMacAddress(mac2.toLowerCase())) {
                    mac = mac2;
                }
            }
        } catch (SocketException e) {
            Logger4.logException(e);
        }
        return mac;
    }

    /**
     * The legacy IMEI and ICCID are not required, so their absence never triggers the
     * constructor's telephony lookup.
     */
    public boolean isHardwareInfoComplete() {

        return !TextUtils.isEmpty(macAddress) && !TextUtils.isEmpty(imsi)
                && !TextUtils.isEmpty(imeiNew);
    }

    /**
     * Returns null without a context. An ANDROID_ID that fails the check is replaced by the prefix
     * plus 60 random characters. The result is saved either way, so a random ID stays the same
     * across restarts.
     */
    public String getUniqueId() {

        if (context == null) {
            return null;
        }
        if (!TextUtils.isEmpty(uniqueId)) {
            return uniqueId;
        }

        uniqueId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        if (!isValidAndroidId(uniqueId)) {
            uniqueId = "feef" + generateRandomString(UNIQUE_ID_LENGTH);
        }
        SharedPrefsUtil.saveString("hardwareinfo.dat", "sp_key_hardware_unique", uniqueId);
        return uniqueId;
    }

    /**
     * Rejects empty input, the text null, one fixed ID and anything shorter than 15 characters.
     */
    private boolean isValidAndroidId(String androidId) {

        if (TextUtils.isEmpty(androidId)) {
            return false;
        }
        if (TextUtils.equals("9774d56d682e549c", androidId)) {
            return false;
        }
        if (TextUtils.equals("null", androidId)) {
            return false;
        }
        if (androidId.length() < IMEI_LENGTH) {
            return false;
        }
        return true;
    }

    /**
     * Each character is a coin flip between a digit 0-9 (48 is '0') and a letter a-f; a length of
     * zero or less yields an empty string.
     */
    public String generateRandomString(int length) {

        if (length <= 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        char c = '\0';
        for (int i = 0; i < length; i++) {
            switch ((int) (Math.random() * 2)) {
                case 0:
                    c = (char) (Math.random() * 10 + 48);
                    break;
                case 1:
                    c = (char) (Math.random() * 6 + 'a');
                    break;
                default:
                    break;
            }
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * Lowercases, then maps each letter a..z to a digit by floor(index / 2.6): a, b and c become
     * 0, f becomes 1 (5 / 2.6 is about 1.9) and z becomes 9. Existing digits stay, and empty or
     * null input is returned unchanged.
     */
    public String toDigitString(String digitStr) {

        if (TextUtils.isEmpty(digitStr)) {
            return digitStr;
        }
        digitStr = digitStr.toLowerCase();
        int i;
        for (i = 0; i < 26; i++) {
            char c = (char) ('a' + i);
            if (digitStr.contains(String.valueOf(c))) {
                char cc = (char) ((int) (i / 2.6f) + 48);
                digitStr = digitStr.replaceAll(String.valueOf(c), String.valueOf(cc));
            }
        }
        return digitStr;
    }
}
