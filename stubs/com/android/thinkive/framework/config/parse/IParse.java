// Stand-in for the hybrid SDK's configuration parser interface.
package com.android.thinkive.framework.config.parse;

public interface IParse
{
    void parseXml(String path);

    void release();
}
