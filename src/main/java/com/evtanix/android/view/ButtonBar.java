/*
 * A horizontal tab bar whose tabs come from a middleware list node chosen by linkMenuId. The
 * constructor that takes attributes reads styling and loads the node data: labels, button ids,
 * data ids, command values and stat ids. It then splits the window width into tab widths.
 * initThemeAndView, which onForeground also runs, picks colors and then builds or restyles the tab
 * views, either as RelativeLayout cells with an indicator line and divider or as plain TextViews
 * with segment backgrounds. Clicks and setButtonFocus move the selection through setSelectedIndex,
 * which notifies the SelectedChangeListener and runs refreshTabs again; all per-tab lists share
 * the same position index.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;

import org.json.JSONObject;

import unnamed.ActionData;
import unnamed.FunctionConfig;
import unnamed.StockInfo;
import unnamed.Frame;
import unnamed.ChildItem;
import unnamed.NodeItem;
import unnamed.ListNode;
import unnamed.StatLogger;
import unnamed.IntList;
import unnamed.ServerList;
import unnamed.SelectedChangeListener;
import unnamed.NaviButtonBar;
import unnamed.ConfigManager3;
import unnamed.DeviceUtils;
import unnamed.PageComponent;

/**
 * Subclasses can hook onTabSelected and onTabLayoutCreated; of the PageComponent lifecycle
 * methods, only onForeground does work here.
 */
public class ButtonBar extends LinearLayout implements View.OnClickListener, PageComponent, NaviButtonBar {
    public static final int BUTTONBAR_MONI_INDEX = 1;

    public static final int INVALID_INDEX = -1;
    /**
     * Key looked up in the settings to get the separator string that splits a node item name into
     * a label and a command value.
     */
    public static final String ID_STR_LINE_SEPARATOR = "101";
    /**
     * Node id whose items fill itemIds; as a linkMenuId value it also switches tab-click
     * statistics to the jiaoyi_ form and logs programmatic selection.
     */
    public static final int NODE_ID_TAB = 3104;
    /**
     * Values of colorTheme, read from styleable index 8; 0 keeps the base colors from applyTheme.
     */
    public static final int THEME_GZNHG = 1;
    public static final int THEME_GGT = 2;
    public static final int THEME_JH = 3;
    /**
     * Tag that marks a TextView in a tab cell which updateRelativeTabs must not restyle; tab texts
     * built here carry their stat id as tag instead.
     */
    public static final String TIPS_TAG = "0000001";
    /**
     * Id given to each indicator line so the restyle pass can find it inside its cell with
     * findViewById.
     */
    public static final int INDICATOR_VIEW_ID = 8888;
    public int indicatorBottomMargin;

    /**
     * Returned by isUserAction; onClick sets it true, and setIsUserAction lets callers clear it
     * before a programmatic change.
     */
    public boolean userAction = true;
    /**
     * In title style the bar uses the title colors and background, and no dividers are drawn
     * between cells.
     */
    public boolean titleStyle = false;
    /**
     * Chooses updateLinearTabs over updateRelativeTabs and makes item sizes come from attributes.
     */
    public boolean simpleLayout = false;

    public int indicatorHeight;
    public int indicatorWidth;
    public int selectedTextSize;
    public int itemHeight;
    /**
     * Whenever readAttributes sees attributes it replaces this default, and a missing dimension
     * then gives 0, not 55.
     */
    public int dividerHeight = 55;

    public int unselectedTextSize;
    /**
     * 选中后字体的颜色
     */
    public int selectedTextColor;
    /**
     * 未选中字体的颜色
     */
    public int unselectedTextColor;
    /**
     * 选中下面线的颜色
     */
    public int indicatorColor;

    /**
     * Tab text views in position order; onClick maps a clicked view back to its position with
     * indexOf, so this order must match the node list.
     */
    public ArrayList<TextView> buttonViews;
    /**
     * Starts at 1, so itemWidth is the full window width before node data loads; loadNodeData
     * resets it to the node size.
     */
    public int buttonCount = 1;
    /**
     * Parallel lists, all indexed by tab position and filled together in loadNodeData; the getters
     * check the index against buttonCount.
     */
    public ServerList buttonNames;
    public ServerList buttonCbasIds;

    public IntList buttonIdList;
    public IntList dataIdList;
    public ServerList commandValues;

    /**
     * Position of the selected tab, not a data id; getSelectedIndex(int) converts a data id to
     * this position.
     */
    public int selectedIndex;

