/*
 * Registers the mod's content with Forge across three lifecycle events, storing each created
 * object in a public static field. preInit loads the config, opens the network channel, and
 * creates and registers items, blocks, ore names, fluids with their buckets, tile entities,
 * entities, vehicle parts, track sections and signals. init runs after every mod's preInit and
 * adds handlers, recipes that need those objects, Railcraft support and the proxy's side-specific
 * setup. serverStarting adds the chat commands. The private helpers at the end give items and
 * blocks prefixed unlocalized names and the generic creative tab.
 */
package prinonor.common.core;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;
import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import cpw.mods.fml.common.registry.EntityRegistry;
import cpw.mods.fml.common.registry.GameRegistry;
import cpw.mods.fml.relauncher.Side;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBucket;
import net.minecraft.item.ItemStack;
import net.minecraftforge.common.ForgeChunkManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fluids.BlockFluidClassic;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidContainerRegistry;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.oredict.OreDictionary;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import prinonor.api.structures.signals.ASignalRegistry;
import prinonor.api.structures.signals.ASpeedSignRegistry;
import prinonor.api.vehicles.Train;
import prinonor.api.vehicles.packet.TrainMessage_CabKey;
import prinonor.api.vehicles.packet.TrainMessage_Property;
import prinonor.api.vehicles.packet.TrainMessage_RayTrace;
import prinonor.api.vehicles.packet.TrainMessage_Sync;
import prinonor.api.vehicles.part.type.cab.CommandAnnouncement;
import prinonor.api.vehicles.part.type.cab.CommandDestination;
import prinonor.api.vehicles.part.type.seat.EntitySeat;
import prinonor.common.blocks.BlockBallastGravel;
import prinonor.common.blocks.BlockBlastFurnace;
import prinonor.common.blocks.BlockCokeOven;
import prinonor.common.blocks.BlockEngineerTable;
import prinonor.common.blocks.BlockRefinery;
import prinonor.common.blocks.BlockRetorter;
import prinonor.common.blocks.BlockSignal;
import prinonor.common.blocks.BlockSignalPanel;
import prinonor.common.blocks.BlockSpeedSign;
import prinonor.common.blocks.BlockTar;
import prinonor.common.blocks.BlockTrackBase;
import prinonor.common.blocks.BlockTrackDecoration;
import prinonor.common.blocks.material.MaterialBallast;
import prinonor.common.blocks.material.MaterialFluid;
import prinonor.common.blocks.tileEntity.TileEntityBallastGravel;
import prinonor.common.blocks.tileEntity.TileEntityBlastFurnace;
import prinonor.common.blocks.tileEntity.TileEntityCokeOven;
import prinonor.common.blocks.tileEntity.TileEntityEngineerTable;
import prinonor.common.blocks.tileEntity.TileEntityItemFluidHandler;
import prinonor.common.blocks.tileEntity.TileEntityPlatform;
import prinonor.common.blocks.tileEntity.TileEntityRailwaySign;
import prinonor.common.blocks.tileEntity.TileEntityRefinery;
import prinonor.common.blocks.tileEntity.TileEntityRetorter;
import prinonor.common.blocks.tileEntity.TileEntitySignal;
import prinonor.common.blocks.tileEntity.TileEntitySignalPanel;
import prinonor.common.blocks.tileEntity.TileEntitySpeedSign;
import prinonor.common.blocks.tileEntity.TileEntityTrackBase;
import prinonor.common.blocks.tileEntity.TileEntityTrackBaseGag;
import prinonor.common.blocks.tileEntity.TileEntityTrackDecoration;
import prinonor.common.core.cfg.ModConfig;
import prinonor.common.core.compat.RailcraftCompat;
import prinonor.common.core.handlers.FuelHandler;
import prinonor.common.core.handlers.GuiHandler;
import prinonor.common.core.handlers.VehicleEventHandler;
import prinonor.common.core.registry.ModPartRegistry;
import prinonor.common.core.registry.ModTrackRegistry;
import prinonor.common.items.ItemEngineersBlueprint;
import prinonor.common.items.ItemPart;
import prinonor.common.items.ItemPlateSteel;
import prinonor.common.items.ItemRailwayTool;
import prinonor.common.items.ItemSignal;
import prinonor.common.items.ItemSignalTool;
import prinonor.common.items.ItemSpeedSign;
import prinonor.common.items.ItemTrackPart;
import prinonor.common.items.ItemTrain;
import prinonor.common.items.ItemVehiclePart;
import prinonor.common.network.packet.PacketChatMessage;
import prinonor.common.network.packet.PacketMinecartUpdate;
import prinonor.common.network.packet.gui.PacketGUIEngineerTable;
import prinonor.common.network.packet.PacketParticles;
import prinonor.common.network.packet.gui.PacketGUISignal;
import prinonor.common.network.packet.gui.PacketGUISignalPanel;
import prinonor.common.network.packet.gui.PacketGUISignalTool;
import prinonor.common.network.packet.gui.PacketGUISpeedSign;
import prinonor.signals.common.zd.SignalZD_Tram;
import prinonor.signals.common.zd.SpeedSignZD;
import prinonor.trackpack.common.section.ZnD_StraightMaint_0000_0000;
import prinonor.vehicleParts.presets.APreset;
import prinonor.vehicleParts.presets.PresetFlatWagon;
import prinonor.trackpack.common.section.ZnD_StraightSlope_0000_0000;

