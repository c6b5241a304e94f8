package com.jalvirex.mobile.account.base;

/**
 * Holds the last photo taken by IdentityPhotoView.
 */
public class State
{
    private static final State STATE = new State();

    private byte[] mByteImage;

    public static State getState()
    {
        return STATE;
    }

    public synchronized void setByteImage(byte[] byteImage)
    {
        mByteImage = byteImage;
    }
}
