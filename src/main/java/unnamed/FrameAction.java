/*
 * Requests opening a frame in the given mode, optionally marked to refresh it.
 */
package unnamed;

/**
 * Opens a frame by id.
 */
public class FrameAction extends ActionRequest
{
    public FrameAction(int mode, int frameId)
    {
        super(7531, mode, frameId);
    }

    public FrameAction(int mode, int frameId, boolean needRefresh)
    {
        this(mode, frameId);
        setNeedRefresh(needRefresh);
    }
}