/**
 * The mod: creates its content and registers every part of it with the host.
 */
@Mod(modid = ModCenter.MODID, guiFactory = "prinonor.client.gui.config.GuiFactory")
public class ModCenter{
	
	/**
	 * Used as the mod id, the network channel name and the logger name; the tile entity ids below
	 * repeat the same text as a literal prefix.
	 */
	public static final String MODID= "prinonor";
	
	/**
	 * Filled in by FML with the loaded mod object; preInit passes it to the entity registry, and
	 * init passes it to the GUI handler and the chunk-loading callback.
	 */
	@Mod.Instance(MODID)
	public static ModCenter instance;
	
	/**
	 * FML sets this to the client class on a client and to CommonProxy on a dedicated server; init
	 * calls it as its last step.
	 */
	@SidedProxy(clientSide = "prinonor.client.ClientProxy", serverSide = "prinonor.common.core.CommonProxy")
	public static CommonProxy proxy;
	
	public static final Logger log= LogManager.getLogger(MODID);
	/**
	 * Null until preInit opens the channel, so nothing can be sent before then.
	 */
	public static SimpleNetworkWrapper snw;
	public static ModConfig cfg;
	
	/* Fluids */
	public static Fluid FluidFuelDiesel, FluidFuelPetrol, FluidOilCreosote;
	
	/* Blocks */
	public static Block BlockBallastConcrete, BlockBallastGravel, BlockBlastFurnace, BlockCoalCoke, BlockEngineerTable, BlockFluidFuelDiesel,
		BlockFluidFuelPetrol, BlockFluidOilCreosote, BlockRetorter, BlockSignal, BlockSignalPanel, BlockSpeedSign, BlockSteel, BlockTar, BlockTrackBase,
		BlockTrackDecoration;
	/**
	 * Declared with their own classes so callers get the subclass type; the registerBlock result
	 * is cast back when assigned.
	 */
	public static BlockCokeOven BlockCokeOven;
	public static BlockRefinery BlockRefinery;
	
