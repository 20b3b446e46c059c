// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.command;

public class CommandException extends RuntimeException {
	private final Object[] errorObjects;

	public CommandException(String message, Object... errorObjects) {
		super(message);
		this.errorObjects = errorObjects;
	}

	public Object[] func_74844_a() {
		return errorObjects;
	}
}
