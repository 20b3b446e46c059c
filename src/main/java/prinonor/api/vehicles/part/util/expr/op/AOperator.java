package prinonor.api.vehicles.part.util.expr.op;

import prinonor.api.vehicles.part.util.expr.IExpressionComponent;

/**
 * This class is an abstract implementation of the IExpressionComponent interface.
 * <br />
 * Extend this class when creating new expression mathematics operators.
 * 
 */
public abstract class AOperator implements IExpressionComponent {

    /**
     * Stored as given and read by index, so every operator here needs at least two non-null
     * arguments.
     */
    protected final IExpressionComponent[] arguments;
    private final boolean hasReference;
    private double value;


    /** Constructor. */
    public AOperator(IExpressionComponent[] arguments) {
        // An operator is variable when any of its arguments is, so one variable leaf makes the
        // whole chain above it re-evaluate.
        boolean hasReference = false;
        for (IExpressionComponent argument : arguments) {
            hasReference |= argument.getHasReference();
        }
        
        this.arguments = arguments;
        this.hasReference = hasReference;
        // Constant subtrees are folded once here. evaluate() runs inside this constructor, so it
        // must not rely on subclass fields.
        if (!this.hasReference) {
            this.value = evaluate();
        }
    }

    /** Evaluates this component.
     * If {@linkplain #getHasReference()} returns false, thus indicating that the value of this component will not change, this method
     * is called only once on construction. Otherwise it is called on every call to {@linkplain #getValue()}. */
    protected abstract double evaluate();
    

    @Override
    public boolean getHasReference() {
        return hasReference;
    }


    @Override
    public boolean getIsTrue() {
        // Values within 0.00001 of zero count as false, e.g. 0.000005. NaN is also false.
        return Math.abs(getValue()) > 0.00001D;
    }


    @Override
    public double getValue() {
        // Variable operators recompute on every read and never use a stale cached value.
        if (hasReference) {
            value = evaluate();
        }
        
        return value;
    }

}
