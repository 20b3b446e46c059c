/*
 * Looks up four game methods and one field by name once, when the class is first loaded, makes
 * them accessible and exposes static wrappers that call them on a given cart or entity. Every
 * reflective failure is rethrown as an unchecked RuntimeException, so a member that cannot be
 * found makes the first use of the class fail instead of yielding a default.
 */
package prinonor.common.core.asm;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityMinecart;

/**
 * Reaches the minecart and entity members that the game keeps protected or private.
 */
public final class Accessors
{
	/**
	 * getDeclaredMethod matches only the exact declaring class and parameter types, so each
	 * signature here must match the game's declaration exactly, and inherited members are not
	 * found.
	 */
	private static final Method onRail = method(EntityMinecart.class, "func_145821_a", int.class, int.class, int.class, double.class, double.class, Block.class, int.class);
	private static final Method applyDrag = method(EntityMinecart.class, "func_94101_h");
	private static final Method doBlockCollisions = method(Entity.class, "func_145775_I");
	private static final Method setRotation = method(Entity.class, "func_70101_b", float.class, float.class);
	private static final Field isInReverse = field(EntityMinecart.class, "field_70499_f");
	
	
	private Accessors() {}
	
	
	private static Method method(Class<?> owner, String name, Class<?>... parameters)
	{
		try
		{
			Method method = owner.getDeclaredMethod(name, parameters);
			method.setAccessible(true);
			return method;
		}
		catch (NoSuchMethodException e)
		{
			throw new RuntimeException(e);
		}
	}
	
	private static Field field(Class<?> owner, String name)
	{
		try
		{
			Field field = owner.getDeclaredField(name);
			field.setAccessible(true);
			return field;
		}
		catch (NoSuchFieldException e)
		{
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Primitive arguments arrive boxed and Method.invoke unboxes them; an exception thrown inside
	 * the game method comes back wrapped twice, first in InvocationTargetException and then in
	 * RuntimeException.
	 */
	private static Object invoke(Method method, Object target, Object... arguments)
	{
		try
		{
			return method.invoke(target, arguments);
		}
		catch (ReflectiveOperationException e)
		{
			throw new RuntimeException(e);
		}
	}
	
	/** The game's on-rail movement for a rail of the given metadata. */
	public static void func_145821_a(EntityMinecart cart, int x, int y, int z, double maxSpeed, double slopeAdjustment, Block rail, int railMeta)
	{
		invoke(onRail, cart, x, y, z, maxSpeed, slopeAdjustment, rail, railMeta);
	}
	
	public static void applyDrag(EntityMinecart cart)
	{
		invoke(applyDrag, cart);
	}
	
	/** Lets the blocks that the entity touches react to it. */
	public static void func_145775_I(Entity entity)
	{
		invoke(doBlockCollisions, entity);
	}
	
	public static void setRotation(Entity entity, float yaw, float pitch)
	{
		invoke(setRotation, entity, yaw, pitch);
	}
	
	/**
	 * Reads the cart's private reverse flag; the overload below writes it.
	 */
	public static boolean isInReverse(EntityMinecart cart)
	{
		try
		{
			return isInReverse.getBoolean(cart);
		}
		catch (IllegalAccessException e)
		{
			throw new RuntimeException(e);
		}
	}
	
	public static void isInReverse(EntityMinecart cart, boolean reverse)
	{
		try
		{
			isInReverse.setBoolean(cart, reverse);
		}
		catch (IllegalAccessException e)
		{
			throw new RuntimeException(e);
		}
	}
}
