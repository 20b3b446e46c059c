/*
 * Maps a GUI id and the three ints of an openGui call to what each side shows. Both methods turn
 * the id into an EGui constant by its ordinal and return null whenever the expected tile entity,
 * held item or train part is missing, which opens no GUI. The two switches must agree on which ids
 * build objects on both sides: for the machines and the two freight parts, the server's container
 * and the client's screen are built on the same tile entity or part type, both found the same way.
 */
package prinonor.common.core.handlers;

import cpw.mods.fml.common.network.IGuiHandler;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

import prinonor.api.vehicles.Train;
import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.type.APartType;
import prinonor.api.vehicles.part.type.PartTypeTransportItem;
import prinonor.api.vehicles.part.type.PartTypeTransportTank;
import prinonor.client.gui.GUIMachine;
import prinonor.client.gui.GUISignal;
import prinonor.client.gui.GUISignalPanel;
import prinonor.client.gui.GUISignalTool;
import prinonor.client.gui.GUISpeedSign;
import prinonor.client.gui.table.GUIEditor;
import prinonor.common.blocks.tileEntity.TileEntityContainerInventory;
import prinonor.common.blocks.tileEntity.TileEntityEngineerTable;
import prinonor.common.blocks.tileEntity.TileEntitySignal;
import prinonor.common.blocks.tileEntity.TileEntitySignalPanel;
import prinonor.common.blocks.tileEntity.TileEntitySpeedSign;
import prinonor.common.container.ContainerMachine;
import prinonor.common.items.ItemSignalTool;
import prinonor.vehicleParts.client.gui.GUIPartTypeTransportItem;
import prinonor.vehicleParts.client.gui.GUIPartTypeTransportTank;
import prinonor.vehicleParts.common.container.ContainerPartTypeTransportItem;
import prinonor.vehicleParts.common.container.ContainerPartTypeTransportTank;

/**
 * Builds the container (server) and the screen (client) for each {@link EGui} id. The signalling
 * screens and the model editor have no container: they open on the client alone. The freight screens
 * of a train's part are addressed by x = the train's entity id, y = the vehicle id and z = the part id.
 */
public class GuiHandler implements IGuiHandler{
	
	@Override
	public Object getServerGuiElement(int ID, EntityPlayer player, World world, int x, int y, int z){
		// Fetched for every id, even the freight ids, whose x, y, z are not block coordinates and
		// which use the lookup below instead.
		TileEntity tileEntity= world.func_147438_o(x, y, z);
		// An id beyond the enum's range throws ArrayIndexOutOfBoundsException here instead of
		// reaching the default branch.
		switch(EGui.values()[ID]){
		case BLAST_FURNACE:
		case COKE_OVEN:
		case REFINERY:
		case RETORTER:
			// The four machine ids share one container class; the tile entity found at x, y, z
			// decides which machine it serves.
			return tileEntity instanceof TileEntityContainerInventory ? new ContainerMachine(player.field_71071_by, (TileEntityContainerInventory) tileEntity) : null;
		case VEHPAR_TRANSPORT_ITEM:
			// A missing entity, an entity that is not a Train, an unknown part, or a part without
			// this part type all give null, so no container opens.
			PartTypeTransportItem item= getPartType(world, x, y, z, PartTypeTransportItem.class);
			return item != null ? new ContainerPartTypeTransportItem(player.field_71071_by, item) : null;
		case VEHPAR_TRANSPORT_TANK:
			PartTypeTransportTank tank= getPartType(world, x, y, z, PartTypeTransportTank.class);
			return tank != null ? new ContainerPartTypeTransportTank(player.field_71071_by, tank) : null;
		// SIGNAL, SIGNAL_TOOL, SPEED_SIGN, SIGNAL_PANEL and ENGINEER_TABLE land here.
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
			// The same check as on the server, so the screen opens exactly where the server built
			// its container.
			return tileEntity instanceof TileEntityContainerInventory ? new GUIMachine(player.field_71071_by, (TileEntityContainerInventory) tileEntity) : null;
		case SIGNAL:
			// Opens only when the signal tile entity holds a signal; getSignal is read once for
			// the check and again for the screen.
			return tileEntity instanceof TileEntitySignal && ((TileEntitySignal) tileEntity).getSignal() != null ? new GUISignal(((TileEntitySignal) tileEntity).getSignal()) : null;
		case SIGNAL_TOOL:
			// Ignores x, y, z and edits the stack in the player's hand; an empty hand or any other
			// item opens nothing.
			return player.func_70694_bm() != null && player.func_70694_bm().func_77973_b() instanceof ItemSignalTool ? new GUISignalTool(player.func_70694_bm()) : null;
		case SPEED_SIGN:
			return tileEntity instanceof TileEntitySpeedSign && ((TileEntitySpeedSign) tileEntity).getSpeedSign() != null ? new GUISpeedSign(((TileEntitySpeedSign) tileEntity).getSpeedSign()) : null;
		case SIGNAL_PANEL:
			return tileEntity instanceof TileEntitySignalPanel ? new GUISignalPanel((TileEntitySignalPanel) tileEntity) : null;
		case VEHPAR_TRANSPORT_ITEM:
			// Resolved with the same lookup as on the server, so both ends bind to the same part
			// type.
			PartTypeTransportItem item= getPartType(world, x, y, z, PartTypeTransportItem.class);
			return item != null ? new GUIPartTypeTransportItem(player.field_71071_by, item) : null;
		case VEHPAR_TRANSPORT_TANK:
			PartTypeTransportTank tank= getPartType(world, x, y, z, PartTypeTransportTank.class);
			return tank != null ? new GUIPartTypeTransportTank(player.field_71071_by, tank) : null;
		case ENGINEER_TABLE:
			// The editor gets the player as well as the table.
			return tileEntity instanceof TileEntityEngineerTable ? new GUIEditor((TileEntityEngineerTable) tileEntity, player) : null;
		default:
			return null;
		}
	}
	
	/** @return the part type of the class on the part of the given ids in the train of the entity id, or null. */
	private static <T extends APartType> T getPartType(World world, int trainID, int vehicleID, int partID, Class<T> type){
		// The first int is looked up as an entity id in the given world; anything but a Train
		// gives null before the other ids are used.
		Entity entity= world.func_73045_a(trainID);
		VehParBase part= entity instanceof Train ? ((Train) entity).getPartFromID(vehicleID, partID) : null;
		return part != null ? part.getPartType(type) : null;
	}
	
}
