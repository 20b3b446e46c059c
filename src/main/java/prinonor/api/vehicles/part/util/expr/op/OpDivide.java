/*
 * Divides the first argument's value by the second's and prints the pair as an infix quotient.
 */
package prinonor.api.vehicles.part.util.expr.op;

import prinonor.api.vehicles.part.util.expr.IExpressionComponent;

/**
 * This class represents a division operation.
 * 
 */
public class OpDivide extends AOperator {

    /** Constructor. */
    public OpDivide(IExpressionComponent[] arguments) {
        super(arguments);
    }


    @Override
    protected double evaluate() {
        // Double division throws no exception on a zero divisor: 1 / 0 gives Infinity and 0 / 0
        // gives NaN, and that value then flows on to any parent operator.
        return arguments[0].getValue() / arguments[1].getValue();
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
        
        // Operator children are wrapped in parentheses so a nested sum prints as (a + b) / c.
        return String.format("%s / %s", String.format(arg0, arguments[0]), String.format(arg1, arguments[1]));
    }

}
