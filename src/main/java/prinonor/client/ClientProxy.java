/*
 * Runs the client side of start-up in one init call. It subscribes a reload listener to the game's
 * resource manager and gives the creative tab a train stack built from the first preset. It then
 * binds special renderers to eight tile entity classes and registers a track section renderer, two
 * item renderers and two entity renderers, and finally registers the client event handler. init
 * does not call the superclass's init.
 */
package prinonor.client;

import cpw.mods.fml.client.registry.ClientRegistry;
import cpw.mods.fml.client.registry.RenderingRegistry;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.ArrayList;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.IReloadableResourceManager;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.client.MinecraftForgeClient;

import prinonor.api.vehicles.Train;
import prinonor.api.vehicles.rendering.TrainRenderer;
import prinonor.client.gui.table.model.VehicleModel;
import prinonor.client.render.entity.EntityRendererVehicleModel;
import prinonor.client.render.items.ItemBlueprintRenderer;
import prinonor.client.render.items.ItemVehicleRenderer;
import prinonor.client.render.tileEntity.TESRBallastGravel;
import prinonor.client.render.tileEntity.TESREngineerTable;
import prinonor.client.render.tileEntity.TESRRefinery;
import prinonor.client.render.tileEntity.TESRRetorter;
import prinonor.client.render.tileEntity.TESRSignal;
import prinonor.client.render.tileEntity.TESRSignalPanel;
import prinonor.client.render.tileEntity.TESRTrackBase;
import prinonor.client.render.tileEntity.TESRTrackDecoration;
import prinonor.common.blocks.tileEntity.TileEntityBallastGravel;
import prinonor.common.blocks.tileEntity.TileEntityEngineerTable;
import prinonor.common.blocks.tileEntity.TileEntityRefinery;
import prinonor.common.blocks.tileEntity.TileEntityRetorter;
import prinonor.common.blocks.tileEntity.TileEntitySignal;
import prinonor.common.blocks.tileEntity.TileEntitySignalPanel;
import prinonor.common.blocks.tileEntity.TileEntityTrackBase;
import prinonor.common.blocks.tileEntity.TileEntityTrackDecoration;
import prinonor.common.core.CommonProxy;
import prinonor.common.core.ModCenter;
import prinonor.common.core.ModCreativeTabs;
import prinonor.common.core.registry.ModTrackRegistry;
import prinonor.trackpack.client.RailwaySectionRenderer_StraightSlope_0000_0000;
import prinonor.vehicleParts.presets.APreset;

/**
 * The client-only registrations.
 */
@SideOnly(Side.CLIENT)
public class ClientProxy extends CommonProxy{
	
	/**
	 * The cast assumes that the object returned by func_110442_L is an IReloadableResourceManager.
	 * If it is not, a ClassCastException ends init before any renderer is bound.
	 */
	@Override
	public void init(){
		((IReloadableResourceManager) Minecraft.func_71410_x().func_110442_L()).func_110542_a(ResourceManagerReloadListener.INSTANCE);
		
		// The presets tab shows the first preset.
		ArrayList<NBTTagCompound> presets= APreset.getPresetList(true);
		// If getPresetList(true) returns no presets, modTabGenStack is left as it was, so the tab
		// keeps whatever stack it already had.
		if(!presets.isEmpty()){
			ModCreativeTabs.modTabGenStack= new ItemStack(ModCenter.ItemTrain);
			// Only element 0 of the list is used. Its compound is handed to func_77982_d on the
			// new ItemTrain stack, which ItemVehicleRenderer below then draws.
			ModCreativeTabs.modTabGenStack.func_77982_d(presets.get(0));
		}
		
		// Each call maps one tile entity class to a single renderer instance, and that instance
		// draws every tile of its class, so the renderers are shared between tiles.
		ClientRegistry.bindTileEntitySpecialRenderer(TileEntityBallastGravel.class, new TESRBallastGravel());
		ClientRegistry.bindTileEntitySpecialRenderer(TileEntityRefinery.class, new TESRRefinery());
		ClientRegistry.bindTileEntitySpecialRenderer(TileEntityRetorter.class, new TESRRetorter());
		ClientRegistry.bindTileEntitySpecialRenderer(TileEntityTrackDecoration.class, new TESRTrackDecoration());
		ClientRegistry.bindTileEntitySpecialRenderer(TileEntityTrackBase.class, new TESRTrackBase());
		ClientRegistry.bindTileEntitySpecialRenderer(TileEntitySignal.class, new TESRSignal());
		ClientRegistry.bindTileEntitySpecialRenderer(TileEntitySignalPanel.class, new TESRSignalPanel());
		ClientRegistry.bindTileEntitySpecialRenderer(TileEntityEngineerTable.class, new TESREngineerTable());
		
		// Only this one section shape gets a renderer here, filed in ModTrackRegistry under this
		// exact string key.
		ModTrackRegistry.registerRenderer("ZnD_StraightSlope_0000_0000", new RailwaySectionRenderer_StraightSlope_0000_0000());
		MinecraftForgeClient.registerItemRenderer(ModCenter.ItemEngineersBlueprint, new ItemBlueprintRenderer());
		
		// Train entities and VehicleModel entities get separate renderers. Every ItemTrain stack,
		// including the creative tab's preset stack, is drawn by ItemVehicleRenderer.
		RenderingRegistry.registerEntityRenderingHandler(Train.class, new TrainRenderer());
		MinecraftForgeClient.registerItemRenderer(ModCenter.ItemTrain, new ItemVehicleRenderer());
		RenderingRegistry.registerEntityRenderingHandler(VehicleModel.class, new EntityRendererVehicleModel());
		
		// Cab keys, the cab camera, tooltips and blood come through the input, tick, render and living events.
		new ClientEventHandler().register();
	}
	
}
