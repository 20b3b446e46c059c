package prinonor.client.gui.table.model;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.world.World;

import prinonor.api.vehicles.Train;

/**
 * A train that is only drawn, never spawned: the model of an item or of the editor.
 */
@SideOnly(Side.CLIENT)
public class VehicleModel extends Train
{
	public VehicleModel(World world)
	{
		super(world);
	}
}
