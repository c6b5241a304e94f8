/*
 * Mutable data holder for a channel's name, time, path, detail and enabled flag.
 */
package unnamed;

public class ChannelInfo {
    public String name;
    public long time;
    public String path;
    public ExtraInfo detail;
    public boolean enabled;
}