	/* Items */
	public static Item ItemBucketFuelDiesel, ItemBucketFuelPetrol, ItemBucketOilCreosote, ItemBucketTar, ItemCoalCoke, ItemEngineersBlueprint, ItemIngotSteel,
		ItemNuggetSteel, ItemPart, ItemSpeedSign, ItemTrackPart, ItemTrain, ItemVehiclePart;
	/**
	 * These typed fields let init call registerRecipes directly, whereas BlockTar and
	 * ItemTrackPart are held as Block and Item and need casts there; ItemSignal is also the outer
	 * instance for a command in serverStarting.
	 */
	public static ItemPlateSteel ItemPlateSteel;
	public static ItemRailwayTool ItemRailwayTool;
	public static ItemSignal ItemSignal;
	public static ItemSignalTool ItemSignalTool;
	
	
	@Mod.EventHandler
	public void preInit(FMLPreInitializationEvent event){
		// Created before anything else, so content built later can read its settings.
		cfg= new ModConfig(event.getSuggestedConfigurationFile());
		
		// Each registerMessage pairs a handler and a message class with a discriminator; the Side
		// names where the message is handled, so CLIENT entries travel from server to client and
		// SERVER ones from client to server. Client and server must agree on every id, so the
		// numbers 0 to 11 should keep their pairing, and a new message takes 12.
		snw= NetworkRegistry.INSTANCE.newSimpleChannel(MODID);
		snw.registerMessage(PacketChatMessage.Handler.class, PacketChatMessage.class, 0, Side.CLIENT);
		snw.registerMessage(PacketMinecartUpdate.Handler.class, PacketMinecartUpdate.class, 1, Side.CLIENT);
		snw.registerMessage(PacketGUISignal.Handler.class, PacketGUISignal.class, 2, Side.SERVER);
		snw.registerMessage(PacketGUISignalPanel.Handler.class, PacketGUISignalPanel.class, 3, Side.SERVER);
		snw.registerMessage(PacketGUISignalTool.Handler.class, PacketGUISignalTool.class, 4, Side.SERVER);
		snw.registerMessage(PacketGUISpeedSign.Handler.class, PacketGUISpeedSign.class, 5, Side.SERVER);
		snw.registerMessage(TrainMessage_RayTrace.Handler.class, TrainMessage_RayTrace.class, 6, Side.SERVER);
		snw.registerMessage(TrainMessage_Sync.Handler.class, TrainMessage_Sync.class, 7, Side.CLIENT);
		snw.registerMessage(TrainMessage_Property.Handler.class, TrainMessage_Property.class, 8, Side.SERVER);
		snw.registerMessage(PacketGUIEngineerTable.Handler.class, PacketGUIEngineerTable.class, 9, Side.SERVER);
		snw.registerMessage(TrainMessage_CabKey.Handler.class, TrainMessage_CabKey.class, 10, Side.SERVER);
		snw.registerMessage(PacketParticles.Handler.class, PacketParticles.class, 11, Side.CLIENT);
		
		/* Items */
		ItemRailwayTool= registerItem(new ItemRailwayTool(), "railwayTool");
		ItemPart= registerItem(new ItemPart(), "part");
		ItemIngotSteel= registerItem(new Item(), "ingotSteel");
		ItemNuggetSteel= registerItem(new Item(), "nuggetSteel");
		ItemCoalCoke= registerItem(new Item(), "coalCoke");
		// Built inline with chained setters: a stack limit of one and, as the item left after use,
		// the same item that registerBucket registers as the empty container.
		ItemBucketTar= registerItem(new Item().func_77625_d(1).func_77642_a(Items.field_151133_ar), "bucketTar");
		ItemPlateSteel= registerItem(new ItemPlateSteel(), "plateSteel");
		ItemTrackPart= registerItem(new ItemTrackPart(), "trackParts");
		ItemEngineersBlueprint= registerItem(new ItemEngineersBlueprint(), "engineersBlueprint");
		ItemSignal= registerItem(new ItemSignal(), "itemSignal");
		ItemSpeedSign= registerItem(new ItemSpeedSign(), "itemSpeedSign");
		ItemSignalTool= registerItem(new ItemSignalTool(), "signalTool");
		ItemTrain= registerItem(new ItemTrain(), "itemTrain");
		ItemVehiclePart= registerItem(new ItemVehiclePart(), "vehiclePart");
		
		/* Blocks */
		BlockSteel= registerBlock(new Block(Material.field_151573_f){}.func_149711_c(5.0F), "blockSteel");
		BlockCoalCoke= registerBlock(new Block(Material.field_151576_e){}.func_149711_c(5.0F), "blockCoalCoke");
		// The ballasts are registered under their unlocalized names, which Railcraft's ballast messages send.
		BlockBallastConcrete= GameRegistry.registerBlock(new Block(new MaterialBallast()){}.func_149711_c(1.5F).func_149663_c("prinonor.blocks.ballastConcrete").func_149647_a(ModCreativeTabs.generic), "tile.prinonor.blocks.ballastConcrete");
		// These blocks go straight to GameRegistry and bypass registerBlock, so no unlocalized
		// name or creative tab is set here; both ballasts use the "tile.prinonor.blocks." form as
		// their registry name.
		BlockBallastGravel= GameRegistry.registerBlock(new BlockBallastGravel(), "tile.prinonor.blocks.ballastGravel");
		BlockTar= GameRegistry.registerBlock(new BlockTar(), "tar");
		BlockTrackDecoration= GameRegistry.registerBlock(new BlockTrackDecoration(), "trackDecoration");
		BlockTrackBase= GameRegistry.registerBlock(new BlockTrackBase(), "track");
		BlockBlastFurnace= GameRegistry.registerBlock(new BlockBlastFurnace(), "blastFurnace");
		// GameRegistry.registerBlock returns the block it was given, so casting back to the
		// concrete class holds.
		BlockCokeOven= (BlockCokeOven) GameRegistry.registerBlock(new BlockCokeOven(), "cokeOven");
		BlockRetorter= GameRegistry.registerBlock(new BlockRetorter(), "retorter");
		BlockSignal= GameRegistry.registerBlock(new BlockSignal(), "signal");
		BlockSpeedSign= GameRegistry.registerBlock(new BlockSpeedSign(), "speedSign");
		BlockSignalPanel= GameRegistry.registerBlock(new BlockSignalPanel(), "signalPanel");
		BlockEngineerTable= GameRegistry.registerBlock(new BlockEngineerTable(), "engineerTable");
		
		// Ore names let recipes written against names such as "ingotSteel" or "fuelCoke" accept
		// these items alongside any other item given the same name.
		OreDictionary.registerOre("ingotSteel", ItemIngotSteel);
		OreDictionary.registerOre("nuggetSteel", ItemNuggetSteel);
		OreDictionary.registerOre("fuelCoke", ItemCoalCoke);
		OreDictionary.registerOre("blockSteel", BlockSteel);
		OreDictionary.registerOre("blockFuelCoke", BlockCoalCoke);
		// The refinery reads the "blockSteel" entries when it is created.
		BlockRefinery= (BlockRefinery) GameRegistry.registerBlock(new BlockRefinery(), "refinery");
		
		/* Fluids */
		FluidFuelDiesel= registerFluid("diesel");
		FluidFuelPetrol= registerFluid("petrol");
		FluidOilCreosote= registerFluid("creosote");
		// The fluid blocks and buckets are built on whatever registerFluid returned, which can be
		// a fluid that another mod registered first under the same name.
		BlockFluidFuelDiesel= registerBlock(new BlockFluidClassic(FluidFuelDiesel, new MaterialFluid()), "fluidDiesel");
		BlockFluidFuelPetrol= registerBlock(new BlockFluidClassic(FluidFuelPetrol, new MaterialFluid()), "fluidPetrol");
		BlockFluidOilCreosote= registerBlock(new BlockFluidClassic(FluidOilCreosote, new MaterialFluid()), "fluidCreosote");
		// Each bucket places its fluid block and is paired with its fluid; see registerBucket.
		ItemBucketFuelDiesel= registerBucket(FluidFuelDiesel, BlockFluidFuelDiesel, "bucketDiesel");
		ItemBucketFuelPetrol= registerBucket(FluidFuelPetrol, BlockFluidFuelPetrol, "bucketPetrol");
		ItemBucketOilCreosote= registerBucket(FluidOilCreosote, BlockFluidOilCreosote, "bucketCreosote");
		OreDictionary.registerOre("bucketCreosote", ItemBucketOilCreosote);
		
		/* Tile entities */
		GameRegistry.registerTileEntity(TileEntityBallastGravel.class, "prinonor:ballastGravel");
		// Each string is the id saved with a tile entity and used to recreate it when the world
		// loads, so ids must be unique and renaming one stops saved tiles of that kind from
		// loading.
		GameRegistry.registerTileEntity(TileEntityBlastFurnace.class, "prinonor:blastFurnace");
		GameRegistry.registerTileEntity(TileEntityCokeOven.class, "prinonor:cokeOven");
		GameRegistry.registerTileEntity(TileEntityEngineerTable.class, "prinonor:engineerTable");
		GameRegistry.registerTileEntity(TileEntityItemFluidHandler.class, "prinonor:itemFluidHandler");
		GameRegistry.registerTileEntity(TileEntityRailwaySign.class, "prinonor:railwaySign");
		GameRegistry.registerTileEntity(TileEntityRefinery.class, "prinonor:refinery");
		GameRegistry.registerTileEntity(TileEntityRetorter.class, "prinonor:retorter");
		GameRegistry.registerTileEntity(TileEntitySignal.class, "prinonor:signal");
		GameRegistry.registerTileEntity(TileEntitySignalPanel.class, "prinonor:signalPanel");
		GameRegistry.registerTileEntity(TileEntitySpeedSign.class, "prinonor:speedSign");
		GameRegistry.registerTileEntity(TileEntityTrackDecoration.class, "prinonor:trackDecoration");
		GameRegistry.registerTileEntity(TileEntityTrackBase.class, "prinonor:trackBase");
		GameRegistry.registerTileEntity(TileEntityTrackBaseGag.class, "prinonor:trackBaseGag");
		GameRegistry.registerTileEntity(TileEntityPlatform.class, "prinonor:platform");
		TileEntityPlatform.APlatformType.register();
		
		/* Vehicles */
		EntityRegistry.registerModEntity(Train.class, "train", 0, instance, 256, 1, true);
		// Entity ids 0 and 1 are counted per mod; both entities are tracked within 256 blocks,
		// sent every tick and sent with velocity updates.
		EntityRegistry.registerModEntity(EntitySeat.class, "seat", 1, instance, 256, 1, true);
		// Vehicle parts are registered here, but their recipes are added only in init.
		ModPartRegistry.registerParts();
		APreset.register(new PresetFlatWagon());
		
		/* Railway sections */
		ModTrackRegistry.registerSection(new ZnD_StraightMaint_0000_0000());
		ModTrackRegistry.registerSection(new ZnD_StraightSlope_0000_0000());
		
		/* Signals and speed signs */
		ASignalRegistry.registerSignal(SignalZD_Tram.class);
		ASpeedSignRegistry.registerSpeedSign(SpeedSignZD.class);
	}
	