    public int linkMenuId = 0;
    /**
     * Optional JSON object from styleable index 23 that maps a data id, as a string key, to a
     * replacement label.
     */
    public JSONObject nameOverrides;
    /**
     * Width of every tab except the last, which fills the rest of the row; it is the window width
     * divided by buttonCount unless simpleLayout supplies it.
     */
    public int itemWidth;

    /**
     * Data ids of the NODE_ID_TAB node's items, refilled by loadNodeIds.
     */
    public ArrayList<Integer> itemIds = new ArrayList<Integer>();

    /**
     * Text view of the selected tab; onClick compares against it to ignore repeat clicks.
     */
    public TextView selectedView;

    public boolean paramForAll = false;

    public boolean useDrawableIcons;
    /**
     * Icon resource names by position; the list is created only when useDrawableIcons is set
     * before loadNodeData runs.
     */
    public ArrayList<String> drawableNames;

    public int colorTheme = 0;

    public SelectedChangeListener selectedChangeListener;
    /**
     * Stat id of the last selected or clicked tab, stored only for linkMenuId values that do not
     * log the click directly.
     */
    public String tabCbasId = "";

    /**
     * Reads no attributes and loads no node data, so buttonCount stays 1 and the lists stay null
     * until initNode is called.
     */
    public ButtonBar(Context context) {
        super(context);
    }

    /**
     * Reads the styleable attributes by index, then loads node data and the NODE_ID_TAB ids. The
     * reads must come first because loadNodeData uses nameOverrides and useDrawableIcons, and
     * initNode uses simpleLayout. With a null context or null attrs, only the loading runs.
     */
    private final void readAttributes(Context context, AttributeSet attrs) {
        if (context != null && attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ButtonBar);

            try {
                // A missing or non-numeric value makes Integer.parseInt throw
                // NumberFormatException, so linkMenuId becomes 0 and loadNodeData later returns
                // without loading anything.
                linkMenuId = Integer.parseInt(typedArray.getString(16));
            } catch (NumberFormatException e) {
                linkMenuId = 0;
            }

            String strNameOverrides;
            try {
                // When the value is absent or is not valid JSON, the caught exception leaves
                // nameOverrides null and labels come from the node unchanged.
                strNameOverrides = typedArray.getString(23);
                nameOverrides = new JSONObject(strNameOverrides);
            } catch (Exception e) {
                nameOverrides = null;
            }

            unselectedTextSize = typedArray.getDimensionPixelSize(22, 0);
            FunctionConfig functionConfig = MiddlewareProxy.getFunctionManager();
            // 配置为10000时选中的字体不放大
            if (functionConfig != null
                    && functionConfig.getInt("button_bar_select_no_big", 0) == 10000) {
                selectedTextSize = typedArray.getDimensionPixelSize(22, 0);
            } else {
                selectedTextSize = typedArray.getDimensionPixelSize(21, 0);
            }

            titleStyle = typedArray.getBoolean(11, false);

            indicatorBottomMargin = typedArray.getDimensionPixelSize(17, 0);

            indicatorWidth = (int) typedArray.getDimension(2, 0);
            // The fill flag overrides any width read from index 2 with MATCH_PARENT.
            boolean fillParent = typedArray.getBoolean(10, false);
            if (fillParent) {
                indicatorWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            }

            indicatorHeight = (int) typedArray.getDimension(1, 0);
            dividerHeight = (int) typedArray.getDimension(6, 0);

            simpleLayout = typedArray.getBoolean(13, false);
            // Only the simple layout takes explicit item sizes; otherwise initNode computes
            // itemWidth and itemHeight stays 0.
            if (simpleLayout) {
                itemWidth = (int) typedArray.getDimension(7, 0);
                itemHeight = (int) typedArray.getDimension(5, 0);
            }
            useDrawableIcons = typedArray.getBoolean(9, false);

            colorTheme = typedArray.getInteger(8, 0);

            paramForAll = typedArray.getBoolean(12, false);
            // Recycled after the last read; the TypedArray must not be used after this.
            typedArray.recycle();
        }

