/*
 * Tests the engineer's table and its model editor screen through shared helpers. open puts a new
 * player at a table on both server and client and returns the editor screen. frame and frameAt aim
 * the mouse ray, and press, click, clickRow and type work the editor's windows. The static user is
 * the server player from the latest open, and the print test reads its inventory. Two part kinds
 * are registered once before all tests: the box part, and Gadget, whose extra properties the
 * properties test edits.
 */
package prinonor.client.gui.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Point;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.lwjgl.input.Keyboard;
import org.lwjgl.util.vector.Vector3f;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;

import prinonor.TestGame;
import prinonor.TestTrains;
import prinonor.api.util.ColorRGBA;
import prinonor.api.vehicles.Train;
import prinonor.api.vehicles.VehicleData;
import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.property.PropBoolean;
import prinonor.api.vehicles.part.property.PropColor;
import prinonor.api.vehicles.part.property.PropEnum;
import prinonor.api.vehicles.part.property.PropFloat;
import prinonor.api.vehicles.part.property.PropInteger;
import prinonor.api.vehicles.part.property.PropString;
import prinonor.api.vehicles.part.property.PropVec3f;
import prinonor.api.vehicles.part.type.PartTypeBogie;
import prinonor.api.vehicles.part.util.AVehiclePartRegistry;
import prinonor.api.vehicles.util.VehicleHelper;
import prinonor.client.gui.table.components.AComponent;
import prinonor.client.gui.table.components.ComponentButton;
import prinonor.client.gui.table.components.ComponentCheckbox;
import prinonor.client.gui.table.components.ComponentLabel;
import prinonor.client.gui.table.components.ComponentTextField;
import prinonor.client.gui.table.components.list.AListElement;
import prinonor.client.gui.table.components.list.AListElementPartProperty;
import prinonor.client.gui.table.components.list.ComponentList;
import prinonor.client.gui.table.components.list.ListElementPropertyEnum;
import prinonor.client.gui.table.components.list.ListElementString;
import prinonor.client.gui.table.components.list.ListElementVehiclePart;
import prinonor.client.gui.table.model.Camera;
import prinonor.client.gui.table.model.ObjTransform;
import prinonor.client.gui.table.model.ObjTransform_Clipboard;
import prinonor.client.gui.table.model.ObjTransform_Rotate;
import prinonor.client.gui.table.model.ObjTransform_Scale;
import prinonor.client.gui.table.model.ObjTransform_Translate;
import prinonor.client.gui.table.model.Pivot;
import prinonor.client.gui.table.model.TrainEditorEnhanced;
import prinonor.client.gui.table.model.VehicleModel;
import prinonor.client.gui.table.windows.AComponentWindow;
import prinonor.client.gui.table.windows.DialogModal;
import prinonor.client.gui.table.windows.DialogQuit;
import prinonor.client.gui.table.windows.WindowEnumSelector;
import prinonor.client.gui.table.windows.WindowNewPart;
import prinonor.client.gui.table.windows.WindowPresets;
import prinonor.client.gui.table.windows.WindowSavePreset;
import prinonor.client.gui.table.windows.WindowSettings;
import prinonor.client.gui.table.windows.WindowTracks;
import prinonor.common.blocks.tileEntity.TileEntityEngineerTable;
import prinonor.common.core.ModCenter;
import prinonor.common.util.VecDir;

/**
 * The engineer's table and its model editor. The editor's frames draw with OpenGL and its mouse
 * handler reads the mouse device, which this machine has not: {@link #frame} does the frame's part
 * that the editor's input rests on (camera, pivot and the mouse ray under the cursor), and clicks go
 * to the topmost window as the handler sends them. Keys that the editor checks together with Ctrl
 * read the keyboard device; for them the test does what the key handler does once past that check.
 */
public class EngineerTableTest {

	/** The stand-in's display; one block at the ground is about 34 pixels from the top view. */
	private static final int W = 854, H = 480;
	/**
	 * Replaced by each open; later steps that check the server side, such as printed items, read
	 * this player.
	 */
	private static EntityPlayerMP user;

	/**
	 * Two constants give the enum selector a second row, FANCY, to pick.
	 */
	public enum EGadgetKind {
		PLAIN, FANCY
	}

	/** A part with a property of each kind the properties window edits besides those every part has. */
	public static class Gadget extends VehParBase {
		public final PropColor color;
		public final PropEnum<EGadgetKind> kind;
		public final PropFloat level;
		public final PropInteger count;
		public final PropString label;

