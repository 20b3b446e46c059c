/*
 * Raises the first argument's value to the power of the second's and prints the pair with a caret
 * between them.
 */
package prinonor.api.vehicles.part.util.expr.op;

import prinonor.api.vehicles.part.util.expr.IExpressionComponent;

/**
 * This class represents a power operation.
 * 
 */
public class OpPower extends AOperator {

    /** Constructor. */
    public OpPower(IExpressionComponent[] arguments) {
        super(arguments);
    }


    @Override
    protected double evaluate() {
        // For example, 2^3 gives 8.0 and 4^0.5 gives 2.0. A negative base with a fractional
        // exponent, such as -8 to the power of 0.5, gives NaN.
        return Math.pow(arguments[0].getValue(), arguments[1].getValue());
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
        
        // There are no spaces around the caret, unlike the other operators, and operator children
        // still get parentheses.
        return String.format("%s^%s", String.format(arg0, arguments[0]), String.format(arg1, arguments[1]));
    }

}
