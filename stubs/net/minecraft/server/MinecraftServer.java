// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.server;

import net.minecraft.command.CommandHandler;
import net.minecraft.command.ICommandSender;
import net.minecraft.server.management.ServerConfigurationManager;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.World;

/** The server: one world (dimension 0), its players and its commands. Integrated unless dedicated. */
public class MinecraftServer implements ICommandSender {
	private static MinecraftServer field_71309_l;
	public final World[] field_71305_c;
	private final ServerConfigurationManager configurationManager = new ServerConfigurationManager();
	private final CommandHandler commandManager = new CommandHandler();

	public MinecraftServer(World world) {
		this.field_71305_c = new World[] { world };
		field_71309_l = this;
	}

	public static MinecraftServer func_71276_C() {
		return field_71309_l;
	}

	public boolean func_71262_S() {
		return false;
	}

	public ServerConfigurationManager func_71203_ab() {
		return configurationManager;
	}

	public CommandHandler func_71187_D() {
		return commandManager;
	}

	public World func_71218_a(int dimension) {
		// The dimension is ignored and the one world returned; the game looks it up by dimension.
		return field_71305_c[0];
	}

	@Override
	public String func_70005_c_() {
		return "Server";
	}

	@Override
	public void func_145747_a(IChatComponent message) {
		System.out.println(message.func_150260_c());
	}

	@Override
	public World func_130014_f_() {
		return field_71305_c[0];
	}
}
