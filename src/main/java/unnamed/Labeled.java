/*
 * Exposes title, summary, sequence and source text for one displayable item.
 */
package unnamed;

public interface Labeled {
    // 获取标题
    public String getTitle();
    // 获取摘要（描述）
    public String getSummary();
    // 序号与来源（资讯过滤按此隐藏）
    public String getSeq();
    public String getSource();
}
