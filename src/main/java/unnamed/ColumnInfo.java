package unnamed;

/**
 * Holds a column's position and display label. The public fields bypass the setters.
 */
public class ColumnInfo
{

	/**
	 * 栏目序号
	 */
	public int index;
	
	/**
	 * 栏目显示名称
	 */
	public String label;

	/**
	 * @return the index
	 */
	public int getIndex()
	{
		return index;
	}

	/**
	 * @return the label
	 */
	public String getLabel()
	{
		return label;
	}

	/**
	 * @param index the index to set
	 */
	public void setIndex(int index)
	{
		this.index = index;
	}

	/**
	 * @param label the label to set
	 */
	public void setLabel(String label)
	{
		this.label = label;
	}
	
}
