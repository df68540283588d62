/*
 * Exception for quotation errors, created either empty or wrapping a cause passed on to
 * TouguException.
 */
package unnamed;

public class QuotationException extends TouguException {

    public QuotationException(){
        super();
    }

    public QuotationException(Throwable throwable){
        super(throwable);
    }
}
