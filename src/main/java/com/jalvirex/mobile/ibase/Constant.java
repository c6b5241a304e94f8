package com.jalvirex.mobile.ibase;

/**
 * Keys and H5 function numbers of the account-opening module.
 */
public class Constant
{
    /** Intent extra holding the IntentTransformer. */
    public static final String INTENT_TRANS_PARAMS = "intent_trans_params";

    /** To H5: the head-shot was uploaded (secret, filepath, base64). */
    public static final int FUNCTION_60050 = 60050;

    /** To H5: the video witness ended (videoFlag, rejectReason). */
    public static final int FUNCTION_60051 = 60051;
}
