package unnamed;

/**
 * The user-behaviour record as the server's behaviour packets address it.
 */
public interface UserBehaviorInterface
{
    void setBehaviorId(int id);

    void setInvalid(boolean invalid);
}
