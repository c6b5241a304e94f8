package unnamed;

/**
 * A reply as the frame parser hands it on, tagged with the package and request it answers.
 */
public interface ReceiveMessageData
{
    void setPackageId(int packageId);

    void setRequestId(int requestId);
}