		/**
		 * Each property is added as configurable, and the properties test finds a row for each
		 * one.
		 */
		public Gadget() {
			super("prinonorGadget", 1F, 1F, 1F);
			addProperty(color = (PropColor) new PropColor(this, new ColorRGBA(1F, 1F, 1F), "color").setConfigurable());
			addProperty(kind = (PropEnum<EGadgetKind>) new PropEnum<EGadgetKind>(this, EGadgetKind.PLAIN, "kind").setConfigurable());
			addProperty(level = (PropFloat) new PropFloat(this, "level").setConfigurable());
			addProperty(count = (PropInteger) new PropInteger(this, "count").setConfigurable());
			addProperty(label = (PropString) new PropString(this, "", "label").setConfigurable());
		}

		/**
		 * Exposes the inherited offset and collision properties so row can find their rows by
		 * identity.
		 */
		public PropVec3f offsetProperty() {
			return offset;
		}

		public PropBoolean collisionProperty() {
			return collision;
		}
	}

	@BeforeClass
	public static void start() {
		TestGame.start();
		TestTrains.register("prinonorBox", 1F, 1F, 2F);
		Gadget gadget = new Gadget();
		gadget.setRenderer(new TestTrains.Renderer());
		// Registered with a test renderer before any vehicle uses the gadget.
		AVehiclePartRegistry.registerPart(gadget);
	}

	/** A train item of a vehicle of boxes at the given x, y, z offsets. */
	private static ItemStack boxes(String name, float... xyz) {
		VehicleData vehicle = TestTrains.vehicle(name);
		// xyz is read in threes, one box per triple. A length that is not a multiple of three runs
		// past the end of the array.
		for (int i = 0; i < xyz.length; i += 3) {
			vehicle.addPart(TestTrains.part("prinonorBox", xyz[i], xyz[i + 1], xyz[i + 2]));
		}
		return TestTrains.item(vehicle, false);
	}

	/** A new player uses the table at x, 64, 0 (placed if missing) holding the item, on the server and on the client. */
	private static GUIEditor open(String name, ItemStack held, int x) {
		Minecraft mc = Minecraft.func_71410_x();
		// The table block is placed only when no engineer table is there yet, so a second open at
		// the same x reuses it.
		if (!(TestGame.world().func_147438_o(x, 64, 0) instanceof TileEntityEngineerTable)) {
			TestGame.world().func_147449_b(x, 64, 0, ModCenter.BlockEngineerTable);
		}
		user = TestGame.player(name, held);
		user.func_70107_b(x + 0.5D, 64D, 1.5D);
		// The client player's slot 0 gets func_77946_l of the held stack, or null when nothing is
		// held.
		mc.field_71439_g.field_71071_by.field_70462_a[0] = held == null ? null : held.func_77946_l();
		// The server player uses the table first, then the client player; both uses must succeed.
		// The editor screen is read after the client use.
		assertTrue(ModCenter.BlockEngineerTable.func_149727_a(TestGame.world(), x, 64, 0, user, 1, 0.5F, 0.5F, 0.5F));
		assertTrue(ModCenter.BlockEngineerTable.func_149727_a(mc.field_71441_e, x, 64, 0, mc.field_71439_g, 1, 0.5F, 0.5F, 0.5F));
		GUIEditor screen = (GUIEditor) mc.field_71462_r;
		// One frame at the centre makes the camera and pivot before any key or click needs them.
		frame(screen, W / 2, H / 2);
		return screen;
	}

