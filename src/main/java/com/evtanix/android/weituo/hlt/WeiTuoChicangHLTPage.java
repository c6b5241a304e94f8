/*
 * Holdings page that combines a capital summary panel and a position list with a manual refresh
 * button. Inflation looks up the three children, wires the button so both panels request fresh
 * data, switches off refresh on the runtime data manager, and applies the theme. It follows theme
 * changes by registering with ThemeManager when the container comes to the foreground, re-running
 * applyTheme in notifyThemeChanged, and unregistering on removal.
 */
package com.evtanix.android.weituo.hlt;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.component.WeiTuoChiCangStockListHLT;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import unnamed.ForegroundAware;
import unnamed.PageLifecycle;
import unnamed.RuntimeDataManager;
import unnamed.TitleStruct;

public class WeiTuoChicangHLTPage extends RelativeLayout implements PageLifecycle, ForegroundAware 
{
       
    
    /**
     * 个人信息center
     */
    public WeiTuoChichangPersonalCapitalHLT personalCapital;
    
    /**
     * 持仓列表center
     */
    public WeiTuoChiCangStockListHLT stockList;
    
    /**
     * 手动刷新按钮
     */
    public Button refreshButton;
    
    
    public WeiTuoChicangHLTPage(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public WeiTuoChicangHLTPage(Context context)
    {
        super(context);
    }
    
    
    @Override
    public TitleStruct getTitleStruct()
    {
		TitleStruct titleStruct = new TitleStruct();
		titleStruct.setVisible(true);
        return titleStruct;
    }
    
    @Override
    public boolean onMenuItemSelected(MenuItem item)
    {
        return false;
    }
    
    @Override
	public boolean getBottomVisiable() {
		return false;
	}
    
    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);


    }
    
    @Override
    public void onFinishInflate()
    {
        // The inflated children already exist at this point, so they are looked up and themed
        // before the superclass callback runs.
        initViews();
        super.onFinishInflate();

    }
    
    /**
     * 初始化View
     */
    private void initViews()
    {
    	personalCapital = (WeiTuoChichangPersonalCapitalHLT) findViewById(R.id.chicang_personal_capital);
        stockList = (WeiTuoChiCangStockListHLT) findViewById(R.id.chicang_stock_list);
        refreshButton = (Button) findViewById(R.id.refresh_buttom);
        //手动刷新按钮注册监听
        refreshButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Each panel is refreshed only if its view was found, so a layout lacking one
				// still refreshes the other.
				if (null!=personalCapital) {
					personalCapital.requestCurrentPageData();
				}
				if (null!=stockList) {
					stockList.requestByRefresh();
				}
			}
		});
        // Refresh is switched off on the runtime data manager when one exists; a null manager is
        // skipped.
        RuntimeDataManager manager=MiddlewareProxy.getmRuntimeDataManager();
        if(null!=manager){
        	manager.setRefreshEnabled(false);
        }
        applyTheme();
    }    

	/**
     * 设置主题
     */
    private void applyTheme()
    {
        //背景
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        
        //2个分割整块
        personalCapital.initTheme();
        // Unlike the click handler, theming has no null checks, so both panels and the button must
        // have been found in initViews.
        stockList.initTheme();
        
        //手动刷新按钮
  		refreshButton.setBackgroundResource(ThemeManager.getDrawableRes(
  				getContext(), R.drawable.refresh_button_img));
    	
    }

    @Override
    public void onComponentContainerBackground()
    {
    }
    
    /**
     * Theme registration happens on each container foreground and pairs with the removal in
     * onComponentContainerRemove.
     */
    @Override
    public void onComponentContainerForeground()
    {
    	//主题注册
        ThemeManager.addThemeChangeListener(this);
    }
    
    /**
     * Reapplies the whole theme, including both panels' initTheme, when ThemeManager reports a
     * change.
     */
    @Override
    public void notifyThemeChanged()
    {
        applyTheme();
    }
    
    @Override
    public void onComponentContainerRemove()
    {
        ThemeManager.removeThemeChangeListener(this);
    }
}
