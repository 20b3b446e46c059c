package prinonor;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import cpw.mods.fml.common.Loader;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraft.util.IChatComponent;

/**
 * Starts the mod once per test JVM through the stand-in's launcher, in a new game folder.
 */
public final class TestGame {
	public static File dir;

	private TestGame() {}

	public static synchronized void start() {
		if (dir == null) {
			try {
				dir = Files.createTempDirectory("prinonor").toFile();
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
			Loader.start(dir);
		}
	}

	/** The server's world. */
	public static World world() {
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
		player.field_71071_by.field_70462_a[0] = held;
		return player;
	}

	/** Fills a 3x3 box of blocks, bottom centre at x, y, z, up to the given height. */
	public static void fill(World world, int x, int y, int z, int height, Block block) {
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
		return lines.isEmpty() ? null : lines.get(lines.size() - 1).func_150260_c();
	}
}
