// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.client;

import net.minecraft.client.audio.SoundHandler;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.multiplayer.PlayerControllerMP;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.client.gui.GuiIngame;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.EntityRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.client.resources.SimpleReloadableResourceManager;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.world.World;

/** The client: its player, world, screen, chat and resources. Nothing is drawn. */
public class Minecraft {
	private static Minecraft field_71432_P;
	public EntityClientPlayerMP field_71439_g;
	/** renderViewEntity: whom the camera follows, the player once one has joined. */
	public EntityLivingBase field_71451_h;
	/** playerController */
	public final PlayerControllerMP field_71442_b = new PlayerControllerMP();
	/** isGamePaused */
	public boolean field_71445_n;
	public World field_71441_e;
	public GuiScreen field_71462_r;
	public int field_71443_c = 854, field_71440_d = 480;
	public final FontRenderer field_71466_p = new FontRenderer();
	public final GameSettings field_71474_y = new GameSettings();
	public final TextureManager field_71446_o = new TextureManager();
	public final EntityRenderer field_71460_t = new EntityRenderer();
	public final GuiIngame field_71456_v = new GuiIngame();
	private final SoundHandler field_147127_av = new SoundHandler();
	private final SimpleReloadableResourceManager field_110451_am = new SimpleReloadableResourceManager();
	/** The server's end of this client's connection to the integrated server, once a player has joined. */
	public NetHandlerPlayServer connection;

	public Minecraft() {
		field_71432_P = this;
	}

	public static Minecraft func_71410_x() {
		return field_71432_P;
	}

	/** isGamePaused */
	public boolean func_147113_T() {
		return field_71445_n;
	}

	/** getSystemTime, in milliseconds. */
	public static long func_71386_F() {
		return System.currentTimeMillis();
	}

	public SoundHandler func_147118_V() {
		return field_147127_av;
	}

	public TextureManager func_110434_K() {
		return field_71446_o;
	}

	public IResourceManager func_110442_L() {
		return field_110451_am;
	}

	/** Shows a screen (or none), as the game does: the new screen is given its size and set up. */
	public void func_147108_a(GuiScreen screen) {
		// Unlike the game, the old screen is not told it closed, and null brings up no main menu
		// when there is no world.
		field_71462_r = screen;
		if (screen != null) {
			screen.func_146280_a(this, field_71443_c / 2, field_71440_d / 2);
		}
	}
}
