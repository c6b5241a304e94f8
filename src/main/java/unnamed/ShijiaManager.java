/*
 * Fetches the market-price rules for the current account and turns them into per-type code and
 * name lists for callers. refreshShijia sends a request when no data is held or the account has
 * changed; otherwise it only notifies the listener. The reply arrives in receive, is parsed into
 * the shared shijiaData map, is saved to the config cache, and is split by distributeShijia into
 * code vectors and name arrays. getCodesByType and getNamesByType then read those lists, switching
 * type 2 to the kcb lists for kcb stocks. All state lives in one lazily created shared instance,
 * and the listener is told after every reply.
 */
package unnamed;

import android.text.TextUtils;

import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * 市价规则管理器
 */
public class ShijiaManager implements DispatchOption {
    /**
     * Shared instance created by getInstance; every field below belongs to it.
     */
    public static ShijiaManager instance;
    /**
     * Sent as the function id with every request().
     */
    public static int functionId = 20501;
    public static int requestCount;
    /**
     * 36020 is only sent as the request parameter; 36021 to 36024 are only read from full replies
     * in handleFullResponse.
     */
    public static final int shijiaParamKey = 36020;
    public static final int shijiaTypeKey = 36021;
    public static final int kcbParamKey = 36022;
    public static final int kcbphParamKey = 36023;
    public static final int cybphParamKey = 36024;
    // 规则类型1
    public static final String typeCodeOne = "1";
    // 规则类型2
    public static final String typeCodeTwo = "2";
    // 规则类型4
    public static final String typeCodeFour = "4";
    // 规则类型5
    public static final String typeCodeFive = "5";
    // 科创板盘后定价方式 kcbph
    public static final String kcbphName = "kcbph";
    // 创业板盘后定价方式 cybph
    public static final String cybphName = "cybph";

    public static final String kcbName = "kcb";
    public static final String itemSeparator = "#";
    /**
     * This is a regex, so it matches the three characters "$1#" that separate a type code from its
     * value in the main rule list; itemSeparator is used for the kcb, kcbph and cybph lists.
     */
    public static final String pairSeparator = "\\$1#";
    public static final int modeOne = 1;
    public static final int modeTwo = 2;
    // 全部公共市价规则类型
    public Vector<String> typeOneCodes = new Vector<String>();
    /**
     * For each type, distributeShijia fills the code vector and the name vector in step, so index
     * i of the codes pairs with index i of the names; each name array is a snapshot of its name
     * vector.
     */
    public Vector<String> typeTwoCodes = new Vector<String>();
    // 全部规则名称
    public Vector<String> typeOneNames = new Vector<String>();
    public Vector<String> typeTwoNames = new Vector<String>();
    // 全部规则名称数组
    public String[] typeOneNameArray = null;
    public String[] typeTwoNameArray = null;
    public Vector<String> typeFourCodes = new Vector<String>();
    public Vector<String> typeFiveCodes = new Vector<String>();
    public Vector<String> typeFourNames = new Vector<String>();
    public Vector<String> typeFiveNames = new Vector<String>();
    public String[] typeFourNameArray = null;
    public String[] typeFiveNameArray = null;
    public Vector<String> kcbCodes = new Vector<String>();
    public Vector<String> kcbNames = new Vector<String>();
    public String[] kcbNameArray = null;
    public Vector<String> kcbphCodes = new Vector<String>();
    public Vector<String> kcbphNames = new Vector<String>();
    public String[] kcbphNameArray = null;
    public Vector<String> cybphCodes = new Vector<String>();
    public Vector<String> cybphNames = new Vector<String>();
    public String[] cybphNameArray = null;

    /**
     * Account the held shijiaData was fetched for; requestForAccount sets it before the request
     * goes out.
     */
    public String currentAccount;
    public ShijiaListener listener;
    /**
     * Merged map from a type code, or the kcb, kcbph or cybph key, to a "|"-joined code and name
     * list; the same object is handed to the listener and saved to the cache.
     */
    public HashMap<String,String> shijiaData = new HashMap<String,String>();
    /**
     * Read once when the instance is built, from the "ptwt_shijia" function setting, with 10000 as
     * the default.
     */
    public int shijiaFunctionValue = MiddlewareProxy.getFunctionManager().getInt("ptwt_shijia", 10000);

    public static ShijiaManager getInstance() {
        if (instance == null) {
            instance = new ShijiaManager();
        }
        return instance;
    }

