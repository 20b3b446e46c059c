/*
 * Signal configuration tool that keeps all its working state in its stack's NBT: a stored signal
 * position, a pending path (destination, speed, shunting flag, track list) and magnet settings.
 * Static getters read each value with a default, and setters create the compound first.
 * Right-clicking with func_70093_af false opens the SIGNAL_TOOL GUI. Using the tool on a block
 * dispatches on the stored mode: mode 0 links a signal and then a magnet track, mode 1 collects
 * tracks and commits them as a path to a signal, and mode 2 copies the magnet settings onto a
 * magnet.
 */
package prinonor.common.items;

import cpw.mods.fml.common.registry.GameRegistry;

import java.util.ArrayList;

import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagIntArray;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;
import net.minecraftforge.oredict.ShapelessOreRecipe;

import prinonor.api.structures.signals.ISignal;
import prinonor.api.structures.signals.ISignalEquipment;
import prinonor.api.structures.signals.ISignalMagnet;
import prinonor.api.structures.signals.SignalPath;
import prinonor.api.structures.tracks.ITrackBase;
import prinonor.api.util.Vec4i;
import prinonor.common.blocks.tileEntity.TileEntitySignal;
import prinonor.common.blocks.tileEntity.TileEntitySpeedSign;
import prinonor.common.blocks.tileEntity.TileEntityTrackBase;
import prinonor.common.blocks.tileEntity.TileEntityTrackBaseGag;
import prinonor.common.core.ModCenter;
import prinonor.common.core.ModCreativeTabs;
import prinonor.common.core.handlers.EGui;
import prinonor.common.network.packet.PacketChatMessage;
import prinonor.trackpack.common.section.ARailwaySectionTrackPackSignalMagnet;

public class ItemSignalTool extends Item
{
	
	/** Private methods (including some state modifiers) */
	
	private void addSignalPathToSignal(ItemStack stack, TileEntitySignal signal_te)
	{
		// Copies the pending destination, speed and track list into a new SignalPath and adds it
		// to the signal. It then calls resetState, which also clears the stored signal link and
		// the magnet settings but keeps the mode.
		SignalPath new_path = new SignalPath();
		
		new_path.destination = getPathDestination(stack);
		new_path.speed = getPathSpeed(stack);
		new_path.interlocking = getPathTracks(stack);
		
		signal_te.getSignal().addPath(new_path);
		
		resetState(stack);
	}
	
	private void addToSignalPath(ItemStack stack, TileEntityTrackBase tile_track)
	{
		ArrayList<Vec4i> path_tracks = getPathTracks(stack);
		
		// Drops every entry at the clicked track's x, y and z, stepping i back after each removal
		// so the shifted next entry is still checked. It then appends the track with its current
		// getPath value as w. Example: [(1,2,3,0), (4,5,6,1)] clicked at 1,2,3 with path 2 gives
		// [(4,5,6,1), (1,2,3,2)].
		for (int i = 0; i < path_tracks.size(); i++)
		{
			Vec4i track = path_tracks.get(i);
			
			if (track.x != tile_track.field_145851_c || track.y != tile_track.field_145848_d || track.z != tile_track.field_145849_e) continue;
			
			path_tracks.remove(i--);
		}
		
		path_tracks.add(new Vec4i
		(
			tile_track.field_145851_c,
			tile_track.field_145848_d,
			tile_track.field_145849_e,
			tile_track.getPath()
		));
		
		// getPathTracks builds a new list from NBT, so the edit persists only through this
		// write-back.
		setPathTracks(stack, path_tracks);
	}
	
	private static ISignalEquipment getEquipment(TileEntity tile)
	{
		// Resolves a tile to equipment: a signal tile, a speed sign tile, or a track tile whose
		// shape is an ISignalMagnet and whose INDEX_HASMAGNET field is true (false if unset).
		// Anything else, including null, gives null.
		if (tile instanceof TileEntitySignal)
		{
			return ((TileEntitySignal) tile).getSignal();
		}
		else if (tile instanceof TileEntitySpeedSign)
		{
			return ((TileEntitySpeedSign) tile).getSpeedSign();
		}
		else if (tile instanceof TileEntityTrackBase && ((TileEntityTrackBase)tile).getInstanceOfShape() instanceof ISignalMagnet && ((TileEntityTrackBase)tile).getField(ARailwaySectionTrackPackSignalMagnet.INDEX_HASMAGNET, false, Boolean.class))
		{
			return (ISignalMagnet) ((TileEntityTrackBase)tile).getInstanceOfShape();
		}
		
		return null;
	}
	
