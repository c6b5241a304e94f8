package unnamed;

/**
 * The sub-tab bar of a navigation page (ButtonBar): which tab is selected and which page each
 * tab opens.
 */
public interface NaviButtonBar
{
    void initSelectedIndex(int selectedId);

    void setSelectedChangeListener(SelectedChangeListener listener);

    int getSelectedIndex();

    int getSelectedIndex(int selectedId);

    int getDataId(int position);

    boolean isParamForAll();

    boolean isUserAction();

    void setIsUserAction(boolean userAction);

    void setButtonFocus(int position);

    void initThemeAndView();
}