	@Mod.EventHandler
	public void init(FMLInitializationEvent event){
		// Everything from here runs after all preInit handlers, so the handlers and recipes below
		// can rely on every item and block created above.
		NetworkRegistry.INSTANCE.registerGuiHandler(instance, new GuiHandler());
		ForgeChunkManager.setForcedChunkLoadingCallback(instance, new ModChunkloadCallback());
		GameRegistry.registerFuelHandler(new FuelHandler());
		
		((BlockTar) BlockTar).registerRecipes();
		ItemPlateSteel.registerRecipes();
		((ItemTrackPart) ItemTrackPart).registerRecipes();
		// Each registered signal class is looked up by its name and asked for its recipes; the
		// speed sign, by contrast, gets its recipes from a fresh SpeedSignZD instance rather than
		// from ASpeedSignRegistry.
		for (String signal : ASignalRegistry.getRegisteredSignalNames()){
			ASignalRegistry.getSignalFromName(signal).registerRecipes();
		}
		new SpeedSignZD().registerRecipes();
		ItemRailwayTool.registerRecipes();
		ItemSignalTool.registerRecipes();
		ModPartRegistry.registerRecipes();
		
		MinecraftForge.EVENT_BUS.register(new VehicleEventHandler());
		
		// Railcraft support runs only when a mod with the id "Railcraft" is loaded.
		if(Loader.isModLoaded("Railcraft")){
			RailcraftCompat.registerBallast();
			RailcraftCompat.registerMachineRecipes();
			RailcraftCompat.registerOther();
		}
		
		// Called last, after every common registration; on a dedicated server CommonProxy.init
		// does nothing.
		proxy.init();
	}
	
