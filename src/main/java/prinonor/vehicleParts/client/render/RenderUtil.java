/*
 * Provides static client-side drawing helpers for vehicle-part renderers. The lightmap methods set
 * the lightmap coordinates through OpenGlHelper, and lightmapPush and lightmapPop save and restore
 * them on a shared stack, so each push needs a matching pop. renderItemStack draws an ItemStack in
 * up to three ways: it offers the stack to Forge first, then tries to draw it as a block, and
 * otherwise draws it as a flat or extruded icon with an optional enchantment glint. The item path
 * reuses one EntityItem and one Random across all calls.
 */
package prinonor.vehicleParts.client.render;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.Random;
import java.util.Stack;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ItemRenderer;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.RenderBlocks;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.client.renderer.texture.TextureUtil;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemCloth;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IIcon;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.ForgeHooksClient;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

import prinonor.api.vehicles.Train;
import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.type.PartTypeCab;

@SideOnly(Side.CLIENT)
public abstract class RenderUtil
{
	public static final ResourceLocation texture_white = new ResourceLocation("prinonor", "textures/basic/white.png");
	public static final RenderBlocks renderBlocks = RenderBlocks.getInstance();
	
	private static final ResourceLocation RES_ITEM_GLINT = new ResourceLocation("textures/misc/enchanted_item_glint.png");
	/**
	 * This one EntityItem is reused for every renderItemStack call, so that Forge's
	 * renderEntityItem has an entity that carries the stack. It takes the client world present
	 * when this class first loads.
	 */
	private static final EntityItem entityItem = new EntityItem(Minecraft.func_71410_x().field_71441_e);
	private static final RenderManager renderManager = RenderManager.field_78727_a;
	/**
	 * The seed is fixed, so the values handed to Forge renderers follow the same sequence each run
	 * for the same order of calls.
	 */
	private static final Random random = new Random(187L);
	
	/**
	 * The stack is shared by every caller and works last-in, first-out, so nested push/pop pairs
	 * restore in reverse order.
	 */
	private static final Stack<LightmapState> lightmapStack = new Stack<>();
	
	
	/**
	 * Sets Lightmap coordinates to maximum values (240, 240).
	 */
	public static void lightmapBright() {
		// 15728880 is 240 * 65536 + 240. The remainder gives u = 240 and the quotient gives v =
		// 240.
		int maxBright = 15728880;
		lightmapBright(maxBright % 65536, maxBright / 65536);
	}
	
