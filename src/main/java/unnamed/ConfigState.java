/*
 * Holds a policy, a strategy and a level as plain mutable fields, each starting at its DEFAULT
 * constant and changed independently through the setters.
 */
package unnamed;

/**
 * 配置状态模型类，非线程安全。
 */
public final class ConfigState {
    public ConfigPolicy policy;
    public ConfigStrategy strategy;
    public ConfigLevel level;

    /**
     * 用默认值初始化状态。
     */
    public ConfigState() {
        resetDefaults();
    }

    /**
     * 得到策略。
     */
    public ConfigStrategy getStrategy() {
        return strategy;
    }

    /**
     * 得到级别
     */
    public ConfigLevel getLevel() {
        return level;
    }

    /**
     * 得到政策。
     */
    public ConfigPolicy getPolicy() {
        return policy;
    }

    /**
     * 重置默认值。
     */
    public void resetDefaults() {
        // Called from the constructor and usable later to restore all three values at once; the
        // setters store null without any check.
        policy = ConfigPolicy.DEFAULT;
        strategy = ConfigStrategy.DEFAULT;
        level = ConfigLevel.DEFAULT;
    }

    /**
     * 设置策略。
     */
    public void setStrategy(ConfigStrategy strategy) {
        this.strategy = strategy;
    }

    /**
     * 设置级别
     */
    public void setLevel(ConfigLevel level) {
        this.level = level;
    }

    /**
     * 设置政策
     */
    public void setPolicy(ConfigPolicy policy) {
        this.policy = policy;
    }
}