	@Mod.EventHandler
	public void serverStarting(FMLServerStartingEvent event){
		// FML fires this each time a server starts, including each single-player world, so new
		// command objects are made every time.
		event.registerServerCommand(new TrainDatabase.CommandChunkPurge());
		// The qualified new makes an inner-class instance bound to the ItemSignal item created in
		// preInit, so that field must already be set.
		event.registerServerCommand(ItemSignal.new BingBongCommand());
		event.registerServerCommand(new CommandAnnouncement());
		event.registerServerCommand(new CommandDestination());
	}
	
	
	/**
	 * Generic, so callers keep the item's own type, such as ItemRailwayTool, without a cast. The
	 * unlocalized name is always overwritten with the "prinonor.items." prefix, but the creative
	 * tab is set only when the item has none, so an item that picked its own tab keeps it.
	 */
	private static <T extends Item> T registerItem(T item, String name){
		item.func_77655_b("prinonor.items." + name);
		if(item.func_77640_w() == null){
			item.func_77637_a(ModCreativeTabs.generic);
		}
		GameRegistry.registerItem(item, name);
		return item;
	}
	
	private static Block registerBlock(Block block, String name){
		// Sets the unlocalized name and the generic tab on every block passed, then returns what
		// GameRegistry returns; "fluidDiesel" yields "prinonor.blocks.fluidDiesel".
		return GameRegistry.registerBlock(block.func_149663_c("prinonor.blocks." + name).func_149647_a(ModCreativeTabs.generic), name);
	}
	
	/**
	 * When Forge already holds a fluid by this name, registerFluid returns false and the
	 * registered one is fetched instead, so the new Fluid with its "prinonor." unlocalized name is
	 * dropped and the mod works with the existing fluid.
	 */
	private static Fluid registerFluid(String name){
		Fluid fluid= new Fluid(name).setUnlocalizedName("prinonor." + name);
		if(!FluidRegistry.registerFluid(fluid)){
			fluid= FluidRegistry.getFluid(name);
		}
		return fluid;
	}
	
	/**
	 * The ItemBucket places the given block; registering the pair with FluidContainerRegistry ties
	 * one bucket to BUCKET_VOLUME of the fluid, with the plain bucket as its empty container.
	 */
	private static Item registerBucket(Fluid fluid, Block block, String name){
		Item bucket= registerItem(new ItemBucket(block).func_77642_a(Items.field_151133_ar), name);
		FluidContainerRegistry.registerFluidContainer(new FluidStack(fluid, FluidContainerRegistry.BUCKET_VOLUME), new ItemStack(bucket), new ItemStack(Items.field_151133_ar));
		return bucket;
	}
	
}
