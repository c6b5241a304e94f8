/*
 * Provides a list-menu page, registered as page 3185, that turns a tapped menu item into a page
 * action carrying that item. It can also resume an item chosen before a login. parseRuntimeParam
 * stores the item and sets autoSubmit, and the next onItemClick hands that flag on once.
 */
package com.evtanix.android.weituo.hkstock;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.view.base.MenuListViewWeituo;
import com.evtanix.android.weituo.component.ListParentPage;
import com.evtanix.middleware.MiddlewareProxy;

import unnamed.ActionData;
import unnamed.ActionPacket;
import unnamed.ActionParam;
import unnamed.ActionRequest;
import unnamed.PageNaviAction;
import unnamed.TitleStruct;

public class HKStockFirstPageHF extends ListParentPage {
    public boolean showDetail;
    public boolean autoSubmit;

    public HKStockFirstPageHF(Context context) {
        super(context);
    }

    private void readDetailFlag() {
        // The default is 10000, so detail is shown unless configuration sets another value.
        if (MiddlewareProxy.getFunctionManager().getInt("ggt_history_query_show_detail", 10000) == 10000) {
            this.showDetail = true;
        }
    }

    @Override
    public boolean getBottomVisiable() {
        return true;
    }

    @Override
    public TitleStruct getTitleStruct() {
        return buildTitleStruct(null, false);
    }

    @Override
    public boolean onItemClick(MenuListViewWeituo.MenuData menuStruct) {
        if (handleSpecialItem(this.currentPageId, menuStruct)) {
            return true;
        }
        if (menuStruct.pageId != 0) {
            // Ids 3181 to 3184 open as navigation under 3180, the same as the first page's
            // buttons; other ids become plain requests. Items with pageId 0 do nothing but are
            // still reported as handled.
            ActionRequest actionRequest = (menuStruct.pageId == 3181 || menuStruct.pageId == 3182 || menuStruct.pageId == 3184 || menuStruct.pageId == 3183) ? new PageNaviAction(1, 3180, menuStruct.pageId) : new ActionRequest(0, menuStruct.pageId);
            ActionParam actionParam = new ActionPacket(5, menuStruct);
            actionRequest.setParam(actionParam);
            int subPageId = menuStruct.subPageId;
            // A subPageId of -1 means none; otherwise the request and its packet are both marked
            // as sub-page.
            if (subPageId != -1) {
                actionRequest.setSubPageId(subPageId);
                actionParam.markSubPage();
            }
            actionRequest.setAutoSubmit(this.autoSubmit);
            // Reset right away so that only the first action after a login auto-submits.
            this.autoSubmit = false;
            MiddlewareProxy.executorAction(actionRequest);
        }
        return true;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.currentPageId = 3185;
        readDetailFlag();
    }

    @Override
    public void parseRuntimeParam(ActionData actionData) {
        if (actionData == null) {
            return;
        }
        // Only a type-65 action arriving while the login flag set by startLoginFlow is raised
        // triggers this. The flag is cleared at once, so a later type-65 action is not treated as
        // a post-login resume.
        if (MiddlewareProxy.isWeituoLoginParam() && actionData.getType() == 65) {
            MiddlewareProxy.setIsWeituoLoginParam(false);
            this.autoSubmit = true;
            this.pendingMenuStruct = (MenuListViewWeituo.MenuData) actionData.getData();
        }
    }

    public HKStockFirstPageHF(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
