package unnamed;

/**
 * Takes the curve data a chart unit has received.
 */
public interface DataReceiver
{
    void receiveData(Object data);
}