	private boolean handleEquipmentLink(ItemStack stack, TileEntity tile, EntityPlayer player, World world)
	{
		ISignalEquipment equip = getEquipment(tile);
		
		if (equip == null)
		{
			return false;
		}
		else if (equip instanceof ISignal)
		{
			// First step of a link: clicking a signal stores its position in the stack, replacing
			// any earlier one.
			setSignal(stack, (ISignal) equip);
			
			PacketChatMessage.sendMessageToPlayer(player, " - Linking signal...");
			return true;
		}
		else if (equip instanceof ISignalMagnet)
		{
			// Second step: a magnet can be linked only while the stored position still resolves to
			// a signal in this world.
			ISignal sig = getSignal(world, stack);
			ITrackBase track_base = null;
			
			if (sig == null) return false;
			
			if (tile instanceof TileEntityTrackBase)
			{
				track_base = (ITrackBase) tile;
			}
			else if (tile instanceof TileEntityTrackBaseGag)
			{
				track_base = ((TileEntityTrackBaseGag) tile).getSourceTile((World[]) null);
			}
			
			if (track_base == null) return false;
			
			// The signal records the magnet's track position and the magnet records the signal.
			// The stored signal is then cleared, so the next link starts over.
			sig.setTargetMagnet(track_base.getX(), track_base.getY(), track_base.getZ());
			
			((ISignalMagnet) equip).setLinkedSignal(sig, track_base);
			
			PacketChatMessage.sendMessageToPlayer(player, " - Linked");
			setSignal(stack, null);
			
			return true;
		}
		else // When will this execute?!
		{
			return false;
		}
	}
	
	private boolean handleMagnetConfiguration(ItemStack stack, TileEntity tile, EntityPlayer player, World world)
	{
		ISignalEquipment equip = getEquipment(tile);
		ITrackBase track_base = null;
		
		// Only magnet equipment accepts settings. The station flag, platform side, termination
		// flag and speed limit are copied as stored, with defaults of false, 0, false and -1.
		if (!(equip instanceof ISignalMagnet)) return false;
		
		ISignalMagnet equip_magnet = (ISignalMagnet)equip;
		
		if (tile instanceof TileEntityTrackBase)
		{
			track_base = (ITrackBase) tile;
		}
		else if (tile instanceof TileEntityTrackBaseGag)
		{
			track_base = ((TileEntityTrackBaseGag) tile).getSourceTile((World[]) null);
		}
		
		if (track_base == null) return false;
		
		equip_magnet.setIsStation(track_base, isMagnetStation(stack));
		equip_magnet.setPlatformSide(track_base, getMagnetPlatformSide(stack));
		equip_magnet.setIsTermination(track_base, isMagnetTerminalLocation(stack));
		equip_magnet.setTrackSpeed(getMagnetSpeedLimit(stack), track_base);
		
		PacketChatMessage.sendMessageToPlayer(player, " - Applied settings to magnet.");
		return true;
	}
	
	private boolean handlePathCreation(ItemStack stack, TileEntity tile, EntityPlayer player, World world)
	{
		TileEntityTrackBase tileEntityTrackBase = null;
		TileEntitySignal tileEntitySignal = null;
		
		// A track tile, or the source track behind a gag tile, is added to the path; a signal is
		// used only when no track was found.
		if (tile instanceof TileEntityTrackBase)
		{
			tileEntityTrackBase = (TileEntityTrackBase)tile;
		}
		else if (tile instanceof TileEntityTrackBaseGag)
		{
			ITrackBase tileBase = ((TileEntityTrackBaseGag)tile).getSourceTile((World[])null);
			if (tileBase instanceof TileEntityTrackBase)
			{
				tileEntityTrackBase = (TileEntityTrackBase)tileBase;
			}
		}
		else if (tile instanceof TileEntitySignal)
		{
			tileEntitySignal = (TileEntitySignal)tile;
		}
		
		if (tileEntityTrackBase != null)
		{
			addToSignalPath(stack, tileEntityTrackBase);
			PacketChatMessage.sendMessageToPlayer(player, " - Added track to path");
			return true;
		}
		else if (tileEntitySignal != null && !getPathTracks(stack).isEmpty())
		{
			if (getPathDestination(stack).isEmpty())
			{
				PacketChatMessage.sendMessageToPlayer(player, " - Path must have a name");
				return false;
			}
			else
			{
				addSignalPathToSignal(stack, tileEntitySignal);
				PacketChatMessage.sendMessageToPlayer(player, " - Added path to signal");
				return true;
			}
		}
		
		return false;
	}
	
