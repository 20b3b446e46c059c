package prinonor;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import cpw.mods.fml.common.Loader;

import net.minecraft.client.Minecraft;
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

	/** The last line of the client's chat. */
	public static String lastChat() {
		java.util.List<IChatComponent> lines = Minecraft.func_71410_x().field_71456_v.func_146158_b().getLines();
		return lines.isEmpty() ? null : lines.get(lines.size() - 1).func_150260_c();
	}
}
