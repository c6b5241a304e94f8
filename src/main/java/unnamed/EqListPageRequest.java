/*
 * Holds the parameters of a paged list request with function id 7004 and name "EQListForPageReq":
 * a sort field, a code list, flag bits and a page number, with a fixed page size of 10. The market
 * mask is read from bits 8 to 11 of the flags. isInCodeList tests a numeric code against the code
 * list, using separators read from the shared data center settings, so it returns false while
 * those settings are unavailable.
 */
package unnamed;

import android.os.Bundle;

import com.evtanix.util.HexinUtils;

public class EqListPageRequest implements Request3 {
    public int sortField;
    public String codeList;
    public int flags;
    public int pageNo;

    public void setCodeList(String codeList) {
        this.codeList = codeList;
    }

    public int getPageNo() {
        return this.pageNo;
    }

    public void setSortField(int sortField) {
        this.sortField = sortField;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public int getSortField() {
        return this.sortField;
    }

    public int getMarketMask() {
        // 3840 is 0xF00, so only bits 8 to 11 survive; for example, flags 0x1203 give 0x200.
        return this.flags & 3840;
    }

    public boolean isInCodeList(int code) {
        return this.matchesCodeList(code, this.codeList);
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public String getCodeList() {
        return this.codeList;
    }

    // Config values "102" and "103" hold the entry and range separators; an entry is a single code or a "low<sep>high" range
    private boolean matchesCodeList(int code, String list) {
        if (list != null && list.length() != 0) {
            DataCenter dataCenter = ConfigManager3.getDataCenter();
            if (dataCenter == null) {
                return false;
            }

            Bundle configTable = dataCenter.getSettings();
            if (configTable == null) {
                return false;
            }

            String entrySeparator = configTable.getString("102");
            String rangeSeparator = configTable.getString("103");
            if (entrySeparator != null && rangeSeparator != null && entrySeparator.length() != 0 && rangeSeparator.length() != 0) {
                String[] entries = HexinUtils.split(list, entrySeparator);
                // A null split result counts as no entries, so nothing matches.
                int count = entries != null ? entries.length : 0;

                for (int i = 0; i < count; ++i) {
                    String entry = entries[i];
                    // An entry holding the range separator is an inclusive range. With "," and "-"
                    // as separators, the list "600-699,1" matches 650 through the range and 1
                    // through equality.
                    if (entry.indexOf(rangeSeparator) >= 0) {
                        String[] bounds = HexinUtils.split(entry, rangeSeparator);
                        if (bounds != null) {
                            // A bound or entry that is not a number makes parseInt throw
                            // NumberFormatException, which this method does not catch.
                            int low = bounds.length > 0 ? Integer.parseInt(bounds[0]) : 0;
                            int high = bounds.length > 1 ? Integer.parseInt(bounds[1]) : 0;
                            if (code >= low && code <= high) {
                                return true;
                            }
                        }
                    } else if (code == Integer.parseInt(entry)) {
                        return true;
                    }
                }
            }
        }
        // Also reached when the list is null or empty, the data center or settings are missing,
        // either separator is absent or empty, or no entry matches.
        return false;
    }

    public static int getPageSize() {
        // Fixed number of rows per page, shared by all instances.
        return 10;
    }

    @Override
    public int getFunctionId() {
        return 7004;
    }

    public String getFunctionName() {
        return "EQListForPageReq";
    }
}
