// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraftforge.client.model;

public interface IModelCustom {
	void renderAll();

	void renderPart(String partName);
}
