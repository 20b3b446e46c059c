package prinonor.common.core;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;
import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import cpw.mods.fml.relauncher.Side;

import net.minecraftforge.common.ForgeChunkManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import prinonor.common.core.cfg.ModConfig;
import prinonor.common.core.handlers.GuiHandler;
import prinonor.common.network.packet.PacketChatMessage;

/**
 * The mod: creates its content and registers every part of it with the host.
 */
@Mod(modid = ModCenter.MODID, guiFactory = "prinonor.client.gui.config.GuiFactory")
public class ModCenter{
	
	public static final String MODID= "prinonor";
	
	@Mod.Instance(MODID)
	public static ModCenter instance;
	
	@SidedProxy(clientSide = "prinonor.client.ClientProxy", serverSide = "prinonor.common.core.CommonProxy")
	public static CommonProxy proxy;
	
	public static final Logger log= LogManager.getLogger(MODID);
	public static SimpleNetworkWrapper snw;
	public static ModConfig cfg;
	
	
	@Mod.EventHandler
	public void preInit(FMLPreInitializationEvent event){
		cfg= new ModConfig(event.getSuggestedConfigurationFile());
		
		snw= NetworkRegistry.INSTANCE.newSimpleChannel(MODID);
		snw.registerMessage(PacketChatMessage.Handler.class, PacketChatMessage.class, 0, Side.CLIENT);
	}
	
	@Mod.EventHandler
	public void init(FMLInitializationEvent event){
		NetworkRegistry.INSTANCE.registerGuiHandler(instance, new GuiHandler());
		ForgeChunkManager.setForcedChunkLoadingCallback(instance, new ModChunkloadCallback());
		
		proxy.init();
	}
	
	@Mod.EventHandler
	public void serverStarting(FMLServerStartingEvent event){
		event.registerServerCommand(new TrainDatabase.CommandChunkPurge());
	}
	
}
