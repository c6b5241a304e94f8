package unnamed;

/**
 * Further details of a channel (ChannelInfo.detail); none are read yet.
 */
public class ExtraInfo
{
}
