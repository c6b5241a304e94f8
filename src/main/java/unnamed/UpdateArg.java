package unnamed;

/**
 * What an ObservableSubject's update carries.
 */
public class UpdateArg
{
}
