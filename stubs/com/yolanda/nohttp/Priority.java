// Stand-in for the nohttp library's Priority (not served by Maven Central): queue order of a
// request.
package com.yolanda.nohttp;

public enum Priority
{
    LOW, DEFAULT, HIGH, HIGHEST
}
