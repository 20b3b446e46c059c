/*
 * Builds a fixed box model of a desk on a 64x32 texture: a forward-tilted top slab, two upright
 * posts, a crossbar and two rods laid flat. Every box is made once in the constructor with its
 * texture size set to match. Render calls the pose hook and then draws each box at the given
 * scale. The pose hook only defers to the base class, so nothing moves.
 */
package prinonor.client.render.tileEntity.models;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;

/**
 * Model class for engineer's desks.
 */
@SideOnly(Side.CLIENT)
public class ModelEngineerTable extends ModelBase
{
	/**
	 * Model boxes
	 */
	ModelRenderer Stand1, Stand2, Stand3, Stand4, Stand5, Table;


	public ModelEngineerTable()
	{
		// Texture sheet width and height. Each box repeats 64x32 so its UV mapping matches the
		// sheet.
		field_78090_t = 64;
		field_78089_u = 32;

		Stand1 = new ModelRenderer(this, 0, 11);
		Stand1.func_78789_a(-7F, -1F, 0F, 14, 1, 1);
		Stand1.func_78793_a(0F, 0F, 0F);
		Stand1.func_78787_b(64, 32);
		Stand1.field_78809_i = true;
		setRotation(Stand1, 0F, 0F, 0F);
		// Stand2 and Stand3 share texture origin (0,13) and mirror each other at x -7.5 and 6.5,
		// spanning y -4 to 8.
		Stand2 = new ModelRenderer(this, 0, 13);
		Stand2.func_78789_a(-7.5F, -4F, 0F, 1, 12, 1);
		Stand2.func_78793_a(0F, 0F, 0F);
		Stand2.func_78787_b(64, 32);
		Stand2.field_78809_i = true;
		setRotation(Stand2, 0F, 0F, 0F);
		Stand3 = new ModelRenderer(this, 0, 13);
		Stand3.func_78789_a(6.5F, -4F, 0F, 1, 12, 1);
		Stand3.func_78793_a(0F, 0F, 0F);
		Stand3.func_78787_b(64, 32);
		Stand3.field_78809_i = true;
		setRotation(Stand3, 0F, 0F, 0F);
		Stand4 = new ModelRenderer(this, 0, 13);
		Stand4.func_78789_a(0F, 0F, 0F, 1, 10, 1);
		Stand4.func_78793_a(-7.5F, 8F, -6F);
		Stand4.func_78787_b(64, 32);
		Stand4.field_78809_i = true;
		// 1.570796 radians is 90 degrees. It turns the 10-long rod from vertical to horizontal
		// about its pivot at y 8, z -6.
		setRotation(Stand4, 1.570796F, 0F, 0F);
		Stand5 = new ModelRenderer(this, 0, 13);
		Stand5.func_78789_a(0F, 0F, 0F, 1, 10, 1);
		Stand5.func_78793_a(6.5F, 8F, -6F);
		Stand5.func_78787_b(64, 32);
		Stand5.field_78809_i = true;
		setRotation(Stand5, 1.570796F, 0F, 0F);
		Table = new ModelRenderer(this, 0, 0);
		Table.func_78789_a(-8F, 0F, -6F, 16, 1, 10);
		Table.func_78793_a(0F, -4.8F, 0F);
		Table.func_78787_b(64, 32);
		Table.field_78809_i = true;
		// 0.2094395 radians is about 12 degrees. It tilts the slab about its pivot at y -4.8.
		setRotation(Table, 0.2094395F, 0F, 0F);
	}


	@Override
	public void func_78088_a(Entity entity, float f, float f1, float f2, float f3, float f4, float f5)
	{
		super.func_78088_a(entity, f, f1, f2, f3, f4, f5);
		// The pose hook runs before drawing so that an override could move boxes first.
		func_78087_a(f, f1, f2, f3, f4, f5, entity);
		Stand1.func_78785_a(f5);
		Stand2.func_78785_a(f5);
		Stand3.func_78785_a(f5);
		Stand4.func_78785_a(f5);
		Stand5.func_78785_a(f5);
		Table.func_78785_a(f5);
	}


	/**
	 * Sets the three rotation angles in radians, on the x, y and z fields.
	 */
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
