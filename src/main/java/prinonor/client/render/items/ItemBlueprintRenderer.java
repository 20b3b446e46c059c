/*
 * Draws blueprint items in inventory slots: the stack's icon is painted with lighting off, then,
 * when its NBT names a registered railway section under "Instance", that section's shape label is
 * written on top, placed by the EDirection parsed from "Flag".
 */
package prinonor.client.render.items;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.entity.RenderItem;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.client.IItemRenderer;

import org.lwjgl.opengl.GL11;

import prinonor.api.structures.tracks.EDirection;
import prinonor.api.structures.tracks.IRailwaySection;
import prinonor.common.core.registry.ModTrackRegistry;

/**
 * Item renderer for Blueprints.
 */
public class ItemBlueprintRenderer implements IItemRenderer
{
	@Override
	public boolean handleRenderType(ItemStack item, ItemRenderType type)
	{
		return type.equals(ItemRenderType.INVENTORY);
	}

	@Override
	public void renderItem(ItemRenderType type, ItemStack item, Object... data)
	{
		// A null stack returns before lighting is disabled, so nothing needs restoring.
		if (item == null)
		{
			return;
		}
		GL11.glDisable(GL11.GL_LIGHTING);
		GL11.glEnable(GL11.GL_ALPHA_TEST);
		RenderItem.getInstance().func_94149_a(0, 0, item.func_77954_c(), 16, 16);
		GL11.glDisable(GL11.GL_ALPHA_TEST);

		if (item.func_77942_o())
		{
			GL11.glEnable(GL11.GL_TEXTURE_2D);
			FontRenderer fontRendererObj = Minecraft.func_71410_x().field_71466_p;
			NBTTagCompound tag = item.func_77978_p();

			if (tag.func_74764_b("Instance"))
			{
				IRailwaySection section = ModTrackRegistry.getSection(tag.func_74779_i("Instance"));
				if (section != null)
				{
					String name = section.getEShapeType().toLabel();
					int xOffset = 0;

					// Adjust label position:
					switch (EDirection.fromString(tag.func_74779_i("Flag")))
					{
					// NONE gives 8 minus half of func_78256_a(name), so a value of 10 yields 3;
					// RIGHT gives 16 minus the value, so 10 yields 6; LEFT is fixed at 1 and any
					// other direction keeps 0.
					case NONE:
						xOffset = 8 - fontRendererObj.func_78256_a(name) / 2;
						break;
					case LEFT:
						xOffset = 1;
						break;
					case RIGHT:
						xOffset = 16 - fontRendererObj.func_78256_a(name);
						break;
					default:
						break;
					}
					fontRendererObj.func_78261_a(name, xOffset, 8, 0xffffff);
				}
			}
		}
		// Runs for every non-null stack, also when no label was drawn.
		GL11.glEnable(GL11.GL_LIGHTING);
	}

	@Override
	public boolean shouldUseRenderHelper(ItemRenderType type, ItemStack item, ItemRendererHelper helper)
	{
		return false;
	}
}
