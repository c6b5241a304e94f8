package com.jalvirex.mobile.account.entity;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;

import org.junit.Test;

public class IntentTransformerTest
{
    @Test
    public void requestParamsBecomeTheRequestMap()
    {
        IntentTransformer transformer = new IntentTransformer();
        transformer.setUrl("http://127.0.0.1/servlet");
        transformer.requestParam = "jsessionid=abc&user_id=u1";
        HashMap<String, String> map = transformer.createParameterMap();
        assertEquals("abc", map.get("jsessionid"));
        assertEquals("u1", map.get("user_id"));
        assertEquals(3, map.size());
    }

    @Test
    public void aParamWithNoValueKeepsTheParamsAfterIt()
    {
        IntentTransformer transformer = new IntentTransformer();
        transformer.setUrl("http://127.0.0.1/servlet");
        transformer.requestParam = "op_station=&jsessionid=abc";
        HashMap<String, String> map = transformer.createParameterMap();
        assertEquals("", map.get("op_station"));
        assertEquals("abc", map.get("jsessionid"));
    }
}
