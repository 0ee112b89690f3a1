package ces.cbc.logic.moder;

import ces.cbc.logic.LogicException;

/**
 * 用于模型设计器内部的异常类。
 */
public class ModerException
    extends LogicException
{
    /**
     * 定义构造函数。
     * @param errorCode 错误代码。
     * @param message 错误信息。
     * @param exce 内部异常。
     */
    public ModerException(String errorCode, String message, Throwable exce)
    {
        // Each constructor passes its arguments unchanged to the matching LogicException
        // constructor. This class adds no state of its own.
        super(errorCode, message, exce);
    }

    /**
     * 定义构造函数。
     * @param errorCode 错误代码。
     * @param message 错误信息。
     */
    public ModerException(String errorCode, String message)
    {
        // No cause is kept here. Use the three-argument form to preserve the underlying exception.
        super(errorCode, message);
    }

    /**
     * 定义构造函数。
     * @param message 错误信息。
     * @param exce 内部异常。
     */
    public ModerException(String message, Throwable exce)
    {
        super(message, exce);
    }

    /**
     * 定义构造函数。
     * @param message 错误信息。
     */
    public ModerException(String message)
    {
        super(message);
    }

    /**
     * 定义构造函数。
     * @param exce 内部异常。
     */
    public ModerException(Throwable exce)
    {
        super(exce);
    }
}
