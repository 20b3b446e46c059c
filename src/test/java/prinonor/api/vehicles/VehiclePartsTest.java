/*
 * Checks the vehicle part registry and how part properties are written. The first test walks the
 * registry's part items one by one. For each it checks the display name, that an equal item
 * appears in the creative tab, and that a recipe yields it. It also checks that each lookup by
 * name hands out a new part whose changes stay in that part. It ends with an item whose tag names
 * an unregistered part. The second test sets bounded properties past their ranges to see them
 * clamp, then writes one part in save mode and in packet mode to see which fields each mode
 * carries.
 */
package prinonor.api.vehicles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.nbt.NBTTagCompound;

import prinonor.TestGame;
import prinonor.api.util.ETagCall;
import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.property.PropSound;
import prinonor.api.vehicles.part.util.AVehiclePartRegistry;
import prinonor.common.core.ModCenter;
import prinonor.common.core.ModCreativeTabs;
import prinonor.common.core.registry.ModPartRegistry;
import prinonor.vehicleParts.common.parts.chassis.VehParChassisVestibuleDBpza;
import prinonor.vehicleParts.common.parts.engine.VehParEngineDieselF7;

public class VehiclePartsTest {

	@BeforeClass
	public static void start() {
		TestGame.start();
	}

	@Test
	public void everyPartHasANamedItemInItsTabWithARecipeAndIsHandedOutAsACopy() {
		List<ItemStack> tab = new ArrayList<ItemStack>();
		// Fills `tab` with the items shown in the vehicle-part tab. Its size must equal the
		// registry's item count, so the tab shows no extra and no missing entries.
		ModCenter.ItemVehiclePart.func_150895_a(ModCenter.ItemVehiclePart, ModCreativeTabs.vehicleParts, tab);
		assertEquals(ModCreativeTabs.vehicleParts, ModCenter.ItemVehiclePart.func_77640_w());
		assertEquals(ModPartRegistry.getPartItemStacks().size(), tab.size());
		for (ItemStack stack : ModPartRegistry.getPartItemStacks()) {
			// The part name is read from the item's tag under the part key. The expected display
			// name is built from it, followed by the item's own name key in brackets.
			String name = stack.func_77978_p().func_74779_i(VehParBase.NBT_KEY);
			assertEquals("vehiclePart." + name + ".name [item.prinonor.items.vehiclePart.name]", stack.func_82833_r());
			boolean inTab = false, hasRecipe = false;
			for (ItemStack shown : tab) {
				// Tags are compared with equals, so a tab entry counts as a match even though it
				// is a different stack object.
				inTab |= shown.func_77978_p().equals(stack.func_77978_p());
			}
			for (IRecipe recipe : GameRegistry.recipes) {
				// A recipe counts only if its output is the vehicle-part item and its output tag
				// equals this stack's tag.
				hasRecipe |= recipe.func_77571_b().func_77973_b() == ModCenter.ItemVehiclePart && stack.func_77978_p().equals(recipe.func_77571_b().func_77978_p());
			}
			assertTrue(name, inTab && hasRecipe);

			// Two lookups by the same name must return distinct objects. Moving `a` to x 3 must
			// leave both `b` and a third fresh lookup at 0.
			VehParBase a = AVehiclePartRegistry.getPart(name), b = AVehiclePartRegistry.getPart(name);
			assertNotSame(a, b);
			a.setOffset(3F, 0F, 0F);
			assertEquals(0F, b.getOffset()[0], 0F);
			assertEquals(0F, AVehiclePartRegistry.getPart(name).getOffset()[0], 0F);
			assertEquals(name, AVehiclePartRegistry.getPartFromItemStack(stack).getName());
		}
		// The tag names a part that is not registered, and the test expects the display name to
		// fall back to the item's bare name key.
		ItemStack removed = new ItemStack(ModCenter.ItemVehiclePart);
		removed.func_77982_d(new NBTTagCompound());
		removed.func_77978_p().func_74778_a(VehParBase.NBT_KEY, "prinonorRemoved");
		assertEquals("item.prinonor.items.vehiclePart.name", removed.func_82833_r());
	}

	@Test
	public void propertiesAreWrittenForTheirCallsAndBoundedOnesClamp() {
		VehParChassisVestibuleDBpza vestibule = (VehParChassisVestibuleDBpza) AVehiclePartRegistry.getPart("VehParChassisVestibuleDBpza");
		// prop_type clamps to the range 0 to 5: 9 reads back as 5 and -2 reads back as 0. The
		// value 3 is in range, and the later load must restore it.
		vestibule.prop_type.set(9);
		assertEquals(5, vestibule.prop_type.get().intValue());
		vestibule.prop_type.set(-2);
		assertEquals(0, vestibule.prop_type.get().intValue());
		vestibule.prop_type.set(3);
		vestibule.colorOut.get().setColor(0.2F, 0.4F, 0.6F);
		vestibule.setIsFinished(true);
		vestibule.setScale(1F, 2F, 1F);
		// The sound property added under the name "horn" is stored as "prop_horn". It is absent
		// from the save tag but reads 40 in the packet tag, so it is written only for packets.
		PropSound sound = new PropSound(vestibule, "prinonor:horn", "horn");
		vestibule.addProperty(sound);
		sound.set(40);

		NBTTagCompound save = new NBTTagCompound();
		vestibule.writeToNBT(save, ETagCall.SAVE);
		assertFalse(save.func_74764_b("prop_horn"));
		VehParChassisVestibuleDBpza loaded = (VehParChassisVestibuleDBpza) AVehiclePartRegistry.getPart("VehParChassisVestibuleDBpza");
		loaded.readFromNBT(save, ETagCall.SAVE);
		assertEquals(3, loaded.prop_type.get().intValue());
		assertEquals(vestibule.colorOut.get().toString(), loaded.colorOut.get().toString());
		assertTrue(loaded.getIsFinished());
		assertEquals(2F, loaded.getScale()[1], 0F);

		// The part id travels in the packet under "id", and the test reads 7 back.
		vestibule.setID(7);
		NBTTagCompound packet = new NBTTagCompound();
		vestibule.writeToNBT(packet, ETagCall.PACKET);
		assertEquals(7, packet.func_74762_e("id"));
		assertEquals(40, packet.func_74762_e("prop_horn"));

		VehParEngineDieselF7 engine = (VehParEngineDieselF7) AVehiclePartRegistry.getPart("VehParEngineDieselF7");
		// pieces caps at 2, and the set raises updateVertexState. The engine's efficiency caps at
		// 1.
		engine.pieces.set(5);
		assertEquals(2, engine.pieces.get().intValue());
		assertTrue(engine.updateVertexState);
		engine.type_engine.efficiency.set(2F);
		assertEquals(1F, engine.type_engine.efficiency.get(), 0F);
	}
}
