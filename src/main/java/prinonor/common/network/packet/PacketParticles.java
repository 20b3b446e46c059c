/*
 * Sends a particle kind, a target entity id, a source entity id and a count to clients, where the
 * effect spawns around the target.
 */
package prinonor.common.network.packet;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;

import prinonor.client.entityFX.EParticles;

/**
 * Particles from the server to the clients near the entity that they rise from, e.g. the blood
 * of an entity that a train hit.
 */
public class PacketParticles implements IMessage {
	
	EParticles type;
	int targetID, sourceID, count;
	
	public PacketParticles() {}
	
	public PacketParticles(EParticles type, int targetID, int sourceID, int count) {
		this.type = type;
		this.targetID = targetID;
		this.sourceID = sourceID;
		this.count = count;
	}
	
	@Override
	public void fromBytes(ByteBuf buf) {
		// The type travels as its ordinal in one byte, so both sides need the same EParticles
		// order.
		type = EParticles.values()[buf.readByte()];
		targetID = buf.readInt();
		sourceID = buf.readInt();
		// The count travels as a short, so a value above 32767 arrives wrapped, e.g. 40000 reads
		// back as -25536.
		count = buf.readShort();
	}
	
	@Override
	public void toBytes(ByteBuf buf) {
		buf.writeByte(type.ordinal());
		buf.writeInt(targetID);
		buf.writeInt(sourceID);
		buf.writeShort(count);
	}
	
	public static class Handler implements IMessageHandler<PacketParticles, IMessage> {
		@Override
		public IMessage onMessage(PacketParticles message, MessageContext context) {
			World world = Minecraft.func_71410_x().field_71441_e;
			Entity target = world.func_73045_a(message.targetID);
			// A target the client does not know spawns nothing.
			if (target != null) {
				message.type.spawn(world, target, message.count);
			}
			return null;
		}
	}
	
}
