/*
 * Step block type that carries an exception's short package and short class name.
 */
package ces.cbc.logic.business.model;

/**
 * 处理后异常模型定义
 */
public class ProcessPostException extends ProcessStepBlock {
	private String exceShortPack;   //异常包名
	private String exceShorClass;   //异常类名
}
