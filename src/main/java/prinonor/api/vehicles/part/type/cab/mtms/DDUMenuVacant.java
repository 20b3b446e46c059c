package prinonor.api.vehicles.part.type.cab.mtms;

import java.awt.Graphics2D;

import javax.annotation.Nonnull;

/**
 * The screen of a cab not in use (its reverser locked): the background and the logo, nothing to
 * press.
 */
public class DDUMenuVacant extends ADDUMenu {
	
	public static final String MENU_NAME = "vacant";
	
	
	public DDUMenuVacant(@Nonnull DDU parent) {
		super(parent, MENU_NAME);
	}
	
	@Override
	protected void buttonPressed(int discriminator) {
	}
	
	@Override
	public void render(Graphics2D g) {
		CabGraphics.drawDefaultBackground(g, contentArea, parent.contrast.get());
		// Until the image is loaded, only the background shows.
		if (CabGraphics.imageZnD != null) {
			// The 128-pixel logo is centred in the content area.
			g.drawImage(CabGraphics.imageZnD, (int) contentArea.getCenterX() - 64, (int) contentArea.getCenterY() - 64, 128, 128, null);
		}
	}
	
	@Override
	public void tick() {
	}
	
}
