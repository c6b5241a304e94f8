/*
 * Turns a route mode string into an IRoute strategy, with StandardPattern for every number other
 * than 1.
 */
package com.android.thinkive.framework.speed;

import android.text.TextUtils;

/**
 * 路由策略生成工厂
 */

public class RouteStrategyFactory {

    public static IRoute createRouteStrategy(String modeType) {
        IRoute iRoute;

        // Null or empty maps to mode 0, while a non-numeric value throws NumberFormatException
        // here.
        int intModeType = Integer.parseInt(TextUtils.isEmpty(modeType) ? "0" : modeType);

        switch (intModeType) {

            case 0:
                iRoute = new StandardPattern();
                break;
            case 1:
                iRoute = new LoadPattern();
                break;
            default:
                iRoute = new StandardPattern();
                break;
        }

        return iRoute;
    }


}
