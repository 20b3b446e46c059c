/*
 * Multiplies the values of the first two arguments and prints the pair as an infix product.
 */
package prinonor.api.vehicles.part.util.expr.op;

import prinonor.api.vehicles.part.util.expr.IExpressionComponent;

/**
 * This class represents a multiplication operation.
 * 
 */
public class OpMultiply extends AOperator {

    /** Constructor. */
    public OpMultiply(IExpressionComponent[] arguments) {
        super(arguments);
    }


    @Override
    protected double evaluate() {
        // If both children are constants, the AOperator constructor computes this product once and
        // caches it. Otherwise it runs on every getValue call.
        return arguments[0].getValue() * arguments[1].getValue();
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
        
        // Operator children get parentheses, so a sum times a constant prints as (a + b) * 2.
        return String.format("%s * %s", String.format(arg0, arguments[0]), String.format(arg1, arguments[1]));
    }

}