	/** Overridden methods */
	
	public ItemSignalTool()
	{
		super();
		this.func_77637_a(ModCreativeTabs.generic);
		this.func_77625_d(1);
		this.func_77655_b("prinonor.items.signalTool");
	}
	
	@Override
	public ItemStack func_77659_a(ItemStack item, World world, EntityPlayer player)
	{
		if (!player.func_70093_af())
		{
			player.openGui(ModCenter.instance, EGui.SIGNAL_TOOL.ordinal(), world, 0, 0, 0);
		}

		return item;
	}
	
	@Override
	public boolean func_77648_a(ItemStack stack, EntityPlayer player, World world, int x, int y, int z, int m, float fX, float fY, float fZ)
	{
		// Only a use with world.field_72995_K unset and func_70093_af true reaches the mode
		// switch, and only on a position that holds a tile entity.
		if (world.field_72995_K) return false;
		if (!player.func_70093_af()) return false;
		
		TileEntity tile = world.func_147438_o(x, y, z);
		
		if (tile == null) return false;
		
		// Mode defaults to 0 when unset; values other than 0, 1 and 2 return false.
		switch (getToolMode(stack))
		{
			case 0: // Link equipment (Signal, Magnet etc.)
				
				return handleEquipmentLink(stack, tile, player, world);
		
			case 1: // Add track to path
				
				return handlePathCreation(stack, tile, player, world);
				
			case 2: // Apply settings to magnet
				return handleMagnetConfiguration(stack, tile, player, world);
		}
		
		return false;
	}
	
	@Override
	public void func_94581_a(IIconRegister iconRegister)
	{
		this.field_77791_bV = iconRegister.func_94245_a("prinonor:itemSignalTool");
	}
	
	public void registerRecipes()
	{
		// Shapeless recipe that turns one ItemRailwayTool into one signal tool.
		GameRegistry.addRecipe(new ShapelessOreRecipe(new ItemStack(this), new Object[] {
			new ItemStack(ModCenter.ItemRailwayTool)
		}));
	}
	
	/** Static methods */
	
	public static ISignal getSignal(World world, ItemStack stack)
	{
		// The position is stored as an int array x, y, z under signal. The tile there is read
		// again on each call, so a removed or replaced signal yields null.
		if (!stack.func_77942_o() || !stack.func_77978_p().func_74764_b("signal")) return null;
		
		int[] coords = stack.func_77978_p().func_74759_k("signal");
		TileEntity tile = world.func_147438_o(coords[0], coords[1], coords[2]);
		ISignalEquipment equipment = getEquipment(tile);
		
		return (equipment instanceof ISignal) ? (ISignal) equipment : null;
	}
	
	public static void setSignal(ItemStack stack, ISignal signal)
	{
		if (!stack.func_77942_o()) stack.func_77982_d(new NBTTagCompound());
		
		// A null signal removes the key instead of storing coordinates.
		if (signal != null)
		{
			stack.func_77978_p().func_74783_a("signal", new int[] {
				signal.getX(),
				signal.getY(),
				signal.getZ()
			});
		}
		else
		{
			stack.func_77978_p().func_82580_o("signal");
		}
	}
	
	public static String getPathDestination(ItemStack stack)
	{
		// Defaults to an empty string, which handlePathCreation rejects as an unnamed path.
		return (stack.func_77942_o() && stack.func_77978_p().func_74764_b("p_dest")) ? stack.func_77978_p().func_74779_i("p_dest") : "";
	}
	
	public static void setPathDestination(ItemStack stack, String dest)
	{
		if (!stack.func_77942_o()) stack.func_77982_d(new NBTTagCompound());
		
		stack.func_77978_p().func_74778_a("p_dest", dest);
	}
	
	public static int getPathSpeed(ItemStack stack)
	{
		return (stack.func_77942_o() && stack.func_77978_p().func_74764_b("p_s")) ? stack.func_77978_p().func_74762_e("p_s") : -1;
	}
	
	public static void setPathSpeed(ItemStack stack, int speed)
	{
		if (!stack.func_77942_o()) stack.func_77982_d(new NBTTagCompound());
		
		stack.func_77978_p().func_74768_a("p_s", speed);
	}
	
	public static boolean isPathShunting(ItemStack stack)
	{
		return (stack.func_77942_o() && stack.func_77978_p().func_74764_b("p_sh")) ? stack.func_77978_p().func_74767_n("p_sh") : false;
	}
	
