package unnamed;

/**
 * Told the unit (1, 10000, 100000000) the capital-flow figures are now shown in.
 */
public interface UnitChangeListener
{
    void onUnitChanged(int unit);
}
