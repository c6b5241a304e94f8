package unnamed;

/**
 * Opens the winning-lot details (frame 3854): of the trade account, or of the user.
 */
public class IpoNavigator
{
    public static final int WINNING_DETAIL_FRAME = 3854;

    public static void gotoWinningDetail(boolean fundAccount)
    {
        FrameNavigator.gotoFrame(0, WINNING_DETAIL_FRAME, 5, Integer.valueOf(WINNING_DETAIL_FRAME));
    }
}
