/*
 * List row for a saved vehicle preset held as an ItemStack, two 25-pixel lines tall. The
 * constructor reads the name, creator, maximum speed and mass from the stack and its tag compound
 * once. render only draws those cached values: the name on the top line, the creator and the
 * figures on the bottom line.
 */
package prinonor.client.gui.table.components.list;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraftforge.common.util.Constants.NBT;

import prinonor.api.vehicles.Train;
import prinonor.api.vehicles.VehicleData;
import prinonor.client.gui.table.components.AComponent;
import prinonor.client.gui.table.components.ComponentButton;
import prinonor.client.gui.table.components.ComponentLabel;

public class ListElementPreset extends AListElement
{

	/** ItemStack instance. */
	public final ItemStack preset;

	/** Name of preset. */
	public String presetName;

	/** Name of preset creator. */
	public String creatorName = "Unknown";

	/** Cached maximum speed of this vehicle preset. */
	private int maximumSpeed = -1;

	/** Cached mass of this vehicle preset. */
	private int mass = -1;

	/** If true, this preset originates from the local installation. */
	public final boolean local;

	/** If true, this preset is installed. */
	public final boolean installed;


	public ListElementPreset(ComponentList list, ItemStack preset, boolean local)
	{
		// A height of 50 leaves room for the two 25-pixel text lines that render draws.
		super(list, 50);

		this.preset = preset;
		this.presetName = this.preset.func_82833_r();
		this.selectable = true;
		this.local = local;
		// installed holds only when a tag compound exists and its PresetFile integer equals 1.
		this.installed = (preset.func_77978_p() != null) && (preset.func_77978_p().func_74762_e("PresetFile") == 1);

		NBTTagCompound nbt = preset.func_77978_p();
		if(nbt != null)
		{
			if(nbt.func_74764_b(Train.EDataKey.VEHICLE_DATA.key))
			{
				NBTTagList tagList = nbt.func_150295_c(Train.EDataKey.VEHICLE_DATA.key, NBT.TAG_COMPOUND);
				// Only the first entry of the vehicle data list is read for the creator.
				NBTTagCompound firstVehicleData = tagList.func_150305_b(0);
				if(firstVehicleData.func_74764_b(VehicleData.EDataKey.CREATOR.key))
				{
					String s = firstVehicleData.func_74779_i(VehicleData.EDataKey.CREATOR.key);
					// An empty creator string keeps the default Unknown.
					if(!s.isEmpty()) this.creatorName = s;
				}
			}

			if(nbt.func_74764_b(Train.EDataKey.MAX_SPEED.key))
			{
				int maxSpeed = nbt.func_74762_e(Train.EDataKey.MAX_SPEED.key);
				// A non-positive value leaves the -1 marker in place, so render skips that figure.
				if(maxSpeed > 0) this.maximumSpeed = maxSpeed;
			}

			if(nbt.func_74764_b(Train.EDataKey.MASS.key))
			{
				int mass = nbt.func_74762_e(Train.EDataKey.MASS.key);
				if(mass > 0) this.mass = mass;
			}
		}
	}


	@Override
	public void render(Graphics2D g, Rectangle bounds, float partialTick)
	{
		if(this.selected)
		{
			g.setColor(AComponent.COLOR_BACKGROUND.darker());
			g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
			ComponentButton.renderButtonDecoration(g, bounds, true);
		}
		
		// Installed presets are marked by drawing their name in italics.
		g.setFont(this.installed?AComponent.FONT_NORMAL.deriveFont(Font.ITALIC):AComponent.FONT_NORMAL);
		g.setColor(AComponent.COLOR_TEXT);
		ComponentLabel.renderStringWithin(g, new Rectangle(bounds.x + 10, bounds.y, bounds.width, 25), this.presetName, ComponentLabel.ELabelJustification.LEFT_JUSTIFIED, true);
		
		g.setFont(AComponent.FONT_SMALL);
		g.setColor(AComponent.COLOR_TEXT.darker());
		ComponentLabel.renderStringWithin(g, new Rectangle(bounds.x + 10, bounds.y + 25, 200, 25), this.creatorName, ComponentLabel.ELabelJustification.LEFT_JUSTIFIED, true);

		if(this.maximumSpeed >= 0)
		{
			// Speed and mass sit in 100-pixel boxes, right-aligned toward the row's right end. For
			// a 400-pixel row the speed box spans x 170 to 270 and the mass box 270 to 370,
			// relative to bounds.x.
			ComponentLabel.renderStringWithin(g, new Rectangle(bounds.x + bounds.width - 230, bounds.y + 25, 100, 25), String.format("%d km/h", this.maximumSpeed), ComponentLabel.ELabelJustification.RIGHT_JUSTIFIED, true);
		}

		if(this.mass > 0)
		{
			ComponentLabel.renderStringWithin(g, new Rectangle(bounds.x + bounds.width - 130, bounds.y + 25, 100, 25), String.format("%d t", this.mass), ComponentLabel.ELabelJustification.RIGHT_JUSTIFIED, true);
		}
	}

}
