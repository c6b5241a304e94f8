package unnamed;

/**
 * Implemented by items that can show a title and a summary.
 */
public interface Labeled {
    // 获取标题
    public String getTitle();
    // 获取摘要（描述）
    public String getSummary();
}
