package prinonor.vehicleParts.client.gui;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.resources.I18n;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.util.MathHelper;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

import prinonor.api.vehicles.part.type.PartTypeLoadable;
import prinonor.api.vehicles.part.type.PartTypeTransportItem;
import prinonor.vehicleParts.client.gui.button.GuiButtonLoadState;
import prinonor.vehicleParts.common.container.ContainerPartTypeTransportItem;

/**
 * GUI implementation for {@link PartTypeTransportItem} parts.
 *
 */
@SideOnly(Side.CLIENT)
public class GUIPartTypeTransportItem extends GuiContainer
{

	/**
	 * Variables.
	 */
	private static final ResourceLocation texture = new ResourceLocation("textures/gui/container/generic_54.png");

	private GuiButtonLoadState loadStateButton;
	private PartTypeTransportItem partTypeItem;
	private PartTypeLoadable partTypeLoadable;
	private InventoryPlayer playerInv;
	private int inventoryRows;


	/**
	 * Creates a new instance of the {@link GUIPartTypeTransportItem} class for a {@link PartTypeTransportItem} Part.
	 * 
	 * @param inventory : {@link InventoryPlayer}
	 * @param partType : {@link PartTypeTransportItem}
	 */
	public GUIPartTypeTransportItem(final InventoryPlayer inventory, final PartTypeTransportItem partType)
	{
		super(new ContainerPartTypeTransportItem(inventory, partType));
		partTypeItem = partType;
		// May be null; every later use checks it, and without it no load state button is made and
		// button presses do nothing.
		partTypeLoadable = partType.getParent().getPartType(PartTypeLoadable.class);
		playerInv = inventory;
		field_146291_p = false;
		// The float division keeps the fraction of a partial last row for the helper, where
		// integer division would drop it.
		inventoryRows = MathHelper.func_76123_f(partType.func_70302_i_() / 9.0F);
		// Grows by 18 per row on top of a fixed 114. With inventoryRows 3 it is 168. func_146976_a
		// and func_146979_b place the lower section from these same numbers.
		field_147000_g = 114 + inventoryRows * 18;
	}


	/**
	 * Is called when a Button on this GUI is pressed.
	 * 
	 * @param button : {@link GuiButton}
	 */
	@Override
	protected void func_146284_a(final GuiButton button)
	{
		if (partTypeLoadable != null)
		{
			switch (button.field_146127_k)
			{
			case 0:
				partTypeLoadable.nextLoadState();
				// The button holds its load state as a final int, so the screen is rebuilt to pick
				// up the new state's icon.
				func_73866_w_();
				break;
			}
		}
	}


	/**
	 * Called when the GUI needs to be drawn in the background.
	 * 
	 * @param partialTicks : Forge tick calculation
	 * @param mouseX : Mouse pointer x-coordinate
	 * @param mouseY : Mouse pointer y-coordinate
	 */
	@Override
	protected void func_146976_a(float partialTicks, int mouseX, int mouseY)
	{
		GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
		field_146297_k.func_110434_K().func_110577_a(texture);
		int i = (field_146294_l - field_146999_f) / 2;
		int j = (field_146295_m - field_147000_g) / 2;
		// The top strip is 17 plus 18 per row high; with 3 rows it is 71. The lower strip below
		// starts at texture row 126 and is 96 high.
		func_73729_b(i, j, 0, 0, field_146999_f, inventoryRows * 18 + 17);
		func_73729_b(i, j + inventoryRows * 18 + 17, 0, 126, field_146999_f, 96);
	}


	/**
	 * Called when the GUI needs to be drawn with labels.
	 * 
	 * @param mouseX : Mouse pointer x-coordinate
	 * @param mouseY : Mouse pointer y-coordinate
	 */
	@Override
	protected void func_146979_b(int mouseX, int mouseY)
	{
		// When the check passes, the name is drawn as it is. Otherwise it is treated as an I18n
		// key.
		field_146289_q.func_78276_b(partTypeItem.func_145818_k_() ? partTypeItem.func_145825_b() : I18n.func_135052_a(partTypeItem.func_145825_b(), new Object[0]), 8, 6, 4210752);
		// Sits 2 below the start of the 96-high lower strip, so it follows field_147000_g when the
		// row count changes.
		field_146289_q.func_78276_b(playerInv.func_145818_k_() ? playerInv.func_145825_b() : I18n.func_135052_a(playerInv.func_145825_b(), new Object[0]), 8, field_147000_g - 96 + 2, 4210752);
	}


	/**
	 * Draws the screen and, if hovered, the load state tooltip.
	 * 
	 * @param mouseX : Mouse pointer x-coordinate
	 * @param mouseY : Mouse pointer y-coordinate
	 * @param f : partialTicks
	 */
	@Override
	public void func_73863_a(int mouseX, int mouseY, float f)
	{
		super.func_73863_a(mouseX, mouseY, f);

		// Load State button
		if (loadStateButton != null && partTypeLoadable != null && loadStateButton.getHoverState(mouseX, mouseY) == 2)
		{
			List<String> listInfo = new ArrayList<String>();
			// The key is the lower-cased enum constant name, so renaming a load state needs a
			// matching language entry.
			listInfo.add(I18n.func_135052_a("prinonor.text.guiVehParTransport." + partTypeLoadable.getLoadState().toString().toLowerCase(), new Object[0]));
			drawHoveringText(listInfo, mouseX, mouseY, field_146289_q);
		}
	}


	/**
	 * Creates the GUI.
	 */
	@Override
	public void func_73866_w_()
	{
		super.func_73866_w_();

		if (partTypeLoadable != null)
		{
			// The button is 8 wide, so this puts it 8 in from the panel's right edge and 6 down.
			// With a width of 176 its x offset is 160.
			loadStateButton = new GuiButtonLoadState(0, (field_146294_l - field_146999_f) / 2 + field_146999_f - 16, (field_146295_m - field_147000_g) / 2 + 6, partTypeLoadable.getLoadState().ordinal());
			// Clearing first keeps repeated calls from stacking buttons, and leaves the load state
			// button as the only entry.
			field_146292_n.clear();
			field_146292_n.add(loadStateButton);
		}
	}
}
