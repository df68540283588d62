package unnamed;

import com.quanorio.tougu.stock.Diagram;

/**
 * The cursor position of a Diagram (the point the cross is drawn through).
 */
public class CursorPosition {

	final Diagram diagram;

	private float x;

	private float y;

	public CursorPosition(Diagram diagram) {
		this.diagram = diagram;
	}

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}
}
