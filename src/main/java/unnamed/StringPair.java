/*
 * Holds two strings in public fields, read through getters; the constructor accepts either as
 * null.
 */
package unnamed;

public class StringPair
{
    public String first;
    public String second;

    public StringPair(String first, String second)
    {
        this.first = first;
        this.second = second;
    }

    public String getSecond()
    {
        return this.second;
    }

    public String getFirst()
    {
        return this.first;
    }
}
