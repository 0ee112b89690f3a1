package ces.workflow.core.dao.jdbc;

/**
 * 表示流程命令执行所用到数据的上下文
 */
public final class WFContext {
	private Object beanObject;

    /**
     * 构造器方法。
     * @param obj 一个封装数据对象
     */
	public WFContext(final Object obj) {
            this.beanObject = obj;
        }

	/**
	 * 获取上次执行命令的数据
	 * @return Object  返回上下文的数据
	 */
	public Object getBeanObject() {
		return beanObject;
	}

	/**
	 * 设置本次执行命令的数据
	 * @param beanObject  被执行命令的数据
	 */
	public void setBeanObject(final Object beanObject) {
		this.beanObject = beanObject;
	}
}
