// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.tileentity;

import net.minecraft.inventory.IInventory;
import net.minecraft.world.World;

/** An inventory that moves items, with its world and position. */
public interface IHopper extends IInventory {
	World func_145831_w();

	double func_96107_aA();

	double func_96109_aB();

	double func_96108_aC();
}
