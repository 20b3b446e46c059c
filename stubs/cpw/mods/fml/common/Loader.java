// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package cpw.mods.fml.common;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import cpw.mods.fml.client.registry.ClientRegistry;
import cpw.mods.fml.client.registry.RenderingRegistry;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;
import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import cpw.mods.fml.common.registry.EntityRegistry;
import cpw.mods.fml.common.registry.GameRegistry;
import cpw.mods.fml.relauncher.Side;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.command.ICommand;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;
import net.minecraft.world.storage.SaveHandler;
import net.minecraftforge.client.MinecraftForgeClient;
import net.minecraftforge.common.ForgeChunkManager;

/**
 * The stand-in's launcher. It does FML's part and no more: it starts a client with an integrated
 * server (one world), loads the mod class the way FML does (constructs it, fills its
 * {@code @Mod.Instance} and {@code @SidedProxy} fields, calls its {@code @Mod.EventHandler}
 * methods in order: pre-init, init, post-init, server starting), and, run from the command line,
 * prints what the mod registered.
 */
public class Loader {
	/** The mod that this stand-in loads. */
	public static final String MOD_CLASS = "prinonor.common.core.ModCenter";

	private static final Set<String> loadedMods = new HashSet<String>();
	private static Object mod;
	private static SaveHandler save;
	private static MinecraftServer server;

	/** Marks another mod as present, as if it were loaded beside this one. */
	public static void addLoadedMod(String modid) {
		loadedMods.add(modid);
	}

	/**
	 * Only the loaded mod's own modid and ids passed to addLoadedMod count here, while FML answers
	 * for every mod it found.
	 */
	public static boolean isModLoaded(String modid) {
		return loadedMods.contains(modid);
	}

	public static Object getMod() {
		return mod;
	}

	public static MinecraftServer getServer() {
		return server;
	}

	/** Starts the game on the client side with the mod loaded; the config goes to gameDir/config. */
	public static Object start(File gameDir) {
		try {
			save = new SaveHandler();
			server = new MinecraftServer(new World(save, 0, false));
			Minecraft mc = new Minecraft();
			mc.field_71441_e = new World(null, 0, true);

			Class<?> modClass = Class.forName(MOD_CLASS);
			Mod annotation = modClass.getAnnotation(Mod.class);
			loadedMods.add(annotation.modid());
			mod = modClass.newInstance();
			for (Field field : modClass.getDeclaredFields()) {
				if (field.isAnnotationPresent(Mod.Instance.class)) {
					field.set(mod, mod);
				}
				SidedProxy proxy = field.getAnnotation(SidedProxy.class);
				if (proxy != null && Modifier.isStatic(field.getModifiers())) {
					// Always builds the clientSide class and ignores serverSide, whereas FML
					// builds the serverSide class on a dedicated server.
					field.set(null, Class.forName(proxy.clientSide()).newInstance());
				}
			}
			File config = new File(new File(gameDir, "config"), annotation.modid() + ".cfg");
			call(new FMLPreInitializationEvent(config));
			call(new FMLInitializationEvent());
			call(new FMLPostInitializationEvent());
			ForgeChunkManager.loadWorld(server.func_71218_a(0));
			call(new FMLServerStartingEvent(server));
			return mod;
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException("Cannot load " + MOD_CLASS, e);
		}
	}

	private static Mod annotation(Object mod) {
		return mod.getClass().getAnnotation(Mod.class);
	}

	private static void call(Object event) throws ReflectiveOperationException {
		for (Method method : mod.getClass().getDeclaredMethods()) {
			if (method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterTypes()[0] == event.getClass()) {
				method.invoke(mod, event);
			}
		}
	}

