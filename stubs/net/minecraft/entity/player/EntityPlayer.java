// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.entity.player;

import com.mojang.authlib.GameProfile;

import cpw.mods.fml.common.network.IGuiHandler;
import cpw.mods.fml.common.network.NetworkRegistry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.inventory.Container;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.World;

public abstract class EntityPlayer extends EntityLivingBase implements ICommandSender {
	private final GameProfile field_146106_i;
	public final InventoryPlayer field_71071_by = new InventoryPlayer(this);
	public final PlayerCapabilities field_71075_bZ = new PlayerCapabilities();
	public Container field_71070_bA;

	public EntityPlayer(World world, GameProfile profile) {
		super(world);
		this.field_146106_i = profile;
	}

	public GameProfile func_146103_bH() {
		return field_146106_i;
	}

	@Override
	public String func_70005_c_() {
		return field_146106_i.getName();
	}

	@Override
	public World func_130014_f_() {
		return field_70170_p;
	}

	public void func_146105_b(IChatComponent message) {
		func_145747_a(message);
	}

	/** attackTargetEntityWithCurrentItem: a hit with the bare hand. */
	public void func_71059_n(Entity target) {
		// In this stub a hit always does 1 damage; the game adds the held item's damage and
		// enchantments.
		target.func_70097_a(DamageSource.func_76365_a(this), 1.0F);
	}

	/** getCurrentEquippedItem */
	public ItemStack func_70694_bm() {
		return field_71071_by.func_70448_g();
	}

	/** dropPlayerItemWithRandomChoice: the stack falls at the player's feet. */
	public EntityItem func_71019_a(ItemStack stack, boolean randomly) {
		EntityItem item = new EntityItem(field_70170_p, field_70165_t, field_70163_u, field_70161_v, stack);
		field_70170_p.func_72838_d(item);
		return item;
	}

	/** canPlayerEdit */
	public boolean func_82247_a(int x, int y, int z, int side, ItemStack stack) {
		// Always true in this stub; the game also checks the player's edit capability.
		return true;
	}

	/**
	 * Opens a mod's GUI as FML does. On the server, the mod's GUI handler gives the container;
	 * if there is one, the client opens the matching screen. On the client, the screen opens
	 * directly.
	 */
	public void openGui(Object mod, int id, World world, int x, int y, int z) {
		IGuiHandler handler = NetworkRegistry.INSTANCE.getGuiHandler(mod);
		Minecraft mc = Minecraft.func_71410_x();
		if (this instanceof EntityPlayerMP) {
			Object container = handler.getServerGuiElement(id, this, world, x, y, z);
			if (container == null) {
				return;
			}
			field_71070_bA = (Container) container;
			if (mc == null || mc.connection == null || mc.connection.field_147369_b != this) {
				return;
			}
		}
		mc.func_147108_a((GuiScreen) handler.getClientGuiElement(id, mc.field_71439_g, mc.field_71441_e, x, y, z));
	}
}