    /**
     * 设置事件回调
     */
    public void setListener(ShijiaListener l) {
        this.listener = l;
    }

    /**
     * 根据类型code获取规则名称列表
     */
    public String[] getNamesByType(String typeCode, StockInfo stockInfo) {
        // A null type gives null, and unknown codes reach the final null too; a known type's array
        // also stays null until a reply has filled it.
        if (typeCode == null) {
            return null;
        }
        if (typeCode.equals(typeCodeTwo)) {
            // 规则类型是2时，如果是科创板股票，则返回科创板规则数据
            if (PageUtils.isKcbStock(stockInfo)) {
                return kcbNameArray;
            }
            return typeTwoNameArray;
        }
        if (typeCode.equals(typeCodeOne)) {
            return typeOneNameArray;
        }
        if (typeCode.equals(typeCodeFive)) {
            return typeFiveNameArray;
        }
        if (typeCode.equals(typeCodeFour)) {
            return typeFourNameArray;
        }
        return null;
    }

    public String[] getKcbphNameArray() {
        return this.kcbphNameArray;
    }

    /**
     * Returns the live vector, which the next reply empties and refills, so callers that keep it
     * see it change.
     */
    public Vector<String> getKcbphCodes() {
        return this.kcbphCodes;
    }

    /**
     * 初始化+更新公共市价规则
     */
    public void refreshShijia() {
        String newAccount = MiddlewareProxy.getCurrentAccount();
        // With no account there is no request and no listener call.
        if (TextUtils.isEmpty(newAccount)) {
            // 当前账户为空
            return;
        }
        if (shijiaData == null || shijiaData.size() == 0) {
            // 初始化市价数据
            requestForAccount(newAccount);
        } else {
            // 账号不同，重新拉取市价规则数据
            if (TextUtils.isEmpty(currentAccount) || !currentAccount.equals(newAccount)) {
                // The old account's rules are dropped because parseShijiaData only puts entries
                // and never removes them; otherwise the new reply would merge onto them.
                shijiaData.clear();
                requestForAccount(newAccount);
            } else {
                // Same account with data already held: no request is sent, and the listener just
                // gets the current map.
                if (listener != null) {
                    listener.notifyShijiaData(shijiaData);
                }
            }
        }
    }

    /**
     * 反注册事件回调
     */
    public void removeListener() {
        this.listener = null;
    }

    /**
     * Replies routed back by the dispatcher land here; the listener is notified even for a null or
     * unrecognised response, with whatever shijiaData holds at that moment.
     */
    @Override
    public void receive(UiMessage response) {
        if (response != null) {
            if (response instanceof ResultMessage) {
                handleFullResponse((ResultMessage) response);
            } else if (response instanceof NoticeMessage) {
                handleSimpleResponse((NoticeMessage) response);
            }
        }
        if (listener != null) {
            listener.notifyShijiaData(shijiaData);
        }
    }

    @Override
    public void request() {
        // Asks for mode 1, sent as the string "1" under shijiaParamKey; the request id is -1 if
        // the dispatcher queue was full.
        MiddlewareProxy.request(2682,
                functionId,
                nextRequestId(),
                new RequestBuilder().append(shijiaParamKey, modeOne + "").build());
    }

    /**
     * 处理市价数据
     */
    private void handleFullResponse(ResultMessage response) {
        String shijialist = response.getValue(shijiaTypeKey);
        // 科创板规则
        String kcblist = response.getValue(kcbParamKey);
        // 科创板盘后定价方式
        String kcbphlist = response.getValue(kcbphParamKey);

        String cybphlist = response.getValue(cybphParamKey);

        // Entries in the main list carry their own type code and are keyed by it, while the other
        // three lists go under fixed keys. For example, "1$1#a|A|b|B;2$1#c|C" stores "1" as
        // "a|A|b|B" and "2" as "c|C".
        parseShijiaData(shijialist, pairSeparator, null);
        parseShijiaData(kcblist, itemSeparator, kcbName);
        parseShijiaData(kcbphlist, itemSeparator, kcbphName);
        parseShijiaData(cybphlist, itemSeparator, cybphName);

        // 市价数据存入缓存
        ConfigManager3.getInstance().getShijiaCache().save(shijiaData);
        // Both the cache save and the distribution use the whole merged map, including keys left
        // from earlier replies for this account.
        distributeShijia(shijiaData);
    }