	/** A player joins the integrated server from the client: the server's player is returned. */
	public static EntityPlayerMP joinPlayer(String name) {
		World world = server.func_71218_a(0);
		GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name);
		EntityPlayerMP player = new EntityPlayerMP(world, profile);
		server.func_71203_ab().field_72404_b.add(player);
		Minecraft mc = Minecraft.func_71410_x();
		mc.field_71439_g = new EntityClientPlayerMP(mc.field_71441_e, profile);
		mc.field_71439_g.func_145769_d(player.func_145782_y());
		mc.field_71451_h = mc.field_71439_g;
		mc.connection = new NetHandlerPlayServer(player);
		return player;
	}

	/** Saves the server's world, unloads it and loads it again from its save: the new world is returned. */
	public static World reloadWorld() {
		World old = server.func_71218_a(0);
		NBTTagCompound level = new NBTTagCompound();
		level.func_74772_a("Time", old.func_82737_E());
		save.writeData("level", level);
		old.perWorldStorage.func_75744_a();
		ForgeChunkManager.saveWorld(old);
		server.field_71305_c[0] = new World(save, 0, false);
		ForgeChunkManager.loadWorld(server.func_71218_a(0));
		return server.func_71218_a(0);
	}

	public static void main(String[] args) {
		start(new File(args.length > 0 ? args[0] : "run"));
		System.out.println("Loaded " + MOD_CLASS);
		for (String block : GameRegistry.blocks.keySet()) {
			System.out.println("  block     " + block);
		}
		for (String item : Item.field_150901_e.keySet()) {
			if (item.startsWith(annotation(mod).modid() + ":") && !GameRegistry.blocks.containsKey(item)) {
				System.out.println("  item      " + item);
			}
		}
		for (String tileEntity : TileEntity.getRegistered().keySet()) {
			System.out.println("  tile      " + tileEntity + " " + TileEntity.getRegistered().get(tileEntity).getName());
		}
		for (String entity : EntityRegistry.entities.keySet()) {
			System.out.println("  entity    " + entity + " " + EntityRegistry.entities.get(entity).getName());
		}
		System.out.println("  recipes   " + GameRegistry.recipes.size());
		for (Item item : MinecraftForgeClient.customItemRenderers.keySet()) {
			System.out.println("  renderer  " + item.func_77658_a() + " " + MinecraftForgeClient.customItemRenderers.get(item).getClass().getName());
		}
		for (Class<?> entity : RenderingRegistry.entityRenderers.keySet()) {
			System.out.println("  renderer  " + entity.getName() + " " + RenderingRegistry.entityRenderers.get(entity).getClass().getName());
		}
		for (Class<?> tileEntity : ClientRegistry.renderers.keySet()) {
			System.out.println("  renderer  " + tileEntity.getName() + " " + ClientRegistry.renderers.get(tileEntity).getClass().getName());
		}
		for (SimpleNetworkWrapper channel : NetworkRegistry.INSTANCE.getChannels().values()) {
			for (Map.Entry<String, String> message : channel.getRegistered().entrySet()) {
				System.out.println("  message   " + channel.getChannelName() + " " + message.getKey() + " (" + message.getValue().trim() + ")");
			}
		}
		if (NetworkRegistry.INSTANCE.getGuiHandler(mod) != null) {
			System.out.println("  gui       " + NetworkRegistry.INSTANCE.getGuiHandler(mod).getClass().getName());
		}
		for (ICommand command : server.func_71187_D().func_71555_a().values()) {
			System.out.println("  command   /" + command.func_71517_b() + " " + command.getClass().getName());
		}
		for (Object handler : net.minecraftforge.common.MinecraftForge.EVENT_BUS.getListeners()) {
			System.out.println("  handler   forge " + handler.getClass().getName());
		}
		for (Object handler : FMLCommonHandler.instance().bus().getListeners()) {
			System.out.println("  handler   fml   " + handler.getClass().getName());
		}
		for (Map.Entry<String, ForgeChunkManager.LoadingCallback> callback : ForgeChunkManager.getCallbacks().entrySet()) {
			System.out.println("  chunks    " + callback.getKey() + " " + callback.getValue().getClass().getName());
		}
		for (Object listener : ((net.minecraft.client.resources.SimpleReloadableResourceManager) Minecraft.func_71410_x().func_110442_L()).getListeners()) {
			System.out.println("  reload    " + listener.getClass().getName());
		}
		System.exit(0);
	}
}
