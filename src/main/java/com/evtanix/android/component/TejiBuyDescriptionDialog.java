package com.evtanix.android.component;

/**
 * The buy description of a paid indicator: the field ids of its pay config (title, description,
 * buy type, buy page URL) and the buy types. It shows as FragmentTejiBuyDescriptionDialog.
 */
public class TejiBuyDescriptionDialog
{
    public static final int[] dataIDS = {1, 2, 3, 4};

    public static final int ONESENDSMS = 1;
    public static final int TWOSENDSMS = 2;
    public static final int THREESENDSMS = 3;
    public static final int GOTOJINGDOU = 4;
    public static final int URLBUY = 5;
}
