package com.evtanix.android.component.curve.view;

/**
 * The cursor of a graph.
 */
public class CurveCursor
{
    /** Cursor: a cross-hair on the chosen point; Line: a line graph under another. */
    public enum Mode
    {
        Cursor, Line
    }
}
