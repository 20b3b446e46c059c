/*
 * Builds a box model of a sign post on a 128x128 texture: a tall pillar, a small cap, and two
 * stacked sign plates, plus four bracket boxes. The boxes are public fields, so other code can
 * reach each one. getTextureField creates extra zero-depth face boxes sized to a plate. Render
 * draws only the eight boxes made in the constructor, after a pose hook that only defers to the
 * base class.
 */
package prinonor.client.render.tileEntity.models;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;

/**
 * Model class for railway signs.
 */
@SideOnly(Side.CLIENT)
public class ModelRailwaySign extends ModelBase
{
	/**
	 * Model boxes
	 */
	public ModelRenderer Pillar, PillarTop, SignTop, SignTopLckT, SignTopLckB, SignBot, SignBotLckT, SignBotLckB;


	public ModelRailwaySign()
	{
		field_78090_t = 128;
		field_78089_u = 128;

		Pillar = new ModelRenderer(this, 0, 0);
		// The pillar is 2x2 around the origin and runs from y -32 to 24.
		Pillar.func_78789_a(-1F, -32F, -1F, 2, 56, 2);
		Pillar.func_78793_a(0F, 0F, 0F);
		Pillar.func_78787_b(128, 128);
		Pillar.field_78809_i = true;
		setRotation(Pillar, 0F, 0F, 0F);
		PillarTop = new ModelRenderer(this, 0, 0);
		PillarTop.func_78789_a(0F, 0F, 0F, 1, 1, 1);
		// The unit cube is shifted by -0.5 on each axis. It sits centred on the pillar's top,
		// spanning y -32.5..-31.5.
		PillarTop.func_78793_a(-0.5F, -32.5F, -0.5F);
		PillarTop.func_78787_b(128, 128);
		PillarTop.field_78809_i = true;
		setRotation(PillarTop, 0F, 0F, 0F);
		SignTop = new ModelRenderer(this, 9, 5);
		// SignTop spans y -28..-16 and SignBot spans y -16..-4, so the plates meet at y -16. Both
		// sit at z -2..-1, just in front of the pillar's z -1..1.
		SignTop.func_78789_a(-3F, -28F, -2F, 6, 12, 1);
		SignTop.func_78793_a(0F, 0F, 0F);
		SignTop.func_78787_b(128, 128);
		SignTop.field_78809_i = true;
		setRotation(SignTop, 0F, 0F, 0F);
		SignTopLckT = new ModelRenderer(this, 9, 0);
		// The four bracket boxes are 3x1x3 over x -1.5..1.5 and z -1.7..1.3, enclosing the
		// pillar's 2x2 section. They lie at y -27, -18, -15 and -6, so each plate's span holds two
		// of them.
		SignTopLckT.func_78789_a(-1.5F, -15F, -1.7F, 3, 1, 3);
		SignTopLckT.func_78793_a(0F, 0F, 0F);
		SignTopLckT.func_78787_b(128, 128);
		SignTopLckT.field_78809_i = true;
		setRotation(SignTopLckT, 0F, 0F, 0F);
		SignTopLckB = new ModelRenderer(this, 9, 0);
		SignTopLckB.func_78789_a(-1.5F, -6F, -1.7F, 3, 1, 3);
		SignTopLckB.func_78793_a(0F, 0F, 0F);
		SignTopLckB.func_78787_b(128, 128);
		SignTopLckB.field_78809_i = true;
		setRotation(SignTopLckB, 0F, 0F, 0F);
		SignBot = new ModelRenderer(this, 9, 19);
		SignBot.func_78789_a(-3F, -16F, -2F, 6, 12, 1);
		SignBot.func_78793_a(0F, 0F, 0F);
		SignBot.func_78787_b(128, 128);
		SignBot.field_78809_i = true;
		setRotation(SignBot, 0F, 0F, 0F);
		SignBotLckT = new ModelRenderer(this, 9, 0);
		SignBotLckT.func_78789_a(-1.5F, -27F, -1.7F, 3, 1, 3);
		SignBotLckT.func_78793_a(0F, 0F, 0F);
		SignBotLckT.func_78787_b(128, 128);
		SignBotLckT.field_78809_i = true;
		setRotation(SignBotLckT, 0F, 0F, 0F);
		SignBotLckB = new ModelRenderer(this, 9, 0);
		SignBotLckB.func_78789_a(-1.5F, -18F, -1.7F, 3, 1, 3);
		SignBotLckB.func_78793_a(0F, 0F, 0F);
		SignBotLckB.func_78787_b(128, 128);
		SignBotLckB.field_78809_i = true;
		setRotation(SignBotLckB, 0F, 0F, 0F);
	}


	/**
	 * Creates a new flat texture field {@link ModelRenderer} on the given model.
	 * 
	 * @param model : {@link ModelRailwaySign}
	 * @param textureX : The desired texture X coordinate.
	 * @param textureY  : The desired texture Y coordinate.
	 * @param posY : The desired Y-position this {@link ModelRenderer} will be located at.
	 * @return {@link ModelRenderer} : The newly created {@link ModelRenderer}.
	 */
	public ModelRenderer getTextureField(ModelRailwaySign model, int textureX, int textureY, float posY)
	{
		// The box is built on the passed model, not on this instance.
		ModelRenderer texField = new ModelRenderer(model, textureX, textureY);
		// It has zero depth at z -2.01, 0.01 in front of the plate face at z -2, so it does not
		// share that plane. The 6x12 size matches a plate: posY -28 lines up with SignTop and -16
		// with SignBot.
		texField.func_78789_a(-3F, posY, -2.01F, 6, 12, 0);
		texField.func_78793_a(0F, 0F, 0F);
		texField.func_78787_b(128, 128);
		texField.field_78809_i = true;
		// setRotation is private, but it can be called on the passed model because that model is
		// the same class.
		model.setRotation(texField, 0F, 0F, 0F);
		return texField;
	}


	@Override
	public void func_78088_a(Entity entity, float f, float f1, float f2, float f3, float f4, float f5)
	{
		super.func_78088_a(entity, f, f1, f2, f3, f4, f5);
		// The pose hook runs first so that an override could move boxes before they are drawn.
		func_78087_a(f, f1, f2, f3, f4, f5, entity);
		Pillar.func_78785_a(f5);
		PillarTop.func_78785_a(f5);
		SignTop.func_78785_a(f5);
		SignTopLckT.func_78785_a(f5);
		SignTopLckB.func_78785_a(f5);
		SignBot.func_78785_a(f5);
		SignBotLckT.func_78785_a(f5);
		SignBotLckB.func_78785_a(f5);
	}


	private void setRotation(ModelRenderer model, float x, float y, float z)
	{
		model.field_78795_f = x;
		model.field_78796_g = y;
		model.field_78808_h = z;
	}


	@Override
	public void func_78087_a(float par1, float par2, float par3, float par4, float par5, float par6, Entity entity)
	{
		super.func_78087_a(par1, par2, par3, par4, par5, par6, entity);
	}

}
