package com.yolanda.nohttp;

/**
 * Stands in for the nohttp library's Priority (com.yolanda.nohttp): queue order of a request.
 */
public enum Priority
{
    LOW, DEFAULT, HIGH, HIGHEST
}
