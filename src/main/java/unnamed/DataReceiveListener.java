/*
 * Callback pair that delivers HotSectorGroup lists, one for history data and one for real data.
 */
package unnamed;

import java.util.ArrayList;

public interface DataReceiveListener {
    void onHistoryDataReceive(ArrayList<HotSectorGroup> data);

    void onRealDataReceive(ArrayList<HotSectorGroup> data);
}
