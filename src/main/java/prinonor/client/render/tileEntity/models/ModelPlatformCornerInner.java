/*
 * Builds a fixed box model of an inner platform corner on a 64x64 texture. It is an L-shaped base
 * of two blocks, with an upper and a lower edge strip along each side of the open quarter. Every
 * box is made once in the constructor with its pivot at the origin and no rotation. Render calls
 * the pose hook, which only defers to the base class, then draws the six boxes at the given scale.
 */
package prinonor.client.render.tileEntity.models;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;

/**
 * Model class for inner corners of platforms.
 */
@SideOnly(Side.CLIENT)
public class ModelPlatformCornerInner extends ModelBase
{
	/**
	 * Model boxes
	 */
	ModelRenderer Base0, Base1, FrontPanel0A, FrontPanel1A, FrontPanel0B, FrontPanel1B;


	public ModelPlatformCornerInner()
	{
		field_78090_t = 64;
		field_78089_u = 64;

		// Base0 spans x -8..8, z 0..8. Base1 covers x 0..8, z -8..0. Together they fill three
		// quarters of the footprint and leave the x<0, z<0 quarter open.
		Base0 = new ModelRenderer(this, 0, 0);
		Base0.func_78789_a(-8F, -4F, 0F, 16, 12, 8);
		Base0.func_78793_a(0F, 0F, 0F);
		Base0.func_78787_b(64, 64);
		Base0.field_78809_i = true;
		setRotation(Base0, 0F, 0F, 0F);
		Base1 = new ModelRenderer(this, 20, 20);
		Base1.func_78789_a(0F, -4F, -8F, 8, 12, 8);
		Base1.func_78793_a(0F, 0F, 0F);
		Base1.func_78787_b(64, 64);
		Base1.field_78809_i = true;
		setRotation(Base1, 0F, 0F, 0F);
		// FrontPanel0A runs x -7..0 along z -2..0 at height y 3..8.
		FrontPanel0A = new ModelRenderer(this, 0, 20);
		FrontPanel0A.func_78789_a(-7F, 3F, -2F, 7, 5, 2);
		FrontPanel0A.func_78793_a(0F, 0F, 0F);
		FrontPanel0A.func_78787_b(64, 64);
		FrontPanel0A.field_78809_i = true;
		setRotation(FrontPanel0A, 0F, 0F, 0F);
		// FrontPanel1A runs along x -2..0 only over z -7..-2, so it does not overlap FrontPanel0A
		// in the corner cell x -2..0, z -2..0.
		FrontPanel1A = new ModelRenderer(this, 0, 27);
		FrontPanel1A.func_78789_a(-2F, 3F, -7F, 2, 5, 5);
		FrontPanel1A.func_78793_a(0F, 0F, 0F);
		FrontPanel1A.func_78787_b(64, 64);
		FrontPanel1A.field_78809_i = true;
		setRotation(FrontPanel1A, 0F, 0F, 0F);
		// The lower strips sit at y -4..-2 and reach the full edge. FrontPanel0B covers x -8..0,
		// and FrontPanel1B covers z -8..-2, again leaving the corner cell to the A-side strip.
		FrontPanel0B = new ModelRenderer(this, 0, 37);
		FrontPanel0B.func_78789_a(-8F, -4F, -2F, 8, 2, 2);
		FrontPanel0B.func_78793_a(0F, 0F, 0F);
		FrontPanel0B.func_78787_b(64, 64);
		FrontPanel0B.field_78809_i = true;
		setRotation(FrontPanel0B, 0F, 0F, 0F);
		// Each box has its own texture origin down the sheet's left column: (0,20), (0,27),
		// (0,37), (0,41).
		FrontPanel1B = new ModelRenderer(this, 0, 41);
		FrontPanel1B.func_78789_a(-2F, -4F, -8F, 2, 2, 6);
		FrontPanel1B.func_78793_a(0F, 0F, 0F);
		FrontPanel1B.func_78787_b(64, 64);
		FrontPanel1B.field_78809_i = true;
		setRotation(FrontPanel1B, 0F, 0F, 0F);
	}


	@Override
	public void func_78088_a(Entity entity, float f, float f1, float f2, float f3, float f4, float f5)
	{
		super.func_78088_a(entity, f, f1, f2, f3, f4, f5);
		// The pose hook is called before drawing so that an override could adjust boxes.
		func_78087_a(f, f1, f2, f3, f4, f5, entity);
		Base0.func_78785_a(f5);
		Base1.func_78785_a(f5);
		FrontPanel0A.func_78785_a(f5);
		FrontPanel1A.func_78785_a(f5);
		FrontPanel0B.func_78785_a(f5);
		FrontPanel1B.func_78785_a(f5);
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
