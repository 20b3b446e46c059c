/*
 * Adds the values of the first two arguments and prints the pair as an infix sum. The value is
 * recomputed on each read only when a child has a reference.
 */
package prinonor.api.vehicles.part.util.expr.op;

import prinonor.api.vehicles.part.util.expr.IExpressionComponent;

/**
 * This class represents an addition operation.
 * 
 */
public class OpAdd extends AOperator {

    /** Constructor. */
    public OpAdd(IExpressionComponent[] arguments) {
        super(arguments);
    }


    @Override
    protected double evaluate() {
        // Only indices 0 and 1 are read, so any further entries in the array are ignored.
        return arguments[0].getValue() + arguments[1].getValue();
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
        
        // Operator children get parentheses and plain components print bare, so a nested product
        // prints as 1 + (2 * 3) and keeps its grouping.
        return String.format("%s + %s", String.format(arg0, arguments[0]), String.format(arg1, arguments[1]));
    }

}