	public static void setPathShunting(ItemStack stack, boolean b)
	{
		if (!stack.func_77942_o()) stack.func_77982_d(new NBTTagCompound());
		
		stack.func_77978_p().func_74757_a("p_sh", b);
	}
	
	public static ArrayList<Vec4i> getPathTracks(ItemStack stack)
	{
		ArrayList<Vec4i> result = new ArrayList<Vec4i>();
		// Each p_t entry is an int array (NBT type 11) holding x, y, z and the track path as w; a
		// missing list gives an empty result.
		if (!stack.func_77942_o() || !stack.func_77978_p().func_74764_b("p_t")) return result;
		
		NBTTagList list = stack.func_77978_p().func_150295_c("p_t", 11);
		for (int i = 0; i < list.func_74745_c(); i++)
		{
			int[] v = list.func_150306_c(i);
			result.add(new Vec4i(v[0], v[1], v[2], v[3]));
		}
		
		return result;
	}
	
	public static void setPathTracks(ItemStack stack, ArrayList<Vec4i> tracks)
	{
		if (!stack.func_77942_o()) stack.func_77982_d(new NBTTagCompound());
		
		NBTTagList list = new NBTTagList();
		// Replaces the whole p_t list, so passing an empty list clears all pending tracks.
		tracks.forEach((t) -> list.func_74742_a(new NBTTagIntArray(new int[] { t.x, t.y, t.z, t.w })));
		
		stack.func_77978_p().func_74782_a("p_t", list);
	}
	
	public static boolean isMagnetStation(ItemStack stack)
	{
		return (stack.func_77942_o() && stack.func_77978_p().func_74764_b("m_s")) ? stack.func_77978_p().func_74767_n("m_s") : false;
	}
	
	public static void setMagnetStation(ItemStack stack, boolean b)
	{
		if (!stack.func_77942_o()) stack.func_77982_d(new NBTTagCompound());
		
		stack.func_77978_p().func_74757_a("m_s", b);
	}
	
	public static int getMagnetPlatformSide(ItemStack stack)
	{
		return (stack.func_77942_o() && stack.func_77978_p().func_74764_b("m_ps")) ? stack.func_77978_p().func_74762_e("m_ps") : 0;
	}
	
	public static void setMagnetPlatformSide(ItemStack stack, int side)
	{
		if (!stack.func_77942_o()) stack.func_77982_d(new NBTTagCompound());
		
		stack.func_77978_p().func_74768_a("m_ps", side);
	}
	
	public static boolean isMagnetTerminalLocation(ItemStack stack)
	{
		return (stack.func_77942_o() && stack.func_77978_p().func_74764_b("m_tl")) ? stack.func_77978_p().func_74767_n("m_tl") : false;
	}
	
	public static void setMagnetTerminalLocation(ItemStack stack, boolean b)
	{
		if (!stack.func_77942_o()) stack.func_77982_d(new NBTTagCompound());
		
		stack.func_77978_p().func_74757_a("m_tl", b);
	}
	
	public static int getMagnetSpeedLimit(ItemStack stack)
	{
		// The speed limit defaults to -1; handleMagnetConfiguration passes it on unchanged.
		return (stack.func_77942_o() && stack.func_77978_p().func_74764_b("m_sl")) ? stack.func_77978_p().func_74762_e("m_sl") : -1;
	}
	
	public static void setMagnetSpeedLimit(ItemStack stack, int speedLimit)
	{
		if (!stack.func_77942_o()) stack.func_77982_d(new NBTTagCompound());
		
		stack.func_77978_p().func_74768_a("m_sl", speedLimit);
	}
	
	public static int getToolMode(ItemStack stack)
	{
		return (stack.func_77942_o() && stack.func_77978_p().func_74764_b("mode")) ? stack.func_77978_p().func_74762_e("mode") : 0;
	}
	
	public static void setToolMode(ItemStack stack, int mode)
	{
		if (!stack.func_77942_o()) stack.func_77982_d(new NBTTagCompound());
		
		stack.func_77978_p().func_74768_a("mode", mode);
	}
	
	public static void resetState(ItemStack stack)
	{
		// Rewrites each path and magnet key to its getter default instead of removing it; only
		// signal is removed, and mode is left as it is.
		setSignal(stack, null);
		setPathDestination(stack, "");
		setPathSpeed(stack, -1);
		setPathShunting(stack, false);
		setPathTracks(stack, new ArrayList<Vec4i>());
		
		setMagnetStation(stack, false);
		setMagnetPlatformSide(stack, 0);
		setMagnetTerminalLocation(stack, false);
		setMagnetSpeedLimit(stack, -1);
	}
	
}
