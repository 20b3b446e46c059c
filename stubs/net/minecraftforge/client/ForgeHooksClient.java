// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraftforge.client;

import java.util.Random;

import net.minecraft.client.renderer.RenderBlocks;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.item.ItemStack;

public class ForgeHooksClient {
	/** The world's render pass of blocks being drawn. */
	static int worldRenderPass;

	public static int getWorldRenderPass() {
		return worldRenderPass;
	}

	/** Sets the render pass that entities and tile entities are drawn in. */
	public static void setRenderPass(int pass) {
		MinecraftForgeClient.renderPass = pass;
	}

	/** Draws a dropped stack with its item's own renderer; whether it has one. */
	public static boolean renderEntityItem(EntityItem entity, ItemStack item, float bobing, float rotation, Random random, TextureManager engine, RenderBlocks renderBlocks, int count) {
		// Bobbing, rotation and count are ignored here, unlike Forge's hook.
		IItemRenderer renderer = MinecraftForgeClient.customItemRenderers.get(item.func_77973_b());
		if (renderer == null || !renderer.handleRenderType(item, IItemRenderer.ItemRenderType.ENTITY)) {
			return false;
		}
		renderer.renderItem(IItemRenderer.ItemRenderType.ENTITY, item, renderBlocks, entity);
		return true;
	}
}
