/*
 * Takes the remainder of the first argument's value divided by the second's and prints the pair
 * with a percent sign between them.
 */
package prinonor.api.vehicles.part.util.expr.op;

import prinonor.api.vehicles.part.util.expr.IExpressionComponent;

/**
 * This class represents a modulo operation.
 * 
 */
public class OpModulo extends AOperator {

    /** Constructor. */
    public OpModulo(IExpressionComponent[] arguments) {
        super(arguments);
    }


    @Override
    protected double evaluate() {
        // Java's double remainder takes the dividend's sign: -7 % 3 gives -1.0 and 7 % -3 gives
        // 1.0. A zero divisor gives NaN.
        return arguments[0].getValue() % arguments[1].getValue();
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
        
        // The percent sign is passed as an argument because a bare % in the format string would be
        // read as a conversion specifier.
        return String.format("%s %s %s", String.format(arg0, arguments[0]), "%", String.format(arg1, arguments[1]));
    }

}
