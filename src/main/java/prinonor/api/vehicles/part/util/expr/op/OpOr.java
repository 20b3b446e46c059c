/*
 * Combines the truth of the first two arguments with a logical or and exposes the result as a
 * boolean or as 1 or 0.
 */
package prinonor.api.vehicles.part.util.expr.op;

import prinonor.api.vehicles.part.util.expr.IExpressionComponent;

/**
 * This class represents a boolean-or operation.
 * 
 */
public class OpOr extends AOperator {

    /** Constructor. */
    public OpOr(IExpressionComponent[] arguments) {
        super(arguments);
    }


    @Override
    protected double evaluate() {
        // This maps the boolean result from the override below onto 1 or 0.
        return getIsTrue() ? 1 : 0;
    }


    @Override
    public boolean getIsTrue() {
        // Each child's own truth test is used and evaluation short-circuits, so the second child
        // is skipped when the first is true. An AOperator child that keeps the inherited test
        // counts as true when its magnitude exceeds 0.00001.
        return arguments[0].getIsTrue() || arguments[1].getIsTrue();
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
        
        return String.format("%s OR %s", String.format(arg0, arguments[0]), String.format(arg1, arguments[1]));
    }

}