    /**
     * 处理只含市价规则列表的数据
     */
    private void handleSimpleResponse(NoticeMessage response) {
        // A notice carries only the main rule list, so the kcb, kcbph and cybph entries already in
        // the map stay unchanged.
        String shijialist = response.getContent();
        parseShijiaData(shijialist, pairSeparator, null);
        // 市价数据存入缓存
        ConfigManager3.getInstance().getShijiaCache().save(shijiaData);

        distributeShijia(shijiaData);
    }

    /**
     * 解析市价数据到输入hash表
     */
    private void parseShijiaData(String list, String regex, String key) {
        if (TextUtils.isEmpty(list)) {
            return;
        }
        // Entries are separated by ";" and must each split into exactly two parts; String.split
        // drops trailing empty strings, so "1$1#" yields one part and is skipped.
        String[] array = list.split(";");
        for (int i = 0; i < array.length; i++) {
            String[] pair = array[i].split(regex);
            if (pair.length != 2) {
                continue;
            }
            // With a fixed key, every valid entry writes the same map slot, so only the last entry
            // in the list survives.
            if (TextUtils.isEmpty(key)) {
                shijiaData.put(pair[0], pair[1]);
            } else {
                shijiaData.put(key, pair[1]);
            }
        }
    }

    /**
     * 根据账号请求市价规则
     */
    private void requestForAccount(String newAccount) {
        // Recorded before the reply arrives, so a refreshShijia call in the meantime treats this
        // account as current.
        currentAccount = newAccount;
        request();
    }

