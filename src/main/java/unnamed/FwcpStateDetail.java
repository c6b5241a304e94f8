/*
 * Holds one service product's state record, filled by parseDetail from a flat JSON object whose
 * string values sit under the short KEY_ constants; the getters and setters only read and write
 * the public fields. parseDetail never returns null: when parsing fails it prints the stack trace
 * and returns an object whose fields keep their defaults, null strings and false.
 */
package unnamed;

import java.util.Map;

import org.json.JSONException;

/**
 * 服务产品-状态数据类
 */
public class FwcpStateDetail {
    /**
     * State codes that may appear under KEY_STATE; parseDetail stores the state string as it
     * arrives and does not compare it with these.
     */
    public static final String TYPE_STATE_ONE = "1";
    public static final String TYPE_STATE_FOUR = "4";
    public static final String TYPE_STATE_FIVE = "5";
    public static final String KEY_STATE = "state";
    public static final String KEY_FWCP_NAME = "fwcpname";
    public static final String KEY_BRANCH = "khh";
    public static final String KEY_FWCP = "fwcp";
    public static final String KEY_CUSTOM_ID = "wzdyid";
    public static final String KEY_START_DATA = "ksrq";
    public static final String KEY_END_DATA = "jsrq";
    public static final String KEY_PRODUCT_NAME = "cpmc";
    public static final String KEY_EXPIRED = "expired";
    public String stateName;//产品状态类型
    public String productName;//产品名称
    public String branchCode;//分支机构
    public String productCode;//类型代码
    public String customCode;//客户代码/账号
    public String startDate;//开始日期
    public String endDate;//截止日期
    public String customId;//产品名称
    public boolean expired;//是否过期

    public String getCustomId() {
        return customId;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductName() {
        return productName;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStateName() {
        return stateName;
    }

    public String getCustomCode() {
        return customCode;
    }

    public boolean isExpired() {
        return expired;
    }

    /**
     * Each value is read as a string, and a key missing from the map leaves its field null.
     */
    public static FwcpStateDetail parseDetail(String json) {
        FwcpStateDetail fwcpStateDetail = new FwcpStateDetail();
        try {
            Map<String, String> dataMap = JsonParser2.parseStringMap(json);
            // A null map is turned into a JSONException so it takes the same catch path as a parse
            // error, before any field is set.
            if (dataMap == null) {
                throw new JSONException("parseXNFwcpStateDetail error");
            }
            fwcpStateDetail.setStateName(dataMap.get(KEY_STATE));
            fwcpStateDetail.setProductName(dataMap.get(KEY_FWCP_NAME));
            fwcpStateDetail.setBranchCode(dataMap.get(KEY_BRANCH));
            fwcpStateDetail.setProductCode(dataMap.get(KEY_FWCP));
            fwcpStateDetail.setCustomCode(dataMap.get(KEY_CUSTOM_ID));
            fwcpStateDetail.setEndDate(dataMap.get(KEY_END_DATA));
            fwcpStateDetail.setStartDate(dataMap.get(KEY_START_DATA));
            fwcpStateDetail.setCustomId(dataMap.get(KEY_PRODUCT_NAME));
            // Boolean.parseBoolean gives true only for "true" in any letter case, so a missing
            // key, "1" or "yes" all give false.
            fwcpStateDetail.setExpired(Boolean.parseBoolean(dataMap.get(KEY_EXPIRED)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return fwcpStateDetail;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public void setCustomCode(String customCode) {
        this.customCode = customCode;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }
}
