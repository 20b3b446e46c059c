package prinonor;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import cpw.mods.fml.common.Loader;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import net.minecraft.util.IChatComponent;

import prinonor.api.items.IItemTrackPart.ETrackPart;
import prinonor.api.structures.signals.ISignal;
import prinonor.api.structures.signals.ISignalMagnet;
import prinonor.common.blocks.tileEntity.TileEntitySignal;
import prinonor.common.blocks.tileEntity.TileEntityTrackBase;
import prinonor.common.core.ModCenter;

/**
 * Starts the mod once per test JVM through the stand-in's launcher, in a new game folder.
 */
public final class TestGame {
	public static File dir;

	private TestGame() {}

	public static synchronized void start() {
		// The method is synchronized, and the check makes every call after the first do nothing.
		if (dir == null) {
			try {
				// A new folder is made under target for each JVM and is left in place.
				dir = Files.createTempDirectory(new File("target").toPath(), "game").toFile();
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
			Loader.start(dir);
		}
	}

	/** The server's world. */
	public static World world() {
		// The world of dimension 0.
		return Loader.getServer().func_71218_a(0);
	}

	/** Runs the world for the given number of ticks. */
	public static void tick(World world, int ticks) {
		for (int i = 0; i < ticks; i++) {
			world.func_72835_b();
		}
	}

	/** A new player on the server, holding the given stack. */
	public static EntityPlayerMP player(String name, ItemStack held) {
		EntityPlayerMP player = Loader.joinPlayer(name);
		// The stack goes into slot 0 of the main inventory; null leaves that slot empty.
		player.field_71071_by.field_70462_a[0] = held;
		return player;
	}

	/** Fills a 3x3 box of blocks, bottom centre at x, y, z, up to the given height. */
	public static void fill(World world, int x, int y, int z, int height, Block block) {
		// i and k run from -1 to 1 around x and z, and j runs up from y by the given height.
		for (int i = -1; i < 2; i++) {
			for (int j = 0; j < height; j++) {
				for (int k = -1; k < 2; k++) {
					world.func_147449_b(x + i, y + j, z + k, block);
				}
			}
		}
	}

	/** The last line of the client's chat. */
	public static String lastChat() {
		List<IChatComponent> lines = Minecraft.func_71410_x().field_71456_v.func_146158_b().getLines();
		// Returns null if the chat is empty.
		return lines.isEmpty() ? null : lines.get(lines.size() - 1).func_150260_c();
	}

	/** Lays a finished section with its main block at x, y, z, on stone, running the way the player faces: its main block's track. */
	public static TileEntityTrackBase track(World world, EntityPlayerMP player, String section, int x, int y, int z) {
		ItemStack blueprint = new ItemStack(ModCenter.ItemEngineersBlueprint);
		// The stack needs a tag before "Instance" can be set.
		blueprint.func_77982_d(new NBTTagCompound());
		blueprint.func_77978_p().func_74778_a("Instance", section);
		world.func_147449_b(x, y - 1, z, Blocks.field_150348_b);
		// The blueprint is used on the stone below, top face (side 1), so the section stands at y.
		ModCenter.ItemEngineersBlueprint.func_77648_a(blueprint, player, world, x, y - 1, z, 1, 0F, 0F, 0F);
		TileEntityTrackBase track = (TileEntityTrackBase) world.func_147438_o(x, y, z);
		for (ETrackPart part : new ETrackPart[] { ETrackPart.TRACKBED, ETrackPart.FASTENING, ETrackPart.RAIL, ETrackPart.PLATE }) {
			// Each part is added until addPart refuses, which fills every layer.
			while (track.addPart(part, 0)) {
			}
		}
		return track;
	}

	/**
	 * Places a tram signal with the player's signal item at x, y, z, on stone; given a track, the
	 * player also puts a magnet on it and the two are linked as the signal tool links them.
	 */
	public static ISignal signal(World world, EntityPlayerMP player, int x, int y, int z, TileEntityTrackBase magnet) {
		ItemStack item = new ItemStack(ModCenter.ItemSignal);
		item.func_77982_d(new NBTTagCompound());
		item.func_77978_p().func_74778_a("name", "prinonor.signal.zd.tram");
		world.func_147449_b(x, y - 1, z, Blocks.field_150348_b);
		// The signal item hits the centre of the stone's top face.
		ModCenter.ItemSignal.func_77648_a(item, player, world, x, y - 1, z, 1, 0.5F, 1F, 0.5F);
		ISignal signal = ((TileEntitySignal) world.func_147438_o(x, y, z)).getSignal();
		if (magnet != null) {
			// This replaces whatever the player held in slot 0.
			player.field_71071_by.field_70462_a[0] = new ItemStack(ModCenter.ItemTrackPart, 1, 7);
			ModCenter.BlockTrackBase.func_149727_a(world, magnet.getX(), magnet.getY(), magnet.getZ(), player, 1, 0F, 0F, 0F);
			// The link is made both ways: the signal to the magnet, and the magnet to the signal.
			signal.setTargetMagnet(magnet.getX(), magnet.getY(), magnet.getZ());
			((ISignalMagnet) magnet.getInstanceOfShape()).setLinkedSignal(signal, magnet);
		}
		return signal;
	}
}
