/*
 * Carries a minecart's entity id, position, motion and rotation from the server and copies them
 * onto the client's entity of that id. The constructor reads the cart's state, toBytes and
 * fromBytes move it through the buffer, and the handler applies it in the client world.
 */
package prinonor.common.network.packet;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityMinecart;

/**
 * Position, motion and rotation of a minecart that the mod's track moved, for clients near it.
 */
public class PacketMinecartUpdate implements IMessage
{
	private int entityID;
	private double x, y, z, motionX, motionY, motionZ;
	private float yaw, pitch;
	
	
	/**
	 * The network creates the message through this constructor before fromBytes fills it.
	 */
	public PacketMinecartUpdate() {}
	
	public PacketMinecartUpdate(EntityMinecart minecart)
	{
		entityID = minecart.func_145782_y();
		x = minecart.field_70165_t;
		y = minecart.field_70163_u;
		z = minecart.field_70161_v;
		motionX = minecart.field_70159_w;
		motionY = minecart.field_70181_x;
		motionZ = minecart.field_70179_y;
		yaw = minecart.field_70177_z;
		pitch = minecart.field_70125_A;
	}
	
	@Override
	public void fromBytes(ByteBuf buf)
	{
		entityID = buf.readInt();
		x = buf.readDouble();
		y = buf.readDouble();
		z = buf.readDouble();
		motionX = buf.readDouble();
		motionY = buf.readDouble();
		motionZ = buf.readDouble();
		yaw = buf.readFloat();
		pitch = buf.readFloat();
	}
	
	@Override
	public void toBytes(ByteBuf buf)
	{
		// Must match the order in fromBytes exactly: an int, six doubles and two floats, 60 bytes
		// in all.
		buf.writeInt(entityID);
		buf.writeDouble(x);
		buf.writeDouble(y);
		buf.writeDouble(z);
		buf.writeDouble(motionX);
		buf.writeDouble(motionY);
		buf.writeDouble(motionZ);
		buf.writeFloat(yaw);
		buf.writeFloat(pitch);
	}
	
	
	public static class Handler implements IMessageHandler<PacketMinecartUpdate, IMessage>
	{
		@Override
		public IMessage onMessage(PacketMinecartUpdate packet, MessageContext ctx)
		{
			// Runs on the client and looks the id up in the client's world.
			Entity entity = Minecraft.func_71410_x().field_71441_e.func_73045_a(packet.entityID);
			// An id that is gone or no longer a minecart is skipped without error.
			if (entity instanceof EntityMinecart)
			{
				// Position goes through the setter so the bounding box follows; motion and
				// rotation are plain field writes.
				entity.func_70107_b(packet.x, packet.y, packet.z);
				entity.field_70159_w = packet.motionX;
				entity.field_70181_x = packet.motionY;
				entity.field_70179_y = packet.motionZ;
				entity.field_70177_z = packet.yaw;
				entity.field_70125_A = packet.pitch;
			}
			return null;
		}
	}
}
