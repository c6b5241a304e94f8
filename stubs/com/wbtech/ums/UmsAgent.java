// Stand-in for the Cobub (wbtech UMS) analytics SDK's agent, which Maven Central does not serve:
// builds an event's extra data as "key=value" pairs joined by '&'.
package com.wbtech.ums;

public final class UmsAgent
{
    public static ExtendDataBuilder getExendDataBuilder()
    {
        return new ExtendDataBuilder();
    }

    public static final class ExtendDataBuilder
    {
        private final StringBuilder data = new StringBuilder();

        public ExtendDataBuilder addExtend(String key, String value)
        {
            data.append(data.length() == 0 ? "" : "&").append(key).append('=').append(value);
            return this;
        }

        public String build()
        {
            return data.toString();
        }
    }
}
