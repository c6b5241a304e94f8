package unnamed;

public interface Task {
	public void cancel();
	
	/**
	 * 判断是否结束
	 * @return 如果是结束状态,返回true
	 */
	public boolean isFinished();
}