    /**
     * Registers this manager with the Dispatcher to get an id that routes the reply back to
     * receive; if QueueFullException is thrown, the trace is printed and -1 is returned.
     */
    private int nextRequestId() {
        int requestId = -1;
        try {
            requestId = Dispatcher.getInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        return requestId;
    }

    public String[] getCybphNameArray() {
        return cybphNameArray;
    }

    /**
     * 按类型分发code & name
     */
    private void distributeShijia(HashMap<String, String> shijiaData) {
        if (shijiaData != null) {
            // Every reply rebuilds all lists from the full map, so they are emptied first;
            // otherwise codes would pile up across replies.
            clearLists();

            // HashMap order is unspecified, but each key fills only its own lists, so the order
            // does not change the result.
            for (Map.Entry<String, String> entry : shijiaData.entrySet()) {
                String key = entry.getKey();
                if (typeCodeOne.equals(key)) {
                    // "a|A|b|B" gives codes [a, b] and names [A, B]; with an odd count of parts,
                    // the code list ends up one longer than the name list.
                    String[] array = entry.getValue().split("\\|");
                    for (int i = 0; i < array.length; i++) {
                        // 偶数下标为code
                        if (i % 2 == 0) {
                            typeOneCodes.add(array[i]);
                        } else {// 奇数为name
                            typeOneNames.add(array[i]);
                        }
                    }
                } else if (typeCodeTwo.equals(key)) {
                    String[] array = entry.getValue().split("\\|");
                    for (int i = 0; i < array.length; i++) {
                        // 偶数下标为code
                        if (i % 2 == 0) {
                            typeTwoCodes.add(array[i]);
                        } else {// 奇数为name
                            typeTwoNames.add(array[i]);
                        }
                    }
                } else if (typeCodeFour.equals(key)) {
                    String[] array = entry.getValue().split("\\|");
                    for (int i = 0; i < array.length; i++) {
                        // 偶数下标为code
                        if (i % 2 == 0) {
                            typeFourCodes.add(array[i]);
                        } else {
                            // 奇数为name
                            typeFourNames.add(array[i]);
                        }
                    }
                } else if (typeCodeFive.equals(key)) {
                    String[] array = entry.getValue().split("\\|");
                    for (int i = 0; i < array.length; i++) {
                        // 偶数下标为code
                        if (i % 2 == 0) {
                            typeFiveCodes.add(array[i]);
                        } else {
                            // 奇数为name
                            typeFiveNames.add(array[i]);
                        }
                    }
                } else if (kcbName.equals(key)) {
                    // 科创板规则数据
                    String[] array = entry.getValue().split("\\|");
                    for (int i = 0; i < array.length; i++) {
                        // 偶数下标为code
                        if (i % 2 == 0) {
                            kcbCodes.add(array[i]);
                        } else {
                            // 奇数为name
                            kcbNames.add(array[i]);
                        }
                    }
                } else if (kcbphName.equals(key)) {
                    // 科创板盘后定价方式规则数据
                    String[] array = entry.getValue().split("\\|");
                    for (int i = 0; i < array.length; i++) {
                        // 偶数下标为code
                        if (i % 2 == 0) {
                            kcbphCodes.add(array[i]);
                        } else {
                            // 奇数为name
                            kcbphNames.add(array[i]);
                        }
                    }
                } else if (cybphName.equals(key)) {
                    // 创业板盘后定价方式规则数据
                    String[] array = entry.getValue().split("\\|");
                    for (int i = 0; i < array.length; i++) {
                        // 偶数下标为code
                        if (i % 2 == 0) {
                            cybphCodes.add(array[i]);
                        } else {// 奇数为name
                            cybphNames.add(array[i]);
                        }
                    }
                }
            }
            // Name arrays are rebuilt only when their list has entries, so a type missing from
            // this response leaves its array null.
            if (typeOneNames != null && typeOneNames.size() > 0) {
                typeOneNameArray = new String[typeOneNames.size()];
                typeOneNames.toArray(typeOneNameArray);
            }

            if (typeTwoNames != null && typeTwoNames.size() > 0) {
                typeTwoNameArray = new String[typeTwoNames.size()];
                typeTwoNames.toArray(typeTwoNameArray);
            }

            if (typeFourNames != null && typeFourNames.size() > 0) {
                typeFourNameArray = new String[typeFourNames.size()];
                typeFourNames.toArray(typeFourNameArray);
            }

            if (typeFiveNames != null && typeFiveNames.size() > 0) {
                typeFiveNameArray = new String[typeFiveNames.size()];
                typeFiveNames.toArray(typeFiveNameArray);
            }

            if (kcbNames != null && kcbNames.size() > 0) {
                kcbNameArray = new String[kcbNames.size()];
                kcbNames.toArray(kcbNameArray);
            }

            if (kcbphNames != null && kcbphNames.size() > 0) {
                kcbphNameArray = new String[kcbphNames.size()];
                kcbphNames.toArray(kcbphNameArray);
            }

            if (cybphNames != null && cybphNames.size() > 0) {
                cybphNameArray = new String[cybphNames.size()];
                cybphNames.toArray(cybphNameArray);
            }
        }
    }

    /**
     * Resets the arrays to null as well as emptying the lists, so until the rebuild that follows,
     * the name getters return null for every type.
     */
    private void clearLists() {
        typeOneCodes.clear();
        typeTwoCodes.clear();
        typeFourCodes.clear();
        typeFiveCodes.clear();
        kcbCodes.clear();
        kcbphCodes.clear();
        cybphCodes.clear();

        typeOneNames.clear();
        typeTwoNames.clear();
        typeFourNames.clear();
        typeFiveNames.clear();
        kcbNames.clear();
        kcbphNames.clear();
        cybphNames.clear();

        typeOneNameArray = null;
        typeTwoNameArray = null;
        typeFourNameArray = null;
        typeFiveNameArray = null;
        kcbNameArray = null;
        kcbphNameArray = null;
        cybphNameArray = null;
    }

    /**
     * 根据输入类型code获取数据列表
     */
    public Vector<String> getCodesByType(String typeCode, StockInfo stockInfo) {
        // Uses the same type dispatch as getNamesByType but returns the live vectors rather than
        // snapshots, so they are empty rather than null before any reply.
        if (typeCode == null) {
            return null;
        }

        if (typeCode.equals(typeCodeTwo)) {
            // 规则类型是2时，如果是科创板股票，则返回科创板规则数据
            if (PageUtils.isKcbStock(stockInfo)) {
                return kcbCodes;
            }
            return typeTwoCodes;
        }
        if (typeCode.equals(typeCodeOne)) {
            return typeOneCodes;
        }
        if (typeCode.equals(typeCodeFive)) {
            return typeFiveCodes;
        }
        if (typeCode.equals(typeCodeFour)) {
            return typeFourCodes;
        }
        return null;
    }

    public Vector<String> getCybphCodes() {
        return cybphCodes;
    }

    /**
     * Called from receive and refreshShijia with the live shijiaData map itself.
     */
    public interface ShijiaListener {

        public void notifyShijiaData(HashMap<String, String> shijiaData);
    }
}
