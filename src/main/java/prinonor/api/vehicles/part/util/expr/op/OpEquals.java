/*
 * Tests the two argument values for exact equality and exposes the result both as a boolean and as
 * the number 1 or 0.
 */
package prinonor.api.vehicles.part.util.expr.op;

import prinonor.api.vehicles.part.util.expr.IExpressionComponent;

/**
 * This class represents an equality operator.
 * 
 */
public class OpEquals extends AOperator {

    /** Constructor. */
    public OpEquals(IExpressionComponent[] arguments) {
        super(arguments);
    }


    @Override
    protected double evaluate() {
        // The override below decides the result, so an equality of two constants is settled once
        // inside the AOperator constructor.
        return getIsTrue() ? 1 : 0;
    }


    @Override
    public boolean getIsTrue() {
        // Double.compare counts NaN as equal to NaN and 0.0 as unequal to -0.0. No tolerance is
        // applied, so comparing 0.1 + 0.2 with 0.3 yields false.
        return Double.compare(arguments[0].getValue(), arguments[1].getValue()) == 0;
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
        
        return String.format("%s == %s", String.format(arg0, arguments[0]), String.format(arg1, arguments[1]));
    }

}
