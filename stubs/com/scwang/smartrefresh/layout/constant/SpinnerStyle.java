// Stand-in for SmartRefreshLayout's SpinnerStyle (how a header or footer moves), not served by
// Maven Central.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle
{
    Translate, Scale, FixedBehind, FixedFront, MatchLayout
}
