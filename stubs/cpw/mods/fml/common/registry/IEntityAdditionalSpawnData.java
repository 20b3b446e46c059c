// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package cpw.mods.fml.common.registry;

import io.netty.buffer.ByteBuf;

/** An entity whose spawn on the clients carries more data: written on the server, read by the client's new entity. */
public interface IEntityAdditionalSpawnData {
	void writeSpawnData(ByteBuf buffer);

	void readSpawnData(ByteBuf buffer);
}
