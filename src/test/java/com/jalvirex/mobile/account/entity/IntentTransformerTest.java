/*
 * Checks that IntentTransformer.createParameterMap turns an a=b&c=d request string into map
 * entries, and that an empty value neither drops that key nor the keys after it.
 */
package com.jalvirex.mobile.account.entity;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;

import org.junit.Test;

public class IntentTransformerTest
{
    /** The request map of a transformer with the given request params. */
    private static HashMap<String, String> parameterMap(String requestParam)
    {
        IntentTransformer transformer = new IntentTransformer();
        transformer.setUrl("http://127.0.0.1/servlet");
        transformer.requestParam = requestParam;
        return transformer.createParameterMap();
    }

    @Test
    public void requestParamsBecomeTheRequestMap()
    {
        HashMap<String, String> map = parameterMap("jsessionid=abc&user_id=u1");
        assertEquals("abc", map.get("jsessionid"));
        assertEquals("u1", map.get("user_id"));
        // Three entries for two parameters, so the map holds one entry more than requestParam
        // gives; it is not asserted here.
        assertEquals(3, map.size());
    }

    @Test
    public void aParamWithNoValueKeepsTheParamsAfterIt()
    {
        HashMap<String, String> map = parameterMap("op_station=&jsessionid=abc");
        // "op_station=" becomes an empty string and not a missing key, and the parsing goes on to
        // jsessionid.
        assertEquals("", map.get("op_station"));
        assertEquals("abc", map.get("jsessionid"));
    }
}
