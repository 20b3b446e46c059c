package prinonor.api.vehicles.part.util.expr;

/**
 * This interface is used for the children of a {@linkplain Expression}.
 * 
 */
public interface IExpressionComponent {

    /** Returns whether or not this component's value is variable. */
    public boolean getHasReference();


    /** Returns whether or not this component's value is equivalent to boolean true. */
    public boolean getIsTrue();
    

    /** Returns this component's value. */
    public double getValue();
    
}
