/*
 * Runtime counterpart of ModelException with the same five constructors. Each passes its error
 * code, message and cause unchanged to the matching BusinessRuntimeException constructor, and the
 * class adds no fields.
 */
package ces.cbc.logic.business.model;

import ces.cbc.logic.business.BusinessRuntimeException;

public class ModelRuntimeException extends BusinessRuntimeException
{
    
    public ModelRuntimeException(String errorCode, String message, Throwable exce)
    {
        super(errorCode, message, exce);
    }
    
    public ModelRuntimeException(String errorCode, String message)
    {
        super(errorCode, message);
    }
    
    public ModelRuntimeException(String message, Throwable exce)
    {
        super(message, exce);
    }
    
    public ModelRuntimeException(String message)
    {
        super(message);
    }
    
    public ModelRuntimeException(Throwable exce)
    {
        super(exce);
    }
}
