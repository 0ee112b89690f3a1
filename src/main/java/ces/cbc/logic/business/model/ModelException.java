/*
 * Model-layer exception that adds no fields or behaviour: each of its five constructors passes its
 * error code, message and cause straight to the matching BusinessException constructor.
 */
package ces.cbc.logic.business.model;

import ces.cbc.logic.business.BusinessException;

public class ModelException extends BusinessException
{
    
    public ModelException(String errorCode, String message, Throwable exce)
    {
        super(errorCode, message, exce);
    }
    
    public ModelException(String errorCode, String message)
    {
        super(errorCode, message);
    }
    
    public ModelException(String message, Throwable exce)
    {
        super(message, exce);
    }
    
    public ModelException(String message)
    {
        super(message);
    }
    
    public ModelException(Throwable exce)
    {
        super(exce);
    }
}
