/*
 * Declares a button bar's contract: a selection listener, items from an index-keyed SparseArray,
 * added factories, and reading or moving the selected button.
 */
package unnamed;

import android.util.SparseArray;

public interface ButtonBarHost {

    void setSelectedChangeListener(SelectionListener2 listener);

    void setupWithAdapter(SparseArray<ButtonBarItem> data);

    void addButtonBarFactory(ButtonBarFactory factory);

    int getSelectedIndex();

    void setButtonFocus(int index);

    boolean isParamForAll();

    int getLinkMenuId();
}
