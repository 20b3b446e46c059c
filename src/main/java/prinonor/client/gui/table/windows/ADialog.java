package prinonor.client.gui.table.windows;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import prinonor.client.gui.table.GUIEditor;
import prinonor.client.gui.table.components.ComponentButton;
import prinonor.client.gui.table.components.ComponentLabel;
import prinonor.client.gui.table.components.EAnchor;

/**
 * A dialog: a centred window with an icon, lines of text and a row of buttons. Pressing one of
 * them (or closing the dialog, which gives the layout's last answer) closes it and hands its
 * answer to {@link #onResult}.
 */
public abstract class ADialog extends AComponentWindow
{
	private static final int WIDTH = 440, LINE_HEIGHT = 22, ICON_SIZE = 48;

	/** An answer to a dialog. */
	public enum EDialogResult
	{
		OK("OK"),
		CANCEL("Cancel"),
		YES("Yes"),
		NO("No");

		/** Text of the button that gives the answer. */
		public final String text;

		EDialogResult(String text)
		{
			this.text = text;
		}
	}

	/** The buttons of a dialog, left to right; the last is also the answer when the dialog is closed. */
	public enum EDialogButtonLayout
	{
		OK(EDialogResult.OK),
		OK_CANCEL(EDialogResult.OK, EDialogResult.CANCEL),
		YES_NO(EDialogResult.YES, EDialogResult.NO),
		YES_NO_CANCEL(EDialogResult.YES, EDialogResult.NO, EDialogResult.CANCEL);

		public final EDialogResult[] results;

		EDialogButtonLayout(EDialogResult... results)
		{
			this.results = results;
		}
	}

	private final EDialogButtonLayout layout;
	private BufferedImage icon;


	public ADialog(GUIEditor editor, String title, String[] lines, EDialogButtonLayout layout)
	{
		super(editor);
		this.layout = layout;
		setTitle(title);
		anchor(EAnchor.CENTRED);
		// 38 for the title area, then the taller of the icon and the text, then 50 for the
		// buttons. For example, 3 lines give max(48, 66) = 66, so the height is 154.
		int height = 38 + Math.max(ICON_SIZE, lines.length * LINE_HEIGHT) + 50;
		// Centred in the editor's current size.
		setDimensions(new Rectangle((editor.currentDimension.width - WIDTH) / 2, (editor.currentDimension.height - height) / 2, WIDTH, height));
		enableCloseButton();

		for (int i = 0; i < lines.length; ++i)
		{
			// The text starts at 20 + ICON_SIZE, right of the icon drawn at x = 12.
			children.add(new ComponentLabel(editor, this, new Rectangle(20 + ICON_SIZE, 38 + i * LINE_HEIGHT, WIDTH - 30 - ICON_SIZE, LINE_HEIGHT), lines[i]));
		}
		// Button ids are the answers' ordinals plus one: id 0 is the close button.
		for (int i = 0; i < layout.results.length; ++i)
		{
			EDialogResult result = layout.results[i];
			// Buttons 100 wide, 110 apart, right-aligned: the last starts at 330. With three
			// buttons they start at 110, 220 and 330.
			children.add(new ComponentButton(editor, this, this, result.ordinal() + 1, new Rectangle(WIDTH - (layout.results.length - i) * 110, height - 35, 100, 25), result.text));
		}
	}


	/** Sets the icon drawn left of the text. */
	public void setIcon(BufferedImage icon)
	{
		this.icon = icon;
		markDirty();
	}

	@Override
	public void buttonPressed(int buttonID)
	{
		// A second press before the window is removed must not give a second answer.
		if (getDisposed())
		{
			return;
		}
		dispose();
		// Id 0 is the close button and gives the layout's last answer. Other ids undo the
		// ordinal-plus-one mapping from the constructor.
		onResult(buttonID == 0 ? layout.results[layout.results.length - 1] : EDialogResult.values()[buttonID - 1]);
	}

	/** Called once with the answer, when the dialog closes. */
	protected abstract void onResult(EDialogResult result);

	@Override
	public void render(Graphics2D g, Rectangle bounds, float partialTick)
	{
		super.render(g, bounds, partialTick);
		if (icon != null)
		{
			g.drawImage(icon, bounds.x + 12, bounds.y + 38, ICON_SIZE, ICON_SIZE, null);
		}
	}
}
