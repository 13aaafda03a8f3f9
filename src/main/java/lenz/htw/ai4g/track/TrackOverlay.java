/*
 * Draws the race with OpenGL immediate mode in two coordinate spaces. The constructor triangulates
 * each obstacle once and keeps the vertex index lists, so drawTrack only emits vertices.
 * drawTrack, drawCar and drawCarLabel use whatever matrix the caller has set for the track.
 * drawElapsedTime, drawHud and drawResults push the matrix, load identity to draw in screen space,
 * then pop, so the caller's camera survives them. The cars list is shared with the caller, and
 * drawHud ranks cars by their position in it.
 */
package lenz.htw.ai4g.track;

import java.awt.Point;
import java.awt.Polygon;
import java.util.List;

import org.lwjgl.opengl.GL11;

import lenz.htw.ai4g.CameraView;
import lenz.htw.ai4g.ai.Car;
import unnamed.BitmapFont;
import unnamed.CarRenderer;
import unnamed.LapTableModel;

/**
 * Draws the track and the cars in track coordinates under the camera, and the time, standings
 * and results in screen coordinates (-aspectRatio..aspectRatio by -1..1).
 */
public class TrackOverlay
{
	private TrackMap trackMap;
	private List<Car> cars;
	private float aspectRatio;
	private int[][] obstacleTriangles;
	private BitmapFont font;
	private CarRenderer carRenderer;

	public TrackOverlay(TrackMap trackMap, List<Car> cars, float aspectRatio)
    {
		this.trackMap = trackMap;
		this.cars = cars;
		this.aspectRatio = aspectRatio;
		// Parallel to trackMap.obstacles: entry i holds vertex indices into polygon i, three per
		// triangle.
		obstacleTriangles = new int[trackMap.obstacles.length][];
		for (int i = 0; i < obstacleTriangles.length; i++)
			obstacleTriangles[i] = CameraView.triangulate(trackMap.obstacles[i]);
		font = new BitmapFont("default");
		carRenderer = new CarRenderer("/res/car");
	}

	public void drawTrack()
    {
		// Texturing off so the flat colours draw plain; depth test off so later layers cover
		// earlier ones in call order.
		GL11.glDisable(GL11.GL_TEXTURE_2D);
		GL11.glDisable(GL11.GL_DEPTH_TEST);

		GL11.glColor3f(0.45F, 0.6F, 0.4F);
		GL11.glBegin(GL11.GL_QUADS);
		// Centre (500, h/2) with half sizes 500 and h/2 covers 0..1000 by 0..h, the same field
		// TrackMap.isOnTrack accepts.
		drawSquare(500.0F, trackMap.getHeight() / 2.0F, 500.0F, trackMap.getHeight() / 2.0F);
		GL11.glEnd();

		GL11.glColor3f(0.3F, 0.3F, 0.3F);
		GL11.glBegin(GL11.GL_TRIANGLES);
		for (int i = 0; i < obstacleTriangles.length; i++) {
			Polygon obstacle = trackMap.obstacles[i];
			// The indices only pick corners; positions come from the polygon's own xpoints and
			// ypoints.
			for (int index : obstacleTriangles[i])
				GL11.glVertex2f(obstacle.xpoints[index], obstacle.ypoints[index]);
		}
		GL11.glEnd();

		GL11.glColor3f(1.0F, 0.8F, 0.0F);
		GL11.glBegin(GL11.GL_QUADS);
		for (Point checkpoint : trackMap.getCheckpoints())
			drawSquare(checkpoint.x, checkpoint.y, 6.0F, 6.0F);
		GL11.glEnd();
	}

	/**
	 * Emits four corners in turn, so it must be called between glBegin(GL_QUADS) and glEnd.
	 */
	private static void drawSquare(float x, float y, float halfWidth, float halfHeight)
    {
		GL11.glVertex2f(x - halfWidth, y - halfHeight);
		GL11.glVertex2f(x + halfWidth, y - halfHeight);
		GL11.glVertex2f(x + halfWidth, y + halfHeight);
		GL11.glVertex2f(x - halfWidth, y + halfHeight);
	}

	public void prepareCarRendering()
    {
		// Opaque white, which under OpenGL's default modulate mode leaves a texture's colours
		// unchanged.
		GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
	}

	public void drawCar(Car car)
    {
		// Push and pop keep this car's translate, rotate and scale from carrying over to the next
		// car.
		GL11.glPushMatrix();
		GL11.glTranslatef(car.x, car.y, 0.0F);
		// The model faces +y, the car faces +x at orientation 0.
		GL11.glRotatef((float) Math.toDegrees(car.orientation) - 90.0F, 0.0F, 0.0F, 1.0F);
		// The model is drawn seven times larger in track units.
		GL11.glScalef(7.0F, 7.0F, 7.0F);
		// Full turn rate (1.5 rad/s) turns the front wheels by 30 degrees.
		carRenderer.draw(car.angularVelocity * 20.0F, car.getTexture());
		GL11.glPopMatrix();
	}

	public void drawCarLabel(Car car)
    {
		GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
		// Centred 8 track units along +y from the car's centre.
		font.drawCentered(car.x, car.y + 8.0F, 0.0F, 5.0F, car.getName());
	}

	public void drawElapsedTime(int elapsedTime)
    {
		GL11.glPushMatrix();
		// With identity loaded, coordinates are screen space, -aspectRatio at the left edge.
		GL11.glLoadIdentity();
		GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
		font.drawText(-aspectRatio + 0.05F, 0.88F, 0.0F, 0.08F, LapTableModel.formatTime(elapsedTime));
		GL11.glPopMatrix();
	}

	public void drawHud()
    {
		GL11.glPushMatrix();
		GL11.glLoadIdentity();
		GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
		for (int i = 0; i < cars.size(); i++) {
			Car car = cars.get(i);
			// Row i sits at 0.78 - 0.07i, so the third car is at 0.64; it shows rank, name and
			// checkpoint index.
			font.drawText(-aspectRatio + 0.05F, 0.78F - i * 0.07F, 0.0F, 0.06F, (i + 1) + " " + car.getName() + " " + car.checkpointIndex);
		}
		GL11.glPopMatrix();
	}

	/**
	 * Podium of the first three; second and third may be null.
	 */
	public void drawResults(Car first, Car second, Car third)
    {
		Car[] podium = {first, second, third};
		// Ends with depth test enabled and blending disabled, whatever their state was before.
		GL11.glDisable(GL11.GL_DEPTH_TEST);
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glPushMatrix();
		GL11.glLoadIdentity();
		GL11.glColor4f(1.0F, 0.8F, 0.0F, 1.0F);
		for (int i = 0; i < podium.length; i++) {
			// A null place draws nothing, and later places keep their rows.
			if (podium[i] == null)
				continue;
			// As in the results table, a car without a finish shows its checkpoint instead.
			String time = podium[i].finishTime == 0 ? "CHP " + podium[i].checkpointIndex : LapTableModel.formatTime(podium[i].finishTime);
			// Rows at y 0.3, 0.1 and -0.1, centred horizontally.
			font.drawCentered(0.0F, 0.3F - i * 0.2F, 0.0F, 0.12F, (i + 1) + " " + podium[i].getName() + " " + time);
		}
		GL11.glPopMatrix();
		GL11.glDisable(GL11.GL_BLEND);
		GL11.glEnable(GL11.GL_DEPTH_TEST);
	}
}
