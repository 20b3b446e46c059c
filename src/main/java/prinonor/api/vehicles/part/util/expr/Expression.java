package prinonor.api.vehicles.part.util.expr;

import prinonor.api.vehicles.part.property.IPartProperty;

/**
 * An expression of a part: on each update its component tree's value is given to a property of
 * the part (true/false for a boolean property, a number for the others).
 */
public class Expression {
	
	private final IPartProperty<?> target;
	private final IExpressionComponent value;
	
	
	public Expression(IPartProperty<?> target, IExpressionComponent value) {
		this.target = target;
		this.value = value;
	}
	
	/** @return whether the value may change, i.e. whether updating is of any use. */
	public boolean getHasReference() {
		return value.getHasReference();
	}
	
	public void onUpdate() {
		// The property's type class decides how the double value is converted.
		Class<?> type = target.getTypeClass();
		if (type == Boolean.class) {
			target.set(value.getIsTrue());
		} else if (type == Integer.class) {
			// Rounds half up before narrowing: 2.5 becomes 3, -2.5 becomes -2.
			target.set((int) Math.round(value.getValue()));
		} else {
			// Every other type class gets a float, narrowed from the double.
			target.set((float) value.getValue());
		}
	}
	
}
