/*
 * Builds a fixed box model of an outer platform corner on a 64x64 texture. It is a quarter-block
 * base wrapped on two sides by an upper and a lower strip. Every box is made once in the
 * constructor with its pivot at the origin and no rotation. Render calls the pose hook, which only
 * defers to the base class, then draws the five boxes at the given scale.
 */
package prinonor.client.render.tileEntity.models;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;

/**
 * Model class for outer corners of platforms.
 */
@SideOnly(Side.CLIENT)
public class ModelPlatformCornerOuter extends ModelBase
{
	/**
	 * Model boxes
	 */
	ModelRenderer Base, FrontPanel1A, FrontPanel1B, FrontPanel2A, FrontPanel2B;


	public ModelPlatformCornerOuter()
	{
		field_78090_t = 64;
		field_78089_u = 64;

		// Base fills only the x 0..8, z 0..8 quarter. The strips lie along its x<0 and z<0 sides.
		Base = new ModelRenderer(this, 0, 0);
		Base.func_78789_a(0F, -4F, 0F, 8, 12, 8);
		Base.func_78793_a(0F, 0F, 0F);
		Base.func_78787_b(64, 64);
		Base.field_78809_i = true;
		setRotation(Base, 0F, 0F, 0F);
		// FrontPanel1A spans x -2..7 along z -2..0 at y 3..8. It includes the corner cell x -2..0,
		// z -2..0, so FrontPanel1B starts at z 0 to avoid overlap.
		FrontPanel1A = new ModelRenderer(this, 0, 33);
		FrontPanel1A.func_78789_a(-2F, 3F, -2F, 9, 5, 2);
		FrontPanel1A.func_78793_a(0F, 0F, 0F);
		FrontPanel1A.func_78787_b(64, 64);
		FrontPanel1A.field_78809_i = true;
		setRotation(FrontPanel1A, 0F, 0F, 0F);
		FrontPanel1B = new ModelRenderer(this, 0, 20);
		FrontPanel1B.func_78789_a(-2F, 3F, 0F, 2, 5, 7);
		FrontPanel1B.func_78793_a(0F, 0F, 0F);
		FrontPanel1B.func_78787_b(64, 64);
		FrontPanel1B.field_78809_i = true;
		setRotation(FrontPanel1B, 0F, 0F, 0F);
		// The lower pair at y -4..-2 runs one unit further. FrontPanel2A covers x -2..8 and
		// FrontPanel2B covers z 0..8.
		FrontPanel2A = new ModelRenderer(this, 0, 40);
		FrontPanel2A.func_78789_a(-2F, -4F, -2F, 10, 2, 2);
		FrontPanel2A.func_78793_a(0F, 0F, 0F);
		FrontPanel2A.func_78787_b(64, 64);
		FrontPanel2A.field_78809_i = true;
		setRotation(FrontPanel2A, 0F, 0F, 0F);
		FrontPanel2B = new ModelRenderer(this, 0, 44);
		FrontPanel2B.func_78789_a(-2F, -4F, 0F, 2, 2, 8);
		FrontPanel2B.func_78793_a(0F, 0F, 0F);
		FrontPanel2B.func_78787_b(64, 64);
		FrontPanel2B.field_78809_i = true;
		setRotation(FrontPanel2B, 0F, 0F, 0F);
	}


	@Override
	public void func_78088_a(Entity entity, float f, float f1, float f2, float f3, float f4, float f5)
	{
		super.func_78088_a(entity, f, f1, f2, f3, f4, f5);
		// The pose hook runs before drawing so that an override could adjust boxes.
		func_78087_a(f, f1, f2, f3, f4, f5, entity);
		Base.func_78785_a(f5);
		FrontPanel1A.func_78785_a(f5);
		FrontPanel1B.func_78785_a(f5);
		FrontPanel2A.func_78785_a(f5);
		FrontPanel2B.func_78785_a(f5);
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