	/** Sets Lightmap coordinates to specified float values. */
	public static void lightmapBright(final float u, final float v) {
		// Writes to OpenGlHelper's lightmap texture unit and does not save the old value; callers
		// use lightmapPush first if they need it back.
		OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, u, v);
	}
	
	/**
	 * Special method that sets lightmapped glow for a VehPar depending on the active cab's button_lights_cab
	 */
	public static void lightmapBright(final VehParBase part) {
		
		Train train = part.getTrain();
		if(train == null) { return; }							// If part is not added to a train, do nothing
		PartTypeCab activeCab = train.getActiveCab();
		if(activeCab == null) { return; }						// If no cab is active, do nothing
		
		// If the part is the cab's parent or intersects it, and cab lights are activated, then draw lightmapped
		if((activeCab.getParent() == part || activeCab.getParent().getBoundingBox().func_72326_a(part.getBoundingBox())) && activeCab.button_lights_cab.isActive()) {
			
			// Increase brightness... kind of
			float newBrightnessX = OpenGlHelper.lastBrightnessX + 180f;
			// The added 180 is clamped. For example, a current X of 100 gives 280, which is cut to
			// 240, while 30 gives 210, which is kept.
			if(newBrightnessX > 240f) {
				newBrightnessX = 240f;
			}
			// Only the X coordinate is raised; the current Y is passed through unchanged.
			lightmapBright(newBrightnessX, OpenGlHelper.lastBrightnessY);
		}
	}
	
	/**
	 * Stores current Lightmap coordinates on a stack for later retrieval. Can later be retrieved using {@link #lightmapPop()}.
	 */
	public static void lightmapPush() {
		// Captures the last brightness values OpenGlHelper recorded, not a value read back from
		// GL.
		lightmapStack.push(new LightmapState(OpenGlHelper.lastBrightnessX, OpenGlHelper.lastBrightnessY));
	}
	
	/**
	 * Pops last added Lightmap coordinates and applies them to the renderer.
	 */
	public static void lightmapPop() {
		// Popping an empty stack throws EmptyStackException, so this must follow a lightmapPush.
		LightmapState top = lightmapStack.pop();
		OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, top.x, top.y);
	}
	
	
	/**
	 * Roughly renders an item icon with its UV map, tinted with the given color.
	 */
	private static void renderDroppedItem(ItemStack itemStack, IIcon iIcon, float colR, float colG, float colB, int pass) {
		IIcon icon = iIcon;
		Tessellator tessellator = Tessellator.field_78398_a;
		
		// A stack without an icon falls back to the "missingno" sprite of the atlas that its
		// sprite number selects.
		if (icon == null) {
			TextureManager texturemanager = Minecraft.func_71410_x().func_110434_K();
			ResourceLocation resourcelocation = texturemanager.func_130087_a(itemStack.func_94608_d());
			icon = ((TextureMap)texturemanager.func_110581_b(resourcelocation)).func_110572_b("missingno");
		}

		float minU = icon.func_94209_e();
		float maxU = icon.func_94212_f();
		float minV = icon.func_94206_g();
		float maxV = icon.func_94210_h();
		float offset = 0.0F;
		// size is the extrusion depth used in the fancy path. halfWidth and offsetY place the unit
		// quad so that x runs from -0.5 to 0.5 and y from -0.25 to 0.75.
		float size = 0.0625f;
		float halfWidth = 0.5F;
		float offsetY = 0.25F;
		float width = 1.0F;

		// With fancy graphics on, the icon is extruded into a thin 3D slab; otherwise a single
		// flat quad is drawn.
		if (renderManager.field_78733_k.field_74347_j)
		{
			GL11.glPushMatrix();
			float thickness =  size + 0.021875F;
			// Because thickness is multiplied by zero, z stays 0 and only the x/y centring
			// applies.
			GL11.glTranslatef(-halfWidth, -offsetY, thickness * 0.0F);

			// Sprite number 0 binds the block atlas, and any other value binds the item atlas, so
			// the icon's UVs match the bound texture.
			switch (itemStack.func_94608_d()) {
			case 0:
				renderManager.field_78724_e.func_110577_a(TextureMap.field_110575_b);
				break;
			default:
				renderManager.field_78724_e.func_110577_a(TextureMap.field_110576_c);
				break;
			}

			GL11.glColor4f(colR, colG, colB, 1.0f);
			// The U bounds are passed as max, then min, so the icon's horizontal mapping is set by
			// the order of these arguments.
			ItemRenderer.func_78439_a(tessellator, maxU, minV, minU, maxV, icon.func_94211_a(), icon.func_94216_b(), size);

			// Enchantment glint
			if (itemStack.hasEffect(pass)) {
				// GL_EQUAL limits the glint to pixels whose depth matches the icon just drawn.
				// GL_LEQUAL is put back after the glint.
				GL11.glDepthFunc(GL11.GL_EQUAL);
                GL11.glDisable(GL11.GL_LIGHTING);
				renderManager.field_78724_e.func_110577_a(RES_ITEM_GLINT);
                GL11.glEnable(GL11.GL_BLEND);
                GL11.glBlendFunc(GL11.GL_SRC_COLOR, GL11.GL_ONE);
                float glintIntensity = 0.76F;
                GL11.glColor4f(0.5F * glintIntensity, 0.25F * glintIntensity, 0.8F * glintIntensity, 1.0F);
                // The glint scrolls by changing the texture matrix, not the geometry. Each layer
                // is pushed and popped so the icon's own UVs stay untouched.
                GL11.glMatrixMode(GL11.GL_TEXTURE);
                GL11.glPushMatrix();
                float glintScale = 0.125F;
                GL11.glScalef(glintScale, glintScale, glintScale);
                // The first layer repeats every 3000 ms. At 1500 ms into a cycle, the offset is
                // 1500 / 3000 * 8 = 4.
                float glintOffset = (float)(Minecraft.func_71386_F() % 3000L) / 3000.0F * 8.0F;
                GL11.glTranslatef(glintOffset, 0.0F, 0.0F);
                GL11.glRotatef(-50.0F, 0.0F, 0.0F, 1.0F);
                ItemRenderer.func_78439_a(tessellator, 0.0F, 0.0F, 1.0F, 1.0F, 255, 255, size);
                GL11.glPopMatrix();
                GL11.glPushMatrix();
                GL11.glScalef(glintScale, glintScale, glintScale);
                // The second layer uses a 4873 ms period, scrolls the other way and has a
                // different rotation, so the two bands rarely line up.
                glintOffset = (float)(Minecraft.func_71386_F() % 4873L) / 4873.0F * 8.0F;
                GL11.glTranslatef(-glintOffset, 0.0F, 0.0F);
                GL11.glRotatef(10.0F, 0.0F, 0.0F, 1.0F);
                ItemRenderer.func_78439_a(tessellator, 0.0F, 0.0F, 1.0F, 1.0F, 255, 255, size);
                GL11.glPopMatrix();
                // Switching back to GL_MODELVIEW must come before the outer glPopMatrix, or that
                // pop would act on the texture matrix.
                GL11.glMatrixMode(GL11.GL_MODELVIEW);
                GL11.glDisable(GL11.GL_BLEND);
                GL11.glEnable(GL11.GL_LIGHTING);
                GL11.glDepthFunc(GL11.GL_LEQUAL);
			}
			
			GL11.glPopMatrix();
		}
		else
		{
			// The fast path binds no texture itself and draws with whatever atlas renderItemStack
			// bound. It makes one front-facing quad with a +Y normal.
			GL11.glPushMatrix();
			GL11.glColor4f(colR, colG, colB, 1.0f);
			tessellator.func_78382_b();
			tessellator.func_78375_b(0.0F, 1.0F, 0.0F);
			tessellator.func_78374_a(0.0F - offset - halfWidth, 0.0F - offsetY, 0.0D, minU, maxV);
			tessellator.func_78374_a(width - halfWidth, 0.0F - offsetY, 0.0D, maxU, maxV);
			tessellator.func_78374_a(width - halfWidth, 1.0F - offsetY, 0.0D, maxU, minV);
			tessellator.func_78374_a(0.0F - offset - halfWidth, 1.0F - offsetY, 0.0D, minU, minV);
			tessellator.func_78381_a();
			GL11.glPopMatrix();
		}
	}
	
	/**
	 * Renders the given ItemStack with its texture.
	 */
	public static void renderItemStack(final ItemStack itemStack) {
		TextureManager renderEngine = renderManager.field_78724_e;

		// A null stack, a stack size of zero or less, or a missing texture manager draws nothing
		// and changes no GL state.
		if(itemStack == null || itemStack.field_77994_a <= 0 || renderEngine == null) { return; }

		ResourceLocation resourcelocation = renderEngine.func_130087_a(itemStack.func_94608_d());
		// The shared entity is given the stack so that a Forge custom renderer sees the right
		// item.
		entityItem.func_92058_a(itemStack);

		renderEngine.func_110577_a(resourcelocation);
		TextureUtil.func_152777_a(false, false, 1.0F);
		// Rescale-normal keeps lighting right under the 0.25 and 0.5 glScalef calls further down.
		// Those scales stay on the current matrix after the method returns, so callers keep their
		// own push/pop around this call.
		GL11.glEnable(GL12.GL_RESCALE_NORMAL);
		
		// If item has a special method to render, let Forge render it.
		if(!ForgeHooksClient.renderEntityItem(entityItem, itemStack, 0f, 0f, random, renderEngine, renderBlocks, 1)) {
			// Otherwise... if the item is a block: render block
			if(!renderItemStackAsBlock(itemStack)) {
				// Otherwise render normal item
				renderItemStackAsItem(itemStack);
			}
		}
		
		GL11.glDisable(GL12.GL_RESCALE_NORMAL);
		// The stack's atlas is bound again because the glint path may have left the glint texture
		// bound.
		renderEngine.func_110577_a(resourcelocation);
		TextureUtil.func_147945_b();
	}
	
	
	private static boolean renderItemStackAsBlock(ItemStack itemStack) {
		// Only sprite-number-0 stacks whose item is an ItemBlock qualify, and then only when
		// RenderBlocks reports that the block's render type can be drawn in 3D; otherwise the
		// method returns false and the icon path runs.
		if (itemStack.func_94608_d() == 0 && itemStack.func_77973_b() instanceof ItemBlock) {
		      Block block = Block.func_149634_a(itemStack.func_77973_b());
		      int type = block.func_149645_b();
		      if (RenderBlocks.func_147739_a(type)) {
		        float scale;

		        // Render types 1, 2, 12 and 19 draw at half scale, and any other 3D-capable type
		        // draws at a quarter.
		        switch (type) {
		        default:
		          scale = .25f;
		          break;
		        case 1:
		        case 2:
		        case 12:
		        case 19:
		          scale = .5f;
		          break;
		        }

		        // Blocks with a render pass above 0 get alpha testing and alpha blending. Blending
		        // is turned off again after the draw, but the alpha function is left at GREATER
		        // 0.1.
		        if(block.func_149701_w() > 0) {
					GL11.glAlphaFunc(GL11.GL_GREATER, 0.1f);
					GL11.glEnable(GL11.GL_BLEND);
					// Colour blends by source alpha; GL_ONE/GL_ZERO keep the source alpha.
					OpenGlHelper.func_148821_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
		        }
		        
				GL11.glScalef(scale, scale, scale);
		        
				// The stack's damage value is passed as the block metadata.
				renderBlocks.func_147800_a(block, itemStack.func_77960_j(), 1.0f);
				
				if(block.func_149701_w() > 0) {
					GL11.glDisable(GL11.GL_BLEND);
				}
		        return true;
		      }
		    }
		return false;
	}
	
	private static void renderItemStackAsItem(ItemStack itemStack) {
		Item item = itemStack.func_77973_b();
		float divBy255 = 1.0f/255.0f;

		// The icon is halved before any pass, and all passes share this scale.
		GL11.glScalef(0.5f, 0.5f, 0.5f);

		if (item.func_77623_v())
		{
			// For multi-pass items, each pass gets its own icon and tint colour, and its own glint
			// check through renderDroppedItem.
			int maxPass = item.getRenderPasses(itemStack.func_77960_j());

			for (int pass = 0; pass < maxPass; ++pass)
			{
				IIcon icon = item.getIcon(itemStack, pass);
				int col = item.func_82790_a(itemStack, pass);
				// The packed RGB int is split into 0..1 floats. For example, 0xFF8000 gives R =
				// 255/255 = 1.0, G = 128/255 ≈ 0.502 and B = 0.
				float colR = (float)(col >> 16 & 255) * divBy255;
				float colG = (float)(col >> 8 & 255) * divBy255;
				float colB = (float)(col & 255) * divBy255;

				GL11.glColor4f(colR, colG, colB, 1.0f);

				renderDroppedItem(itemStack, icon, colR, colG, colB, pass);
			}
		} else {
			// ItemCloth items get the same alpha test and blending as translucent blocks, and
			// blending is turned off after the single pass.
			boolean isCloth = item instanceof ItemCloth;
			if(isCloth) {
				GL11.glAlphaFunc(GL11.GL_GREATER, 0.1f);
				GL11.glEnable(GL11.GL_BLEND);
				OpenGlHelper.func_148821_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
			}
			
			int col = item.func_82790_a(itemStack, 0);
			float colR = (float)(col >> 16 & 255) * divBy255;
			float colG = (float)(col >> 8 & 255) * divBy255;
			float colB = (float)(col & 255) * divBy255;
			
			// Single-pass items use the stack's icon index and the colour from pass 0, with glint
			// checked for pass 0.
			renderDroppedItem(itemStack, itemStack.func_77954_c(), colR, colG, colB, 0);
			
			if(isCloth) {
				GL11.glDisable(GL11.GL_BLEND);
			}
		}
	}

	
	/**
	 * Holds one saved pair of lightmap coordinates; x and y are replayed as u and v by
	 * lightmapPop.
	 */
	private static class LightmapState {
		
		public float x;
		public float y;
		
		public LightmapState(float x, float y) {
			this.x = x;
			this.y = y;
		}
		
	}
	
	
}
