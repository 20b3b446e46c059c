package prinonor.client.gui.table.components;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Area;

import javax.annotation.Nullable;

import prinonor.client.gui.table.GUIEditor;

/**
 * Simple text label class
 */
public class ComponentLabel extends AComponent {


	/**
	 * The text of this {@link ComponentLabel}
	 */
	private String								text;

	/** How the text is justified in this component */
	private ELabelJustification		justification	= ELabelJustification.LEFT_JUSTIFIED;
	/** Font styles */
	private ELabelTextStyle				style					= ELabelTextStyle.NORMAL;

	/**
	 * Constructor that makes an empty label
	 * 
	 * @param dimensions
	 *        A rectangle
	 */
	public ComponentLabel(GUIEditor editor, @Nullable AComponent parent, Rectangle dimensions) {
		this(editor, parent, dimensions, "");
	}

	/**
	 * Constructor that makes a {@link ComponentLabel} with the given text
	 * 
	 * @param text
	 *        The text to show on this label
	 * 
	 * @param dimensions
	 *        A rectangle
	 */
	public ComponentLabel(GUIEditor editor, @Nullable AComponent parent, Rectangle dimensions, String text) {
		super(editor, parent, dimensions);
		this.text = text;
	}

	public String getText() {
		if (text == null) {
			text = "";
		}
		return text;
	}

	@Override
	public void render(Graphics2D g, Rectangle bounds, float partialTick) {
		Font oldFont = g.getFont();
		// Any style other than SMALL or PRONOUNCED falls back to the normal font.
		switch (style) {
		case SMALL:
			g.setFont(FONT_SMALL);
			break;
		case PRONOUNCED:
			g.setFont(FONT_TITLEBAR);
			break;
		default:
			g.setFont(FONT_NORMAL);
			break;
		}
		g.setColor(foregroundColor);
		renderStringWithin(g, bounds, text, justification);
		// The font is restored, but the colour set above is left on the graphics context.
		g.setFont(oldFont);
	}

	/**
	 * Sets the text justification
	 * 
	 * @param justification
	 *        An {@link ELabelJustification}
	 */
	public void setJustification(ELabelJustification justification) {
		this.justification = justification;
	}

	/**
	 * Sets the style of the text
	 * 
	 * @param style
	 *        A {@link ELabelTextStyle}
	 */
	public void setStyle(ELabelTextStyle style) {
		this.style = style;
	}

	/**
	 * Sets the {@link #text}
	 * 
	 * @param text
	 *        The new text to assign
	 */
	public void setText(String text) {
		if (this.text == null || !this.text.equals(text)) {
			markDirty();
		}

		this.text = text;
	}

	/**
	 * Static accessor method to just render a piece of text within a boundary box.<br>
	 * This performs a graphics clip to ensure nothing goes outside the bounding box
	 * 
	 * @param g
	 *        Graphics context
	 * @param bounds
	 *        The boundary box of the component
	 * @param text
	 *        The text to render - newline and tab cannot be rendered
	 * @param justification
	 *        The justification of the text as an {@link ELabelJustification}
	 */
	public static void renderStringWithin(Graphics2D g, Rectangle bounds, String text, ELabelJustification justification) {
		renderStringWithin(g, bounds, text, justification, false);
	}

	/**
	 * Renders a piece of text within a boundary box; skips the clip to the bounds if the caller already clips
	 */
	public static void renderStringWithin(Graphics2D g, Rectangle bounds, String text, ELabelJustification justification, boolean externalClip) {
		// Null or whitespace-only text draws nothing, so no clip is changed.
		if (text == null || text.trim().isEmpty()) {
			return;
		}

		int textRenderX, textRenderY;

		int textWidth = g.getFontMetrics().stringWidth(text), textHeight = g.getFontMetrics().getHeight(), textAscent = g.getFontMetrics().getAscent();

		switch (justification) {
		case RIGHT_JUSTIFIED:
			// Wider-than-bounds text gets a start left of the box and is cut off by the clip.
			textRenderX = bounds.x + bounds.width - textWidth;
			break;
		case CENTRE_JUSTIFIED:
			// Example: bounds width 100, text width 40 gives x = bounds.x + 30.
			textRenderX = bounds.x + (bounds.width / 2) - (textWidth / 2);
			break;
		default:
			textRenderX = bounds.x;
			break;
		}
		// The line box is centred vertically, then ascent is added because drawString takes the
		// baseline.
		textRenderY = bounds.y + ((bounds.height - textHeight) / 2) + textAscent;

		if (!externalClip) {
			Shape oldClip = g.getClip();
			if (oldClip != null) {
				// The new clip intersects the existing one rather than replacing it, so an outer
				// clip still applies.
				Area newClip = new Area(oldClip);
				newClip.intersect((new Area(bounds)));
				g.setClip(newClip);
			} else {
				g.setClip(bounds);
			}
			{
				g.drawString(text, textRenderX, textRenderY);
			}
			// Restores the caller's clip, including null, which removes clipping.
			g.setClip(oldClip);
		} else {
			g.drawString(text, textRenderX, textRenderY);
		}
	}


	/**
	 * Enum containing justification types
	 */
	public enum ELabelJustification {
		LEFT_JUSTIFIED, RIGHT_JUSTIFIED, CENTRE_JUSTIFIED
	}

	/**
	 * Enum containing text styles
	 */
	public enum ELabelTextStyle {
		NORMAL, SMALL, PRONOUNCED
	}
}
