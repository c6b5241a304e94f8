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
}
