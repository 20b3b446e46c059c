/*
 * Tests whether the first argument's value is below the second's and yields 1 or 0, or the boolean
 * form of that result.
 */
package prinonor.api.vehicles.part.util.expr.op;

import prinonor.api.vehicles.part.util.expr.IExpressionComponent;

/**
 * This class represents a less-than operator.
 * 
 */
public class OpLessThan extends AOperator {

    /** Constructor. */
    public OpLessThan(IExpressionComponent[] arguments) {
        super(arguments);
    }


    @Override
    protected double evaluate() {
        // The constructor calls this when neither child has a reference, and it uses the
        // overridden test below.
        return getIsTrue() ? 1 : 0;
    }


    @Override
    public boolean getIsTrue() {
        // Double.compare ranks NaN above every other value and -0.0 below 0.0. So 5 < NaN is true
        // here, where the plain < operator would give false.
        return Double.compare(arguments[0].getValue(), arguments[1].getValue()) < 0;
    }


    @Override
    public String toString() {
        String arg0 = "%s";
        String arg1 = "%s";
        if (arguments[0] instanceof AOperator) {
            arg0 = "(%s)";
        }
        if (arguments[1] instanceof AOperator) {
            arg1 = "(%s)";
        }
        
        return String.format("%s < %s", String.format(arg0, arguments[0]), String.format(arg1, arguments[1]));
    }

}
