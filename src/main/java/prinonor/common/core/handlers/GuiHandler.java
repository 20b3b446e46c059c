package prinonor.common.core.handlers;

import cpw.mods.fml.common.network.IGuiHandler;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

import prinonor.client.gui.GUIMachine;
import prinonor.common.blocks.tileEntity.TileEntityContainerInventory;
import prinonor.common.container.ContainerMachine;

/**
 * Builds the container (server) and the screen (client) for each {@link EGui} id.
 */
public class GuiHandler implements IGuiHandler{
	
	@Override
	public Object getServerGuiElement(int ID, EntityPlayer player, World world, int x, int y, int z){
		TileEntity tileEntity= world.func_147438_o(x, y, z);
		switch(EGui.values()[ID]){
		case BLAST_FURNACE:
		case COKE_OVEN:
		case REFINERY:
		case RETORTER:
			return tileEntity instanceof TileEntityContainerInventory ? new ContainerMachine(player.field_71071_by, (TileEntityContainerInventory) tileEntity) : null;
		default:
			return null;
		}
	}
	
	@Override
	public Object getClientGuiElement(int ID, EntityPlayer player, World world, int x, int y, int z){
		TileEntity tileEntity= world.func_147438_o(x, y, z);
		switch(EGui.values()[ID]){
		case BLAST_FURNACE:
		case COKE_OVEN:
		case REFINERY:
		case RETORTER:
			return tileEntity instanceof TileEntityContainerInventory ? new GUIMachine(player.field_71071_by, (TileEntityContainerInventory) tileEntity) : null;
		default:
			return null;
		}
	}
	
}
