package unnamed;

/**
 * Message-centre forum ids.
 */
public class ForumConstants
{
    /** The news group, whose messages show in full and open no detail. */
    public static final String FORUM_NEWS_GROUP = "newsgroup";
}
