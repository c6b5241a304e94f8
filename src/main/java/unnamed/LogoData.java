/*
 * Holds the five values given to the constructor in final fields and hands them back through
 * getters; nothing is checked or converted.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * A splash logo to store: its picture, name, version and the dates it shows between.
 */
public class LogoData
{
    private final Bitmap bitmap;
    private final String name;
    private final String version;
    private final String beginDate;
    private final String endDate;

    /**
     * The Bitmap is kept by reference, so changes to it show through getBitmap; the dates stay
     * unparsed text.
     */
    public LogoData(Bitmap bitmap, String name, String version, String beginDate, String endDate)
    {
        this.bitmap = bitmap;
        this.name = name;
        this.version = version;
        this.beginDate = beginDate;
        this.endDate = endDate;
    }

    public Bitmap getBitmap()
    {
        return bitmap;
    }

    public String getName()
    {
        return name;
    }

    public String getVersion()
    {
        return version;
    }

    public String getBeginDate()
    {
        return beginDate;
    }

    public String getEndDate()
    {
        return endDate;
    }
}