        initNode(new ChildItem(1));
        loadNodeIds();
    }

    /**
     * Works in two modes. If any child is a RelativeLayout, the cells already exist and only their
     * styling is updated to match selectedIndex; otherwise one cell is built for each of
     * buttonCount tabs. A cell holds a bottom-aligned indicator layout, a one-pixel divider at its
     * right edge on every tab but the last (unless titleStyle), and the tab text.
     */
    private void updateRelativeTabs() {
        int childCount = getChildCount();
        int selectedIndex = getSelectedIndex();
        boolean needReflash = true;
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            if (view instanceof RelativeLayout) {
                RelativeLayout textLayout = (RelativeLayout) view;
                int menuCount = textLayout.getChildCount();
                for (int j = 0; j < menuCount; j++) {
                    View txtView = textLayout.getChildAt(j);
                    if (txtView instanceof TextView) {
                        TextView textView = (TextView) textLayout.getChildAt(j);
                        if (useDrawableIcons) {
                            setTabIcon(i, textView);
                        }
                        // This check runs after setTabIcon, so a TIPS_TAG view still gets an icon
                        // but keeps its own color, size and selection state.
                        if (textView.getTag() instanceof String && TextUtils.equals(TIPS_TAG, (String) textView.getTag())) {
                            continue;
                        }
                        if (i == selectedIndex) {
                            textView.setSelected(true);
                            textView.setTextColor(selectedTextColor);
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
                            // findViewById searches the whole cell, so it reaches the indicator
                            // inside the nested indicator layout.
                            View indicator = view.findViewById(INDICATOR_VIEW_ID);
                            indicator.setVisibility(View.VISIBLE);
                            indicator.setBackgroundColor(indicatorColor);
                        } else {
                            textView.setSelected(false);
                            textView.setTextColor(unselectedTextColor);
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, unselectedTextSize);
                            view.findViewById(INDICATOR_VIEW_ID).setVisibility(View.INVISIBLE);
                        }
                        // The divider was given the tab's data id as its view id, so it is found
                        // by that id; the last tab never has one.
                        if (!titleStyle && i != buttonCount - 1) {
                            ImageView iv = (ImageView) view.findViewById(getDataId(i));
                            iv.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.navi_divider));
                        }
                    }
                }
                // Any RelativeLayout child marks the bar as built, so the build path below is
                // skipped even when the number of cells differs from buttonCount.
                needReflash = false;
            }
        }

        if (needReflash) {
            buttonViews = new ArrayList<TextView>(buttonCount);
            for (int i = 0; i < buttonCount; i++) {
                RelativeLayout textLayout = new RelativeLayout(getContext());
                String buttonName = getButtonName(i);
                String buttonCBASId = getButtonCBASId(i);

                TextView textView = new TextView(getContext());
                // The tag carries the tab's stat id, which reportTabClick reads when the tab is
                // clicked.
                textView.setTag(buttonCBASId);
                textView.setSingleLine();
                textView.setText(buttonName);
                if (useDrawableIcons) {
                    setTabIcon(i, textView);
                }
                textView.setContentDescription(buttonName);
                if (i == selectedIndex) {
                    selectedView = textView;
                    textView.setSelected(true);
                    // On the first build the listener is told about the initial selection, with -1
                    // as the previous index.
                    notifySelectionChanged(-1, selectedIndex);
                    textView.setTextColor(selectedTextColor);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
                    setTabCBAS(buttonCBASId);
                } else {
                    textView.setTextColor(unselectedTextColor);
                    textView.setSelected(false);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, unselectedTextSize);
                }

                textView.setOnClickListener(this);
                textView.setGravity(Gravity.CENTER);

                buttonViews.add(textView);

                RelativeLayout indicatorlayout = new RelativeLayout(getContext());
                RelativeLayout.LayoutParams indicatorlpParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, indicatorHeight);
                indicatorlpParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                indicatorlayout.setLayoutParams(indicatorlpParams);
                // These layout params are already attached, so setting the margin afterwards still
                // takes effect at the next layout pass.
                indicatorlpParams.bottomMargin = indicatorBottomMargin;


                RelativeLayout.LayoutParams lpParams = new RelativeLayout.LayoutParams(
                        indicatorWidth, indicatorHeight);
                // When isSpecialDevice holds, the indicator spans the cell minus a side margin of
                // three indicator heights each (a 4 px height gives 12 px per side) and sits at
                // the very bottom.
                if (DeviceUtils.isSpecialDevice()) {
                    indicatorlpParams.bottomMargin = 0;
                    lpParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, indicatorHeight);
                    lpParams.leftMargin = indicatorHeight * 3;
                    lpParams.rightMargin = indicatorHeight * 3;
                }

                // Centers an indicator narrower than its cell; with a MATCH_PARENT width it makes
                // no visible difference.
                lpParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                ImageView imageView = new ImageView(getContext());
                imageView.setLayoutParams(lpParams);
                imageView.setBackgroundColor(indicatorColor);
                imageView.setId(INDICATOR_VIEW_ID);
                if (i == selectedIndex) {
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.INVISIBLE);
                }
                indicatorlayout.addView(imageView);

                textLayout.addView(indicatorlayout);

                if (!titleStyle && i != buttonCount - 1) {
                    RelativeLayout.LayoutParams lPa = new RelativeLayout.LayoutParams(1, dividerHeight);
                    lPa.addRule(RelativeLayout.CENTER_VERTICAL);
                    lPa.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    ImageView iv = new ImageView(getContext());
                    iv.setLayoutParams(lPa);
                    iv.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.navi_divider));
                    // Using the data id as the view id lets the restyle pass find this divider
                    // again; tabs with equal data ids would share one id.
                    iv.setId(getDataId(i));
                    textLayout.addView(iv);
                }
                // The last tab fills the remaining width and the others take itemWidth; for
                // example, a 1080 px window with 4 tabs gives 270 px each.
                textLayout.addView(textView, i == buttonCount - 1 ? new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
                        : new RelativeLayout.LayoutParams(itemWidth,
                        RelativeLayout.LayoutParams.MATCH_PARENT));
                int paramID = getDataId(i);
                // Hook for subclasses to add views to the finished cell before the cell joins the
                // bar; paramID is the tab's data id.
                onTabLayoutCreated(textLayout, i, buttonCount, paramID);
                RelativeLayout.LayoutParams lp;
                lp = i == buttonCount - 1 ?
                        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.MATCH_PARENT)
                        : new RelativeLayout.LayoutParams(itemWidth,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                addView(textLayout, lp);
            }
        }
    }

    /**
     * In the simple layout each tab is a bare TextView of itemWidth by itemHeight with a segment
     * background. With no children the views are built; otherwise every TextView child is restyled
     * by its child index, with childCount as the segment count.
     */
    private void updateLinearTabs() {
        final int childCount = getChildCount();
        int selectedIndex = getSelectedIndex();
        if (childCount == 0) {
            buttonViews = new ArrayList<TextView>(buttonCount);
            for (int i = 0; i < buttonCount; i++) {
                String buttonName = getButtonName(i);
                String buttonCBASId = getButtonCBASId(i);

                TextView textView = new TextView(getContext());
                textView.setTag(buttonCBASId);
                textView.setSingleLine();
                textView.setText(buttonName);
                // Every tab gets the unselected size here, so this layout never enlarges the
                // selected text.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, unselectedTextSize);
                if (i == selectedIndex) {
                    selectedView = textView;
                    textView.setSelected(true);
                    notifySelectionChanged(-1, selectedIndex);
                    textView.setTextColor(selectedTextColor);
                    setTabBackground(textView, selectedIndex, buttonCount, true);

                } else {
                    textView.setTextColor(unselectedTextColor);
                    textView.setSelected(false);
                    setTabBackground(textView, i, buttonCount, false);
                }

                textView.setOnClickListener(this);
                textView.setGravity(Gravity.CENTER);

                buttonViews.add(textView);
                addView(textView, new LinearLayout.LayoutParams(itemWidth, itemHeight));
            }
        } else {
            for (int i = 0; i < childCount; i++) {
                View view = getChildAt(i);
                if (view instanceof TextView) {
                    TextView tv = (TextView) view;
                    if (i == selectedIndex) {
                        tv.setSelected(true);
                        tv.setTextColor(selectedTextColor);
                        setTabBackground(tv, i, childCount, true);
                    } else {
                        tv.setSelected(false);
                        tv.setTextColor(unselectedTextColor);
                        setTabBackground(tv, i, childCount, false);
                    }
                }
            }
        }
    }

    /**
     * Chooses the background and colors in three passes, each of which can override the one
     * before: a base pass by titleStyle (and simpleLayout inside it), then colorTheme, then the
     * listed linkMenuId values. The colors reach the views only at the next refreshTabs, which
     * initThemeAndView runs right after this.
     */
    private void applyTheme() {
        final Context context = getContext();
        if (titleStyle) {
            setBackgroundResource(ThemeManager.getDrawableRes(
                    context, R.drawable.titlebar_normal_bg_img));

            indicatorColor = ThemeManager.getColor(
                    context, R.color.select_buttonbar_color_line_title);

            if (simpleLayout) {
                selectedTextColor = ThemeManager.getColor(
                        getContext(), R.color.stock_price_prewarning_color);
                unselectedTextColor = ThemeManager.getColor(
                        getContext(), R.color.stock_price_prewarning_unselected_color);
            } else {
                selectedTextColor = ThemeManager.getColor(
                        context, R.color.lingzhanggu_select_textcolor);
                unselectedTextColor = ThemeManager.getColor(
                        context, R.color.weituo_pagenavi_unselect_textcolor);
            }

        } else {
            setBackgroundResource(ThemeManager.getDrawableRes(
                    context, R.drawable.buttonbar_nomal_background));

            selectedTextColor = ThemeManager.getColor(
                    context, R.color.select_buttonbar_color_text_notitle);

            unselectedTextColor = ThemeManager.getColor(
                    context, R.color.text_dark_color);

            indicatorColor = ThemeManager.getColor(
                    context, R.color.select_buttonbar_color_line_notitle);
        }
        // A colorTheme replaces the background and both text colors but keeps the indicator color
        // from the base pass.
        if (colorTheme == THEME_GZNHG) {
            setBackgroundColor(ThemeManager.getColor(
                    context, R.color.gznhg_buttonbar_bg));
            selectedTextColor = ThemeManager.getColor(
                    context, R.color.buttorbar_selectTextColor);
            unselectedTextColor = ThemeManager.getColor(
                    context, R.color.buttorbar_unSelectTextColor);
        } else if (colorTheme == THEME_GGT) {
            setBackgroundColor(ThemeManager.getColor(
                    context, R.color.ggt_buttonbar_bg));
            selectedTextColor = ThemeManager.getColor(
                    context, R.color.buttorbar_selectTextColor);
            unselectedTextColor = ThemeManager.getColor(
                    context, R.color.buttorbar_unSelectTextColor);
        } else if (colorTheme == THEME_JH) {
            setBackgroundColor(ThemeManager.getColor(
                    context, R.color.jh_buttonbar_bg));
            selectedTextColor = ThemeManager.getColor(
                    context, R.color.jh_buttonbar_selectTextColor);
            unselectedTextColor = ThemeManager.getColor(
                    context, R.color.jh_buttorbar_unSelectTextColor);
        }
        // For these three menu ids the background image depends on the VIP check, and it replaces
        // any colorTheme background.
        if (linkMenuId == 3114//特殊处理
                || linkMenuId == 3115
                || linkMenuId == 3125) {
            if (HexinUtils.isUserVIP()) {
                setBackgroundResource(ThemeManager.getDrawableRes(context, R.drawable.titlebar_vip_bg_img));
            } else {
                setBackgroundResource(ThemeManager.getDrawableRes(context, R.drawable.titlebar_normal_bg_img));
            }
        }
    }

    /**
     * When the node is not a ListNode, itemIds keeps whatever it held before.
     */
    private void loadNodeIds() {
        Frame node = MiddlewareProxy.getNode(NODE_ID_TAB);
        if (node instanceof ListNode) {
            itemIds.clear();
            ListNode listNode = (ListNode) node;
            final int size = listNode.size();
            for (int i = 0; i < size; i++) {
                NodeItem item = listNode.get(i);
                int id = item.getId();
                itemIds.add(Integer.valueOf(id));
            }
        }
    }

    /**
     * Fills the parallel lists from the linked node. It returns without changing anything when
     * linkMenuId is 0, the node is not a ready ListNode, or the separator setting is missing, so
     * buttonCount keeps its earlier value (1 at first).
     */
    private void loadNodeData() {
        if (linkMenuId == 0) {
            return;
        }

        Frame node = MiddlewareProxy.getNode(linkMenuId);
        if (node instanceof ListNode) {
            ListNode listNode = (ListNode) node;
            if (!listNode.isReady()) {
                return;
            }
            String lineSeparator = ConfigManager3.getInstance().getSettings().getString(ID_STR_LINE_SEPARATOR);
            if (lineSeparator == null) {
                return;
            }

            buttonCount = listNode.size();

            buttonNames = new ServerList(buttonCount);
            buttonIdList = new IntList(buttonCount);
            dataIdList = new IntList(buttonCount);
            commandValues = new ServerList(buttonCount);
            buttonCbasIds = new ServerList(buttonCount);
            if (useDrawableIcons) {
                drawableNames = new ArrayList<String>();
            }

            int maxLen = 0;
            for (int i = 0; i < buttonCount; i++) {
                final String commandValue;
                NodeItem item = listNode.get(i);
                String text = item.getName();
                // A name containing the separator is split: the first part becomes the label and
                // the second the command value; a name without it gets an empty command value.
                if (text.contains(lineSeparator)) {
                    String[] s = HexinUtils.split(text, lineSeparator);
                    text = s[0];
                    commandValue = s[1];
                } else {
                    commandValue = "";
                }

                int dataId = item.getId();
                int id = item.getButtonId();
                String cbasId = item.getCbasId();
                String drawableName = item.getDrawableName().trim();
                if (drawableNames != null) {
                    drawableNames.add(drawableName);
                }
                // An override keyed by the data id as a string replaces the label, even one taken
                // from a split name; a missing key throws and the current label is kept.
                if (nameOverrides != null) {
                    try {
                        text = nameOverrides.getString("" + dataId);
                    } catch (Exception e) {
                    }
                }

                buttonNames.add(text);
                buttonIdList.add(id);
                dataIdList.add(dataId);
                commandValues.add(commandValue);
                buttonCbasIds.add(cbasId);
                // maxLen tracks the longest final label so applyNamePadding can pad the others to
                // that length.
                maxLen = Math.max(maxLen, text.length());
            }
            applyNamePadding(maxLen);

            // The node's own selection replaces selectedIndex each time data loads.
            selectedIndex = listNode.getSelectedIndex();

        }
    }

    /**
     * 保存点击的条目
     */
    private void setTabCBAS(String buttonCabs) {
        tabCbasId = buttonCabs;
    }

    /**
     * These getters return a neutral value ("", 0 or null) for an index outside 0 to buttonCount-1
     * or before any data has loaded.
     */
    public String getButtonCBASId(int index) {
        if (index >= 0 && index < getCount() && buttonCbasIds != null) {
            return (String) buttonCbasIds.get(index);
        }
        return "";
    }

    public int getButtonId(int index) {
        if (index >= 0 && index < getCount() && buttonIdList != null) {
            return buttonIdList.get(index);
        }
        return 0;
    }

    public String getButtonName(int index) {
        if (index >= 0 && index < getCount() && buttonNames != null) {
            return (String) buttonNames.get(index);
        }
        return "";
    }

    public String getCommandValue(int index) {
        if (commandValues != null && index < commandValues.size() && index >= 0 && index < getCount()) {
            return (String) commandValues.get(index);
        }
        return null;
    }

    public int getCount() {
        return buttonCount;
    }

    @Override
    public int getDataId(int position) {
        if (position >= 0 && position < getCount() && dataIdList != null) {
            return dataIdList.get(position);
        }
        return 0;
    }

    public IntList getDataIdList() {
        return dataIdList;
    }

    /**
     * value must be non-null because equals is called on it; returns the first position whose
     * command value matches, or -1.
     */
    public int getIndexWithCommandValue(String value) {
        if (commandValues == null) {
            return -1;
        }

        int size = commandValues.size();
        for (int i = 0; i < size; i++) {
            if (value.equals(getCommandValue(i))) {
                return i;
            }
        }
        return -1;
    }

    public int getLinkMenuId() {
        return linkMenuId;
    }

    public SelectedChangeListener getSelectedChangeListener() {
        return selectedChangeListener;
    }

    @Override
    public int getSelectedIndex(int selectedId) {
        if (dataIdList != null) {
            int index = dataIdList.indexOf(selectedId);
            if (index > -1) {
                return index;
            }
        }
        return -1;
    }


    /**
     * Reloads node data and, outside the simple layout, divides the window width evenly among the
     * tabs; the item argument is not read and no views are rebuilt here.
     */
    public void initNode(ChildItem item) {
        loadNodeData();
        if (!simpleLayout && buttonCount > 0) {
            itemWidth = HexinUtils.getWindowWidth() / buttonCount;
        }
    }

    @Override
    public void initSelectedIndex(int selectedId) {
        if (dataIdList != null) {
            int index = dataIdList.indexOf(selectedId);
            if (index > -1) {
                selectedIndex = index;
            }

            if (linkMenuId == NODE_ID_TAB) {
                reportSelection(false);
            }
        }
    }

    @Override
    public void initThemeAndView() {
        applyTheme();
        refreshTabs();
    }

    @Override
    public boolean isParamForAll() {
        return paramForAll;
    }

    @Override
    public boolean isUserAction() {
        return userAction;
    }

    @Override
    public void onClick(View v) {
        if (v == selectedView) {
            userAction = true;
            return;
        }
        if (v != null) {
            reportTabClick(v);
        }
        if (selectedView != null) {
            selectedView.setSelected(false);
            selectedView.setTextColor(ThemeManager.getColor(
                    getContext(), R.color.text_dark_color));
        }
        TextView tView = (TextView) v;
        tView.setSelected(true);
        selectedView = tView;
        int index = buttonViews.indexOf(selectedView);
        setSelectedIndex(index);
        // Set after setSelectedIndex, so isUserAction called inside the listener still returns the
        // value held before the click.
        userAction = true;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onForeground() {
        initThemeAndView();
    }

    @Override
    public void setButtonFocus(int position) {
        if (buttonViews == null) {
            return;
        }
        if (position >= 0 && position < buttonViews.size()) {
            TextView tView = buttonViews.get(position);
            if (tView != null) {
                if (selectedView != null) {
                    selectedView.setSelected(false);
                }
                selectedView = tView;
                selectedView.setSelected(true);
                setSelectedIndex(position);
            }
        }

        if (linkMenuId == NODE_ID_TAB) {
            reportSelection(false);
        }
    }

    @Override
    public void setIsUserAction(boolean flag) {
        userAction = flag;
    }

    @Override
    public void setSelectedChangeListener(SelectedChangeListener listener) {
        selectedChangeListener = listener;
    }

    /**
     * Notification and refresh happen only when the index changes, so setting the same index again
     * does nothing. The index is not range-checked.
     */
    public void setSelectedIndex(int index) {
        int lastSeletedIndex = selectedIndex;
        selectedIndex = index;
        if (lastSeletedIndex != index) {
            notifySelectionChanged(lastSeletedIndex, selectedIndex);
            refreshTabs();
        }
    }

    @Override
    public int getSelectedIndex() {
        return selectedIndex;
    }

    public ButtonBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);

    }

    /**
     * Centers each shorter label to maxLen characters with spaces: half the gap goes on each side,
     * and the odd space goes on the right. With maxLen 4, "ab" becomes " ab " and "abc" becomes
     * "abc ".
     */
    private void applyNamePadding(int maxLen) {
        if (buttonNames == null || buttonNames.isEmpty() || maxLen <= 0) {
            return;
        }

        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < buttonCount; i++) {
            String text = (String) buttonNames.get(i);
            int padding = maxLen - text.length();
            if (padding > 0) {
                int effectivePadding = padding / 2;
                for (int j = 0; j < effectivePadding; j++) {
                    sb.append(' ');
                }
                sb.append(text);
                for (int j = 0; j < effectivePadding; j++) {
                    sb.append(' ');
                }

                if (padding % 2 != 0) {
                    sb.append(' ');
                }
                buttonNames.set(i, sb.toString());
                // The buffer is reused across labels, so it must be cleared after each one.
                sb.setLength(0);
            }
        }
    }

    /**
     * Called for each tab position, so drawableNames must hold one entry per position, as
     * loadNodeData provides.
     */
    private void setTabIcon(int position, TextView view) {
        // drawableNames is non-null only when useDrawableIcons was set at load time; otherwise
        // nothing is done. The icon is looked up by resource name, and an id of 0 means no such
        // drawable, so the background is kept.
        if (drawableNames == null || TextUtils.isEmpty(drawableNames.get(position))) {
            return;
        }
        int id = getContext().getResources().getIdentifier(drawableNames.get(position)
                , "drawable", getContext().getPackageName());
        if (id == 0) {
            return;
        }
        view.setBackgroundResource(id);
    }

    /**
     * Picks the left, right or middle segment drawable by position, with bool choosing the
     * selected form; a single tab counts as the left piece. Under THEME_GZNHG or THEME_GGT the two
     * end pieces are then replaced by themed drawables, while middle tabs keep the plain ones.
     */
    private void setTabBackground(TextView view, int position, int size, boolean bool) {

        if (view == null) {
            return;
        }
        if (position == 0) {
            if (bool) {
                view.setBackgroundResource(R.drawable.stock_warning_menu_left_selected);
            } else {
                view.setBackgroundResource(R.drawable.stock_warning_menu_left_normal);
            }
        } else if (position == size - 1) {
            if (bool) {
                view.setBackgroundResource(R.drawable.stock_warning_menu_right_selected);
            } else {
                view.setBackgroundResource(R.drawable.stock_warning_menu_right_normal);
            }
        } else {
            if (bool) {
                view.setBackgroundResource(R.drawable.stock_warning_menu_middle_selected);
            } else {
                view.setBackgroundResource(R.drawable.stock_warning_menu_middle_normal);
            }
        }

        if (colorTheme == THEME_GZNHG || colorTheme == THEME_GGT) {
            if (position == 0) {
                if (bool) {
                    view.setBackgroundResource(ThemeManager.getDrawableRes(
                            getContext(), R.drawable.gznhg_buttonbar_left_click));
                } else {
                    view.setBackgroundResource(ThemeManager.getDrawableRes(
                            getContext(), R.drawable.gznhg_buttonbar_left_normal));
                }
            } else if (position == size - 1) {
                if (bool) {
                    view.setBackgroundResource(ThemeManager.getDrawableRes(
                            getContext(), R.drawable.gznhg_buttonbar_right_click));
                } else {
                    view.setBackgroundResource(ThemeManager.getDrawableRes(
                            getContext(), R.drawable.gznhg_buttonbar_right_normal));
                }
            }
        }

    }

    /**
     * 根据不同的使用情况,刷新tab
     */
    public void refreshTabs() {
        // With no tabs, nothing is built or restyled.
        if (buttonCount == 0) {
            return;
        }

        if (simpleLayout) {
            updateLinearTabs();
        } else {
            updateRelativeTabs();
        }
    }

    // 上报CBAS统计
    private void reportTabClick(View v) {
        // The view's tag holds its stat id. Two listed menu ids log it under the logger prefix,
        // NODE_ID_TAB logs it with the fixed jiaoyi_ prefix, and any other menu only stores it in
        // tabCbasId.
        if (v.getTag() == null) {
            return;
        }
        String cbasName = v.getTag().toString();
        if (linkMenuId == 26292 || linkMenuId == 3127) {
            StatLogger.log(1, StatLogger.getPrefix() + "." + cbasName, (StockInfo) null, false);
        } else if (linkMenuId == NODE_ID_TAB) {
            StatLogger.log(1, String.format("jiaoyi_%s", cbasName), (StockInfo) null, false);
        } else {
            setTabCBAS(cbasName);
        }
    }

    /**
     * action为true即为点击,false即为切换
     */
    private void reportSelection(boolean action) {
        // Logs the selected tab's stat id in the same jiaoyi_ form; the first argument is 1 for a
        // click and 0 for a switch.
        String itemCabs = getButtonCBASId(selectedIndex);
        String staticsName = String.format("jiaoyi_%s", itemCabs);
        StatLogger.log(action ? 1 : 0, staticsName, (StockInfo) null, false);
    }

    private final void notifySelectionChanged(int lastSeletedIndex, int selectedIndex) {
        // Without a listener nothing runs, not even onTabSelected. An out-of-range position gets
        // data id 0 from getDataId, so a selection of -1 still reports id 0 to onSelectedIdChange;
        // only a stored data id of -1 is filtered out.
        if (selectedChangeListener != null) {
            selectedChangeListener.onSelectedChange(lastSeletedIndex, selectedIndex);

            int id = getDataId(selectedIndex);
            onTabSelected(selectedIndex, id);

            if (id != -1) {
                selectedChangeListener.onSelectedIdChange(id);
            }
        }
    }

    /**
     * Always returns 0 and ignores the data.
     */
    @Override
    public int OnNotifyProcess(String jsonData) {
        return 0;
    }

    /**
     * 注意这里的position是相对于0的，而不是node item的id
     *
     * @param position tab index
     */
    public void onTabSelected(int position, int id) {
    }

    /**
     * Called once per cell on the build path of updateRelativeTabs, after the text view is added
     * and before the cell joins the bar.
     */
    public void onTabLayoutCreated(RelativeLayout layout, int position, int allCount, int id) {
    }

    /**
     * The remaining PageComponent callbacks do nothing; onForeground is the only lifecycle call
     * that rebuilds the theme and tabs.
     */
    @Override
    public void lock() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void parseRuntimeParam(ActionData data) {
    }

    @Override
    public void unlock() {
    }

}
