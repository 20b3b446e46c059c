// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package cpw.mods.fml.common.network.simpleimpl;

import java.util.HashMap;
import java.util.Map;

import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.relauncher.Side;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.NetHandlerPlayServer;

/**
 * A channel: each message is written to bytes and read back into a new instance before the
 * handler registered for the receiving side gets it, as over a real connection. Delivery is
 * immediate. The one client is {@link Minecraft#func_71410_x()}.
 */
public class SimpleNetworkWrapper {
	private final String channelName;
	private final Map<Class<?>, IMessageHandler<IMessage, IMessage>> clientHandlers = new HashMap<Class<?>, IMessageHandler<IMessage, IMessage>>();
	private final Map<Class<?>, IMessageHandler<IMessage, IMessage>> serverHandlers = new HashMap<Class<?>, IMessageHandler<IMessage, IMessage>>();
	private final Map<Class<?>, Integer> discriminators = new HashMap<Class<?>, Integer>();

	public SimpleNetworkWrapper(String channelName) {
		this.channelName = channelName;
	}

	public String getChannelName() {
		return channelName;
	}

	@SuppressWarnings("unchecked")
	public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(Class<? extends IMessageHandler<REQ, REPLY>> handler, Class<REQ> type, int discriminator, Side side) {
		try {
			(side == Side.CLIENT ? clientHandlers : serverHandlers).put(type, (IMessageHandler<IMessage, IMessage>) handler.newInstance());
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException("Cannot create message handler " + handler, e);
		}
		// The discriminator is only recorded here: handlers and copies are found by the message's
		// class, and no discriminator byte is written, unlike FML's codec, which writes one ahead
		// of each message.
		discriminators.put(type, discriminator);
	}

	/** The registered message types and the sides that handle them. */
	public Map<String, String> getRegistered() {
		Map<String, String> registered = new HashMap<String, String>();
		for (Class<?> type : discriminators.keySet()) {
			registered.put(type.getName(), (clientHandlers.containsKey(type) ? "client " : "") + (serverHandlers.containsKey(type) ? "server" : ""));
		}
		return registered;
	}

	public void sendTo(IMessage message, EntityPlayerMP player) {
		Minecraft mc = Minecraft.func_71410_x();
		// Delivers only when the player is the one local client's player, and any other player's
		// message is dropped, where FML would send it over that player's connection.
		if (mc.connection != null && mc.connection.field_147369_b == player) {
			deliver(message, Side.CLIENT, mc.connection);
		}
	}

	public void sendToAllAround(IMessage message, NetworkRegistry.TargetPoint point) {
		Minecraft mc = Minecraft.func_71410_x();
		if (mc.connection != null) {
			EntityPlayer player = mc.connection.field_147369_b;
			double dx = player.field_70165_t - point.x, dy = player.field_70163_u - point.y, dz = player.field_70161_v - point.z;
			if (player.field_71093_bK == point.dimension && dx * dx + dy * dy + dz * dz < point.range * point.range) {
				deliver(message, Side.CLIENT, mc.connection);
			}
		}
	}

	public void sendToDimension(IMessage message, int dimension) {
		Minecraft mc = Minecraft.func_71410_x();
		if (mc.connection != null && mc.connection.field_147369_b.field_71093_bK == dimension) {
			deliver(message, Side.CLIENT, mc.connection);
		}
	}

	public void sendToServer(IMessage message) {
		Minecraft mc = Minecraft.func_71410_x();
		if (mc.connection != null) {
			deliver(message, Side.SERVER, mc.connection);
		}
	}

	private void deliver(IMessage message, Side to, NetHandlerPlayServer connection) {
		IMessageHandler<IMessage, IMessage> handler = (to == Side.CLIENT ? clientHandlers : serverHandlers).get(message.getClass());
		if (handler == null) {
			throw new IllegalStateException("No " + to + " handler on channel " + channelName + " for " + message.getClass().getName());
		}
		IMessage reply = handler.onMessage(transmit(message), new MessageContext(to, to == Side.SERVER ? connection : null));
		if (reply != null) {
			deliver(reply, to == Side.CLIENT ? Side.SERVER : Side.CLIENT, connection);
		}
	}

	/** Writes a message to bytes and reads it back into a new instance. */
	private static IMessage transmit(IMessage message) {
		ByteBuf buf = Unpooled.buffer();
		message.toBytes(buf);
		try {
			IMessage copy = message.getClass().newInstance();
			copy.fromBytes(buf);
			return copy;
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException("A message needs a public no-argument constructor: " + message.getClass(), e);
		}
	}
}