	/** What a frame does: camera and pivot made, the mouse ray taken at x, y (from the bottom left), a running transform following it. */
	private static VecDir frame(GUIEditor screen, int x, int y) {
		TrainEditorEnhanced editor = screen.editor;
		// Camera and pivot are made only on the first frame, so a view chosen by a key survives
		// later frames.
		if (editor.camera == null) {
			editor.camera = new Camera(70F, W, H);
			editor.pivot = new Pivot(1F);
		}
		VecDir ray = editor.camera.ray(x, y, x, y);
		try {
			// mouseVector is written by reflection, so the editor's picks and transforms use the
			// ray aimed here.
			Field field = TrainEditorEnhanced.class.getDeclaredField("mouseVector");
			field.setAccessible(true);
			field.set(editor, ray);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
		// A running transform follows the new ray here. Tests drag a transform by building it and
		// then calling frameAt.
		if (editor.model.objTrans != null) {
			editor.model.objTrans.updateMouse(ray);
		}
		return ray;
	}

	/** The frame with the mouse over the ground point x, z in the top view. */
	private static VecDir frameAt(GUIEditor screen, float x, float z) {
		// Ground units become pixels at H / 2 / 7.0021, about 34.3 per block. x 3 gives 427 +
		// round(102.8) = 530. z counts up the screen, so z 4 gives 240 - 137 = 103.
		return frame(screen, W / 2 + Math.round(x * H / 2 / 7.0021F), H / 2 - Math.round(z * H / 2 / 7.0021F));
	}

	private static void key(GUIEditor screen, int key) {
		// The typed character is the first letter of LWJGL's key name: KEY_A sends 'A' and KEY_7
		// sends '7'.
		screen.func_73869_a(Keyboard.getKeyName(key).charAt(0), key);
	}

	private static void click(AComponentWindow window, int x, int y) {
		// x and y are relative to the window's top left, and the press and release go to one
		// point.
		Point point = new Point(window.getLeft() + x, window.getTop() + y);
		window.mouseDown(point, 0);
		window.mouseUp(point);
	}

	/** Clicks the window's button or checkbox of the text. */
	private static void press(AComponentWindow window, String text) {
		// Clicks 2 pixels inside the corner of the first button or checkbox whose text matches.
		// Child positions count as relative to the window, since click adds the window's own
		// corner. No match fails the test.
		for (AComponent child : window.children) {
			if (child instanceof ComponentButton && text.equals(((ComponentButton) child).getText())
					|| child instanceof ComponentCheckbox && text.equals(((ComponentCheckbox) child).getText())) {
				click(window, child.getLeft() + 2, child.getTop() + 2);
				return;
			}
		}
		fail("No " + text);
	}

	private static void clickRow(AComponentWindow window, ComponentList list, int row) {
		// Rows stack from 3 pixels down, and hidden rows add no height. With two visible rows of
		// height 12 before it, row 2 is clicked at y 27.
		int y = 3;
		for (int i = 0; i < row; i++) {
			y += list.elements.get(i).visible ? list.elements.get(i).elementHeight : 0;
		}
		click(window, list.getLeft() + 5, list.getTop() + y);
	}

	/** The user types the text and presses Enter. */
	private static void type(AComponent field, String text) {
		((ComponentTextField) field).setText(text);
		((ComponentTextField) field).saveRequest = true;
	}

	@SuppressWarnings("unchecked")
	private static <T> T child(AComponentWindow window, Class<T> type, int n) {
		for (AComponent child : window.children) {
			// Thanks to the short-circuit, n counts down only on children of the type. n is
			// therefore a zero-based index among those children.
			if (type.isInstance(child) && n-- == 0) {
				return (T) child;
			}
		}
		throw new AssertionError("No " + type.getSimpleName());
	}

	@SuppressWarnings("unchecked")
	private static <T> T window(GUIEditor screen, Class<T> type) {
		// Only the screen's top-level components are searched. null means no window of that type
		// is open, which the quit test checks.
		for (AComponent component : screen.components) {
			if (type.isInstance(component)) {
				return (T) component;
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private static List<AComponent> children(AListElementPartProperty row) throws ReflectiveOperationException {
		Field field = AListElementPartProperty.class.getDeclaredField("children");
		field.setAccessible(true);
		return (List<AComponent>) field.get(row);
	}

	private static AListElementPartProperty row(ComponentList list, Object property) {
		for (AListElement element : list.elements) {
			// Matched by identity, so the property object itself must be passed, not an equal one.
			if (element instanceof AListElementPartProperty && ((AListElementPartProperty) element).property == property) {
				return (AListElementPartProperty) element;
			}
		}
		throw new AssertionError("No row for " + property);
	}

	private static void assertDirection(float x, float y, float z, VecDir ray) {
		// Only the ray's direction is compared, normalised, to within 0.001 per axis.
		Vector3f d = ray.normal.normalise(null);
		assertEquals(x, d.x, 1E-3F);
		assertEquals(y, d.y, 1E-3F);
		assertEquals(z, d.z, 1E-3F);
	}

	@Test
	public void usingTheTableOpensTheEditorWithTheHeldTrainAndMakesThePlayerItsUser() {
		ItemStack coach = TestTrains.item(TestTrains.coach("Coach"), false);
		// The coach item brings four parts and its name into the editor.
		GUIEditor screen = open("Opener", coach, 0);
		assertEquals(4, screen.editor.model.getVehicleParts().size());
		assertEquals("Coach", screen.editor.model.getVehicleAt(0).getVehicleName());
		TileEntityEngineerTable table = (TileEntityEngineerTable) Minecraft.func_71410_x().field_71441_e.func_147438_o(0, 64, 0);
		// The client's tile entity is the editor's parent table. Its user ID is the server
		// player's func_145782_y.
		assertSame(table, screen.parentEngineerTable);
		assertEquals(user.func_145782_y(), table.getUserID());

		// With IS_EPIC set on the same stack, the editor opens with no parts.
		coach.func_77978_p().func_74757_a(Train.EDataKey.IS_EPIC.key, true);
		assertTrue(open("EpicOpener", coach, 0).editor.model.getVehicleParts().isEmpty());
	}

	@Test
	public void numberKeysPickTheViewsAndTheCameraTurnsPansAndZooms() {
		GUIEditor screen = open("Viewer", null, 2);
		Camera camera = screen.editor.camera;
		// As the asserts check, key 7 looks straight down, 1 along -x, 9 along +x and 3 along -z.
		// Key 5 turns orthographic on and then off.
		key(screen, Keyboard.KEY_7);
		assertDirection(0F, -1F, 0F, frame(screen, W / 2, H / 2));
		key(screen, Keyboard.KEY_1);
		assertDirection(-1F, 0F, 0F, frame(screen, W / 2, H / 2));
		key(screen, Keyboard.KEY_9);
		assertDirection(1F, 0F, 0F, frame(screen, W / 2, H / 2));
		key(screen, Keyboard.KEY_5);
		assertTrue(camera.getOrtho());
		key(screen, Keyboard.KEY_5);
		assertFalse(camera.getOrtho());
		key(screen, Keyboard.KEY_3);
		assertDirection(0F, 0F, -1F, frame(screen, W / 2, H / 2));

		// The mouse handler (which reads the device) turns the camera by (dy, -dx) * 0.2 degrees for
		// a left drag, its deltas negated unless the config inverts them: 450 pixels to the right.
		camera.rotate(0F, -(-450) * 0.2F);
		// From key 3's view along -z, 450 * 0.2 = 90 degrees turns the camera to look along -x.
		assertDirection(-1F, 0F, 0F, frame(screen, W / 2, H / 2));
		// A right drag pans, the wheel zooms; from the top view the ground moves under the centre.
		key(screen, Keyboard.KEY_7);
		// In the top view, a pan of 10 moves the ground point under the centre to x 1.5, z 0.
		camera.offset(10F, 0F);
		VecDir ray = frame(screen, W / 2, H / 2);
		assertEquals(1.5F, ray.getOffset(ray.getOnNormal()).x, 1E-3F);
		assertEquals(0F, ray.getOffset(ray.getOnNormal()).z, 1E-3F);
		float height = ray.point.y;
		// The zoom step (0.5 + 0.2) * 120 * 0.05 = 4.2 lowers the ray's start point by exactly
		// that.
		camera.zoom((0.5F + 0.2F) * 120 * 0.05F);
		assertEquals(height - 4.2F, frame(screen, W / 2, H / 2).point.y, 1E-3F);
	}

	@Test
	public void clicksPickPartsAndTheSelectionIsMovedTurnedScaledCopiedDeletedAndUndone() {
		// The boxes sit at 0,0,0, at 0,2,0 above it, and at 3,0,0.
		GUIEditor screen = open("Picker", boxes("Boxes", 0F, 0F, 0F, 0F, 2F, 0F, 3F, 0F, 0F), 4);
		TrainEditorEnhanced editor = screen.editor;
		VehicleModel model = editor.model;
		key(screen, Keyboard.KEY_7);
		frameAt(screen, 0F, 0F);
		// Seen from above, the ray at 0, 0 picks the upper box, the one at y 2.
		editor.rayTrace(0, false);
		assertEquals(1, model.selection.size());
		assertEquals(2F, model.selection.get(0).getOffset()[1], 0F);
		frameAt(screen, 3F, 0F);
		editor.rayTrace(0, true);
		assertEquals(2, model.selection.size());
		// Selected parts leave getVehicleParts: with two of the three selected, only one is left
		// there.
		assertEquals(1, model.getVehicleParts().size());
		// A click on empty ground clears the selection.
		frameAt(screen, -5F, 5F);
		editor.rayTrace(0, false);
		assertTrue(model.selection.isEmpty());
		// A selects all three; a second A deselects them and returns all three to the parts list.
		key(screen, Keyboard.KEY_A);
		assertEquals(3, model.selection.size());
		key(screen, Keyboard.KEY_A);
		assertEquals(3, model.getVehicleParts().size());

		// G, then X to keep to x, then a click: the box at x 3 goes 2 blocks along x only.
		frameAt(screen, 3F, 0F);
		editor.rayTrace(0, false);
		VehParBase box = model.selection.get(0);
		Vector3f c = VehicleModel.getCenter(model.selection);
		editor.pushUndo();
		// The transform starts at the selection's centre with the mouse at 3, 0. The selection is
		// emptied while the transform runs.
		model.objTrans = new ObjTransform_Translate(c.x, c.y, c.z, ObjTransform.updateMouseStatic(frameAt(screen, 3F, 0F)), model.selection);
		model.selection.clear();
		model.objTrans.axis = 1;
		// With the mouse at 5, -1, the box moves 2 along x to x 5, and the axis lock drops the -1
		// in z. The left click ends the transform and puts the box back in the selection.
		frameAt(screen, 5F, -1F);
		editor.rayTrace(0, false);
		assertEquals(5F, box.getOffset()[0], 0.05F);
		assertEquals(0F, box.getOffset()[2], 0F);
		assertSame(box, model.selection.get(0));

		// R, the mouse swept a quarter turn about the view axis, then the right button: undone.
		editor.pushUndo();
		// Around the centre 5, 0, 0, the mouse goes from the +x side at 6, 0 to the -z side at 5,
		// -1, which is a quarter turn.
		model.objTrans = new ObjTransform_Rotate(editor.transformMode, 5F, 0F, 0F, frameAt(screen, 6F, 0F), editor.camera, editor.pivot, model.selection);
		model.selection.clear();
		frameAt(screen, 5F, -1F);
		assertEquals(90F, box.getRotation()[1], 1F);
		// The right button cancels: the transform is gone and the rotation is back to 0.
		editor.rayTrace(1, false);
		assertNull(model.objTrans);
		assertEquals(0F, model.selection.get(0).getRotation()[1], 0F);
		box = model.selection.get(0);

		// S with Y kept: the mouse twice as far from the centre doubles the height.
		editor.pushUndo();
		// About the centre 5, 0, 0, the mouse goes from 1 unit away (x 6) to 2 units away (x 7).
		// The ratio of 2 applies to y only, and the x scale stays 1.
		model.objTrans = new ObjTransform_Scale(editor.transformMode, 5F, 0F, 0F, frameAt(screen, 6F, 0F), editor.pivot, model.selection);
		model.selection.clear();
		model.objTrans.axis = 2;
		frameAt(screen, 7F, 0F);
		editor.rayTrace(0, false);
		assertEquals(2F, box.getScale()[1], 0.15F);
		assertEquals(1F, box.getScale()[0], 0F);

		// Ctrl+C keeps a copy; Ctrl+V puts it where the mouse is, selected; X deletes it; Ctrl+Z brings it back.
		model.objTrans = new ObjTransform_Clipboard(5F, 0F, 0F, model.selection);
		// The clipboard holds the scaled box with centre 5, 0, 0. selectionClear(true) returns
		// that box to the parts list.
		editor.selectionClear(true);
		frameAt(screen, 0F, 4F);
		editor.pushUndo();
		editor.selectionClear(true);
		// The paste lands under the mouse at z 4. Three parts stay unselected, and the new copy is
		// the only selected part, keeping the box's y scale of 2.
		editor.transformationToSelection();
		assertEquals(3, model.getVehicleParts().size());
		assertEquals(1, model.selection.size());
		assertEquals(4F, model.selection.get(0).getOffset()[2], 0.05F);
		assertEquals(box.getScale()[1], model.selection.get(0).getScale()[1], 0F);
		editor.pushUndo();
		// Selected parts are not in getVehicleParts, so emptying the selection list drops the
		// copy, acting as X. popUndo restores the snapshot taken just before, with the copy still
		// selected.
		model.selection.clear();
		editor.popUndo();
		assertEquals(1, model.selection.size());
		assertTrue(editor.getChanged());
	}

	@Test
	public void aPasteThatWouldPassFiveHundredPartsIsRefused() {
		// 260 boxes one block apart along x, all at y 0 and z 0.
		float[] xyz = new float[3 * 260];
		for (int i = 0; i < 260; i++) {
			xyz[3 * i] = i;
		}
		GUIEditor screen = open("Hoarder", boxes("Many", xyz), 12);
		VehicleModel model = screen.editor.model;
		key(screen, Keyboard.KEY_A);
		model.objTrans = new ObjTransform_Clipboard(0F, 0F, 0F, model.selection);
		screen.editor.selectionClear(true);
		// Pasting another 260 would make 520, over the 500 in the test's name. Nothing changes:
		// 260 parts, no selection, and the clipboard transform is kept.
		screen.editor.transformationToSelection();
		assertEquals(260, model.getVehicleParts().size());
		assertTrue(model.selection.isEmpty() && model.objTrans.isClipboard());
	}

	@Test
	public void thePartsListSelectsAndThePropertiesAndSelectionWindowsEditTheSelection() throws ReflectiveOperationException {
		VehicleData vehicle = TestTrains.vehicle("Gadgets", TestTrains.part("prinonorBox", 0F, 0F, 0F), TestTrains.part("prinonorBox", 2F, 0F, 0F),
				TestTrains.part("prinonorGadget", 4F, 0F, 0F));
		// Two boxes at x 0 and 2, and the gadget at 4.
		GUIEditor screen = open("Tinkerer", TestTrains.item(vehicle, false), 6);
		VehicleModel model = screen.editor.model;
		screen.func_73876_c();
		ComponentList parts = child(screen.windowPartsList, ComponentList.class, 0);
		// Row 2 of the parts list is the gadget; once it is selected, the properties window shows
		// after func_73876_c.
		clickRow(screen.windowPartsList, parts, 2);
		Gadget gadget = (Gadget) model.selection.get(0);
		screen.func_73876_c();
		assertTrue(screen.windowProperties.isVisible());

		ComponentList rows = child(screen.windowProperties, ComponentList.class, 0);
		// Each field is the first child of its property's row. type marks it for saving, and the
		// values apply at the func_73876_c below.
		type(children(row(rows, gadget.level)).get(0), "2.5");
		type(children(row(rows, gadget.count)).get(0), "7");
		type(children(row(rows, gadget.label)).get(0), "Lamp");
		// An alpha of hex 80 is 128 / 255, about 0.5.
		type(children(row(rows, gadget.color)).get(0), "#FF000080");
		// All three offset fields get 3; y is the one checked.
		for (AComponent field : children(row(rows, gadget.offsetProperty())).subList(0, 3)) {
			type(field, "3");
		}
		((ComponentCheckbox) children(row(rows, gadget.collisionProperty())).get(0)).checked = false;
		((ListElementPropertyEnum) row(rows, gadget.kind)).buttonPressed(0);
		screen.func_73876_c();
		assertEquals(2.5F, gadget.level.get(), 0F);
		assertEquals(7, gadget.count.get().intValue());
		assertEquals("Lamp", gadget.label.get());
		assertEquals(0.5F, gadget.color.get().getA(), 0.01F);
		assertEquals(3F, gadget.getOffset()[1], 0F);
		assertFalse(gadget.getCollides());
		// The kind row's button opened this selector window. Its row 1 is FANCY, which Update
		// applies.
		WindowEnumSelector selector = window(screen, WindowEnumSelector.class);
		ComponentList kinds = child(selector, ComponentList.class, 0);
		clickRow(selector, kinds, 1);
		screen.func_73876_c();
		press(selector, "Update");
		assertEquals(EGadgetKind.FANCY, gadget.kind.get());

		// Deselecting in the list (after its Shift/Ctrl check, which reads the keyboard) gives the
		// part back; the two boxes, picked in the list, move and turn by the selection window.
		screen.editor.selectionClear(gadget);
		screen.func_73876_c();
		clickRow(screen.windowPartsList, parts, 0);
		screen.func_73876_c();
		assertEquals(1, model.selection.size());
		// Adds the box at x 2, choosing index 0 or 1 by the first part's x.
		screen.editor.selectionAdd(model.getVehicleParts().get(model.getVehicleParts().get(0).getOffset()[0] == 2F ? 0 : 1), null, false);
		screen.func_73876_c();
		assertEquals(2, model.selection.size());
		// Fields 0, 4 and 8 get 2, 45 and -4. The x check uses the sum of both boxes, so it holds
		// whichever box comes first.
		type(child(screen.windowSelection, ComponentTextField.class, 0), "2");
		type(child(screen.windowSelection, ComponentTextField.class, 4), "45");
		type(child(screen.windowSelection, ComponentTextField.class, 8), "-4");
		screen.func_73876_c();
		assertEquals(4F, model.selection.get(0).getOffset()[0] + model.selection.get(1).getOffset()[0], 0.001F);
		assertEquals(45F, model.selection.get(1).getRotation()[1], 0.001F);
		assertEquals(-4F, screen.editor.pivot.z, 0F);
	}

	@Test
	public void statsShowTheModelAndTheNewPartAndSettingsWindowsWork() {
		VehicleData vehicle = TestTrains.coach("Stats");
		for (VehParBase part : vehicle.getPartsList()) {
			PartTypeBogie bogie = part.getPartType(PartTypeBogie.class);
			if (bogie != null) {
				// Bogies with a positive x offset get 100, the others 80. Each bogie gets a motor
				// and a tractive effort of 150.
				bogie.maxSpeed.set(bogie.getParent().getOffset()[0] > 0 ? 100 : 80);
				bogie.hasMotor.set(true);
				bogie.tractiveEffort.set(150F);
			}
		}
		GUIEditor screen = open("Counter", TestTrains.item(vehicle, false), 8);
		// Field 0 of the stats window sets the initial mass to 2.5, checked below.
		type(child(screen.windowStats, ComponentTextField.class, 0), "2.5");
		screen.func_73876_c();
		screen.func_73876_c();
		String[] values = new String[5];
		for (int i = 0; i < 5; i++) {
			// Labels 6 to 10 hold the name, part count, speed, mass and force, in that order.
			values[i] = child(screen.windowStats, ComponentLabel.class, 6 + i).getText();
		}
		// 80 km/h, not 100, is shown: the lower of the two bogie speeds.
		assertEquals("[Stats, 4, 80 km/h, 13.5 t, 300 kN]", java.util.Arrays.toString(values));
		assertEquals(2.5F, screen.editor.model.getVehicleAt(0).getInitialMass(), 0F);

		press(screen.windowControlPanel, "Add Part");
		WindowNewPart newPart = window(screen, WindowNewPart.class);
		ComponentList list = child(newPart, ComponentList.class, 0);
		int box = 0;
		// Walks the list to the row whose part name contains prinonorBox.
		while (!((ListElementVehiclePart) list.elements.get(box)).getPartName().contains("prinonorBox")) {
			box++;
		}
		clickRow(newPart, list, box);
		screen.func_73876_c();
		press(newPart, "Add");
		// One Add gives a fifth part and closes the window.
		assertEquals(5, screen.editor.model.getVehicleParts().size());
		assertTrue(newPart.getDisposed());
		screen.func_73876_c();
		press(screen.windowControlPanel, "Add Part");
		newPart = window(screen, WindowNewPart.class);
		list = child(newPart, ComponentList.class, 0);
		clickRow(newPart, list, box);
		// With Add Multiple on, the window stays open, and two Adds make seven parts. Select Same
		// then picks the three added boxes, and Deselect Same empties the selection.
		press(newPart, "Add Multiple");
		screen.func_73876_c();
		press(newPart, "Add");
		press(newPart, "Add");
		assertEquals(7, screen.editor.model.getVehicleParts().size());
		press(newPart, "Select Same");
		assertEquals(3, screen.editor.model.selection.size());
		press(newPart, "Deselect Same");
		assertTrue(screen.editor.model.selection.isEmpty());

		press(screen.windowControlPanel, "Settings");
		WindowSettings settings = window(screen, WindowSettings.class);
		// After the next func_73876_c, the asserts find pivot size 2, pivot x back from 3 to 0,
		// and transform mode 2.
		press(settings, "Large");
		press(settings, "Pivot");
		screen.editor.pivot.x = 3F;
		press(settings, "Reset Location");
		screen.func_73876_c();
		assertEquals(2F, screen.editor.pivot.size, 0F);
		assertEquals(0F, screen.editor.pivot.x, 0F);
		assertEquals(2, screen.editor.transformMode);
	}

	@Test
	public void presetsAreSavedInTheTableForEveryClientAskBeforeOverwritingAndLoadOrGo() {
		GUIEditor screen = open("Designer", TestTrains.item(TestTrains.coach("Tram"), false), 10);
		TileEntityEngineerTable server = (TileEntityEngineerTable) TestGame.world().func_147438_o(10, 64, 0);
		press(screen.windowControlPanel, "Save Preset");
		WindowSavePreset save = window(screen, WindowSavePreset.class);
		screen.func_73876_c();
		// Saved under the default name, the preset shows on both the server's table and the
		// client's.
		press(save, "Save");
		assertEquals(1, server.presetsLocal.size());
		assertEquals(1, screen.parentEngineerTable.presetsLocal.size());
		assertEquals("Tram", VehicleHelper.getVehicleName(screen.parentEngineerTable.presetsLocal.get(0).func_77978_p()));

		screen.func_73876_c();
		press(screen.windowControlPanel, "Save Preset");
		save = window(screen, WindowSavePreset.class);
		// Renamed tram, the save asks first, and the server's preset stays Tram until Yes.
		child(save, ComponentTextField.class, 0).setText("tram");
		screen.func_73876_c();
		press(save, "Save");
		DialogModal ask = window(screen, DialogModal.class);
		assertNotNull(ask);
		assertEquals("Tram", VehicleHelper.getVehicleName(server.presetsLocal.get(0).func_77978_p()));
		press(ask, "Yes");
		// Yes overwrites in place: there is still one preset, now named tram.
		assertEquals(1, server.presetsLocal.size());
		assertEquals("tram", VehicleHelper.getVehicleName(screen.parentEngineerTable.presetsLocal.get(0).func_77978_p()));

		// The editor is cleared, so the four parts checked below come from the loaded preset.
		screen.clearEditor();
		screen.func_73876_c();
		press(screen.windowControlPanel, "Presets");
		WindowPresets presets = window(screen, WindowPresets.class);
		clickRow(presets, child(presets, ComponentList.class, 0), 0);
		screen.func_73876_c();
		press(presets, "Load");
		assertEquals(4, screen.editor.model.getVehicleParts().size());
		assertEquals("tram", screen.editor.model.getVehicleAt(0).getVehicleName());
		screen.func_73876_c();
		press(screen.windowControlPanel, "Presets");
		presets = window(screen, WindowPresets.class);
		clickRow(presets, child(presets, ComponentList.class, 0), 0);
		screen.func_73876_c();
		// Remove empties the preset lists on both tables. The window's list is empty after the
		// next func_73876_c.
		press(presets, "Remove");
		assertTrue(server.presetsLocal.isEmpty() && screen.parentEngineerTable.presetsLocal.isEmpty());
		screen.func_73876_c();
		assertTrue(child(presets, ComponentList.class, 0).elements.isEmpty());
	}

	@Test
	public void trainAndTrackBlueprintsPrintedAtTheTableGoToItsUser() {
		GUIEditor screen = open("Printer", TestTrains.item(TestTrains.coach("Loco"), false), 14);
		// Print puts a blueprint train named Loco into the user's slot 1.
		press(screen.windowControlPanel, "Print");
		ItemStack train = user.field_71071_by.field_70462_a[1];
		assertSame(ModCenter.ItemTrain, train.func_77973_b());
		assertEquals("Loco", VehicleHelper.getVehicleName(train.func_77978_p()));
		assertTrue(train.func_77978_p().func_74767_n(Train.EDataKey.IS_BLUEPRINT.key));

		screen.func_73876_c();
		press(screen.windowControlPanel, "Tracks");
		WindowTracks tracks = window(screen, WindowTracks.class);
		ComponentList list = child(tracks, ComponentList.class, 0);
		int row = 0;
		// Walks the track list to the row of the straight track.
		while (!((ListElementString) list.elements.get(row)).text.equals("track.prinonor.ZnD_StraightMaint_0000_0000")) {
			row++;
		}
		clickRow(tracks, list, row);
		screen.func_73876_c();
		press(tracks, "Print");
		// The track blueprint lands in slot 2 and names the track in its Instance tag.
		ItemStack track = user.field_71071_by.field_70462_a[2];
		assertSame(ModCenter.ItemEngineersBlueprint, track.func_77973_b());
		assertEquals("ZnD_StraightMaint_0000_0000", track.func_77978_p().func_74779_i("Instance"));
	}

	@Test
	public void escapeQuitsAtOnceWithoutChangesAndAsksFirstWithChanges() {
		Minecraft mc = Minecraft.func_71410_x();
		GUIEditor screen = open("Quitter", boxes("Quiet", 0F, 0F, 0F), 16);
		// With nothing changed, Escape closes the screen at once.
		key(screen, Keyboard.KEY_ESCAPE);
		assertNull(mc.field_71462_r);

		screen = open("Quitter", boxes("Quiet", 0F, 0F, 0F), 16);
		// Selecting all counts as a change, so Escape now opens DialogQuit and the screen stays.
		key(screen, Keyboard.KEY_A);
		key(screen, Keyboard.KEY_ESCAPE);
		assertSame(screen, mc.field_71462_r);
		// No closes the dialog, which is gone after func_73876_c. Yes on a second dialog closes
		// the screen.
		press(window(screen, DialogQuit.class), "No");
		screen.func_73876_c();
		assertNull(window(screen, DialogQuit.class));
		key(screen, Keyboard.KEY_ESCAPE);
		press(window(screen, DialogQuit.class), "Yes");
		assertNull(mc.field_71462_r);
	}
}
