/*
 * Contract for a callback that receives an item holder and the view acted on.
 */
package unnamed;

import android.view.View;

public interface ItemActionListener {
    void onItemAction(ItemHolder holder, View view);
}
